/*
 * Holds a DLM's version, its input and output parameter references and client content, and
 * restores the model from a zipped serialized form. The constructor derives save, temporary and
 * backup paths under the user's home directory from the name. load then reads either the save file
 * or a byte array, and delete removes the save file. newDLM records whether a load has succeeded,
 * and delete acts only after one.
 */
package Model;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Vector;
import java.util.zip.ZipInputStream;

/**
 *
 * This class contains the descriptor of a DLM and provides file I/O support
 * for the model.
 *
**/

public class ModelDLMMethod extends ModelDiagram
{
//------------------------------------------------------------------
// Member declarations
//------------------------------------------------------------------
   private static final String copyright =
      "(C) Copyright Sample Vendor 1997, 2003.";

//------------------------------------------------------------------
// constants
//------------------------------------------------------------------
   private static final String MODEL_SAVE_DIR =
      "DLMs" + File.separator + "models";

   private static final String MODEL_SAVE_EXT = ".dlm";
   private static final String MODEL_TMP_SAVE_EXT = ".tmp";
   private static final String MODEL_BACKUP_EXT = ".bak";

//------------------------------------------------------------------
// Members
//------------------------------------------------------------------
   private ModelVersion version;
   private transient boolean fileSave;
   private transient String saveFileName;
   private transient String tmpSaveFileName;
   private transient String backupFileName;
   /**
    * True until load succeeds and again after delete; delete removes a file only while this is
    * false.
    */
   private transient boolean newDLM;

   private Vector inputParams = new Vector();
   private Vector outputParams = new Vector();

   // Client specific data
   private byte [] m_content;

//------------------------------------------------------------------
// Constructors
//------------------------------------------------------------------
   public ModelDLMMethod ()
   {
      this(null);
   } // ModelDLMMethod

   public ModelDLMMethod (
      String piName
      )
   {
      super ();

      setEntityName(piName);

      fileSave = true;
      String dlmFilePathName =
        System.getProperty("user.home") +
        File.separator + MODEL_SAVE_DIR +
        File.separator;

      // For the name "Orders" this gives <user.home>/DLMs/models/Orders, to which each of the
      // three extensions is then added.
      String aDLMFileName = dlmFilePathName + piName;

      saveFileName = aDLMFileName + MODEL_SAVE_EXT;
      tmpSaveFileName = aDLMFileName + MODEL_TMP_SAVE_EXT;
      backupFileName = aDLMFileName + MODEL_BACKUP_EXT;

      InitMembers();

      newDLM = true;

      version = new ModelVersion (0, 0, 0);
   }  // ModelDLMMethod

   /**
    * Returns the Vector itself, so changes made by callers show up in this object.
    */
   public Vector getInputParms()
   {
      return inputParams;
   }

   public Vector getOutputParms()
   {
      return outputParams;
   }

   public byte[] getContent()
   {
      return m_content;
   }

  public void load (byte piContent[])
    throws Exception
  {
    InputStream  in       = null;
    ZipInputStream zipIn  = null;
    Object versionMember;
    ModelVersion modelVersion;

    // These checks run before the try, so their IOException reaches the caller unwrapped rather
    // than as a ModelException.
    if (fileSave)
    {
      // If the file doesn't exist, there is no DLM to load,
      // so signal an error.
      if (!(new File(saveFileName)).exists())
      {
         throw new IOException (
             ModelContext.msgs.generateMsg(2160, ModelMsgFormat.XRD_ERROR).getMsg());
      }
    }
    else if (piContent == null)
    {
      throw new IOException (
          ModelContext.msgs.generateMsg(2160, ModelMsgFormat.XRD_ERROR).getMsg());
    }

    try
    {
      if (fileSave)
      {
        // open the input stream
        in = new BufferedInputStream(
               new FileInputStream(saveFileName));
      }
      else
      {
        // open the input stream
        in =
          new ByteArrayInputStream(piContent);
      }
      zipIn = new ZipInputStream(in);
      // The stream holds two zip entries that are read in order: the version object first and the
      // serialized model second.
      zipIn.getNextEntry ();
      // A new ObjectInputStream is created for each entry so that it reads that entry's own
      // serialization header.
      ObjectInputStream oi = new ObjectInputStream (zipIn);
      versionMember = oi.readObject ();
      // In V1 the version object was stored as a String.
      // Now the object is stored as a ModelVersion.
      if (versionMember instanceof String)
      {
        // The String form is parsed by ModelVersion; an object that is neither a String nor a
        // ModelVersion fails the cast below and is reported as message 2159.
        modelVersion = new ModelVersion ((String)versionMember);
      }
      else
      {
        modelVersion = (ModelVersion)(versionMember);
      }
      // Assigned before the model entry is read, so a later failure still leaves this new version
      // in place.
      version = modelVersion;
      
      // Read model object 
      zipIn.getNextEntry();
      oi = new ObjectInputStream (zipIn);
      // Hands the second entry's object stream to readObject to restore this object's model state.
      readObject(oi);
      oi.close();
     
      zipIn.close ();
      zipIn = null;
      oi = null;
      // Set only after both entries have been read, so a failed load leaves newDLM unchanged.
      newDLM = false;
    }
    catch (Exception mException)
    {
      // Every failure inside the try, including class-not-found and cast errors, becomes one
      // ModelException carrying message 2159 plus the original exception's class name and message.
      throw new ModelException(ModelContext.msgs.
         generateMsg(2159,
                     ModelMsgFormat.XRD_ERROR,
                     mException.getClass().getName() + " - " + mException.getMessage()));
    }
    finally
    {
      try
      {
        // Closes the underlying stream even when reading failed; an error from close is ignored so
        // that it cannot replace the exception already being thrown.
        if (null != in)
        {
          in.close ();
        }
      }
      catch (IOException ioException)
      {}
    }
  }

   public void delete()
   {
      if (fileSave && !newDLM)
      {
         // delete the file
         (new File (saveFileName)).delete();

         // Resetting this makes a second delete a no-op until another load succeeds.
         newDLM = true;
      }
   }  // delete

   //---------------------------------------------------------------
   // Factory method
   //---------------------------------------------------------------
   public ModelDLMParmReference createEmptyParmRef(
      String piVarName,
      int piSeqNo,
      int piOwnerType
      )
   {
      // Only the name and the sequence number go into the reference.
      return new ModelDLMParmReference(piVarName, piSeqNo);
   }  // createEmptyParmRef


   public void  addInParmReference (ModelDLMParmReference piParmRef)
   {
      inputParams.add (piParmRef);
   }

   public void  addOutParmReference (ModelDLMParmReference piParmRef)
   {
      outputParams.add (piParmRef);
   }

} // ModelDLMMethod
