package Model;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipInputStream;

/**
 * Top-level diagram that is saved as a zip file. The save path is built once in the constructor
 * from the key and name, so renaming the entity later does not move the file.
 */
public class ModelScenario
extends ModelDiagram
/**
 *  The top level model.
 *  Saved as a zipped .clm file under the user's home directory.
 */
{
   private static final String copyright = 
"(C) Copyright IBM Corporation 1997, 2003."; 

   private static final String	MODEL_SAVE_DIR = "collaborations"+File.separator+"models";
   private static final String	MODEL_SAVE_EXT = ".clm";
   private static final String	MODEL_TMP_SAVE_EXT = ".tmp";
   private static final String	MODEL_BACKUP_EXT = ".bak";

   private ModelVersion version;

   private transient boolean fileSave;
   private transient String saveFileName;
   private transient String tmpSaveFileName;
   private transient String backupFileName;
   private transient boolean newScenario;
   private String key;

   protected void InitMembers()
   {
      super.InitMembers();
   }

   public ModelScenario()
   //  Construct a model
   {
      this(null, null);
   }

   public ModelScenario(String name)
   //  Construct a model
   {
      this(null, name);
   }

   public ModelScenario (String key, String name)
   //  Construct a model
   {
      this.key= key;
      setEntityName (name);

      // Nothing in this class clears this flag, so load reads the save file and ignores its byte
      // array argument.
      fileSave= true;
      String userPath = System.getProperty("user.home") + File.separator + MODEL_SAVE_DIR + File.separator;
      // Example: key "A" and name "Order" give <home>/collaborations/models/AOrder.clm. A null key
      // is concatenated as the text "null".
      saveFileName= userPath + key + getEntityName () + MODEL_SAVE_EXT;

      // Members are initialised only after the path is fixed. newScenario stays true until a load
      // succeeds, so delete has no file to remove before then.
      InitMembers ();
      newScenario= true;
      // 0.0.0 equals ModelVersion.LATESTVERSION, so a new scenario's version prints as "*.*.*".
      version = new ModelVersion(0,0,0);
   }

   public String getDeclarationBlock()
   //  Accessor
   {
      return super.getDeclarationBlock();
   }

   /**
    * If the string does not parse, the previous version is kept and no error reaches the caller.
    */
   public void setVersion(String version)
   {
      try
      {
         this.version = new ModelVersion(version);
      }
      catch(ModelVersionFormatException mvfe)
      {
         // don't set version if this happens
      }
   }

   public void setDeclarationBlock(String decl)
   //  Accessor
   {
      super.setDeclarationBlock (decl);
   }

   public Vector getExceptions()
   //  Accessor
   {
      return super.getExceptions();
   }

   public void setExceptions (Vector exceptions)
   //  Accessor
   {
      super.setExceptions (exceptions);
   }

   public ModelProcess getImplementation()
   //  Accessor
   {
      return super.getImplementation();
   }

   public void setImplementation (ModelProcess export)
   //  Accessor
   {
      super.setImplementation (export);
   }

   public boolean isIdUnique(int graphicsId)
   // checks to see if an id is unique for this model
   {
      return super.isIdUnique(graphicsId);
   }

   public int getGraphicsIdFromUid(String uid)
   //Given a string uid, look up the old style int
   {
      return super.getGraphicsIdFromUid(uid);
   }

   public String getUidFromGraphicsId(int id) throws Exception
   {
      return super.getUidFromGraphicsId(id);
   }

   public ModelActivityElement getModelActivityElement(int graphicsId)
   // returns the node at a given index
   // if the node with the given node id doesn't exist, null is returned
   {
      return super.getModelActivityElement(graphicsId);
   }

   public ModelNode getNode(int graphicsId)
   // returns the node at a given index
   // if the node with the given node id doesn't exist, null is returned
   {
      return super.getNode(graphicsId);
   }
   public ModelLink getLink(int graphicsId)
   // returns the link at a given index
   // if the link with the given link id doesn't exist, null is returned
   {
      return super.getLink(graphicsId);
   }

   public void addNode(int graphicsId, int nodeType)
   throws Exception
   // adds a node to the process
   // throws an exception if the node addition is impossible
   {
      addNode(graphicsId, nodeType, -1);
   }

   public void addNode(int graphicsId, int nodeType, int parentGraphicsId)
   throws Exception
   // adds a node to the process
   // throws an exception if the node addition is impossible
   {
      super.addNode(graphicsId, nodeType, null, parentGraphicsId);
   }

   public void addLink(int graphicsId, int sourceId, int targetId, int sourcePort, int targetPort) throws Exception
   {
      super.addLink(graphicsId, sourceId, targetId, sourcePort, targetPort);
   }

   public void setOutgoingLink(int nodeId, int linkId)
   throws Exception
   // set the outgoing link of the node
   // throws an exception if the operation can not be completed
   {
      super.setOutgoingLink(nodeId, linkId);
   }

   public void setIncomingLink(int nodeId, int linkId)
   throws Exception
   // set the incoming link of the node
   // throws an exception if the operation can not be completed
   {
      super.setIncomingLink(nodeId, linkId);
   }

   public void removeLink(int linkId)
   throws Exception
   // removes a link from the process
   // throws an exception if the node removal is impossible
   {
      super.removeLink(linkId);
   }

   public void removeNode(int nodeId)
   throws Exception
   // remove a node from the process
   // also remove all the links that connect to it
   // throws an exception if the node removal is impossible
   {
      super.removeNode(nodeId);
   }

   /**
    * A positive nodeId must name a composite node, and its child process is used. Zero or a
    * negative id means this scenario's own implementation. An unknown id throws a bare Exception,
    * and a node that is not composite fails the cast.
    */
   public byte[] getClientData (int nodeId)
   //  Return the private client data.
   throws Exception
   {
      ModelProcess parent = null;

      if ( nodeId > 0 )
      {
         //  For CompositeNode, node id > 0
         ModelCompositeNode composite = (ModelCompositeNode) getNode(nodeId);

         if ( composite == null )
         {
            throw new Exception (); // more detailed message required
         }
         parent = composite.getChild();
      }
      else
      {
         parent =  super.getImplementation();
      }

      return parent.getClientData();
   }

   public void setClientData (int nodeId, byte[] clientData)
   //  Set the private client data.
   throws Exception
   {
      ModelProcess parent = null;

      if ( nodeId > 0 )
      {
         ModelCompositeNode composite = (ModelCompositeNode) getNode(nodeId);

         if ( composite == null )
         {
            throw new Exception (); // more detailed message required
         }
         parent = composite.getChild();
      }
      else
      {
         parent = super.getImplementation();
      }

      // The data is stored first and soft-deleted elements are purged after it. If the node lookup
      // fails, neither step happens.
      parent.setClientData (clientData);
      //  Remove all soft deleted nodes
      removeSoftDeleteElements(nodeId);
   }

   public boolean clientDataExists (int nodeId)
   //  determines if the private client data exists.
   throws Exception
   {
      // Uses the same lookup rules, so an unknown node id throws rather than returning false.
      return ( getClientData (nodeId) != null );
   }

   public Enumeration getComposites(int nodeId)
   //  Return composites for the node id given.  If node id is not positive
   //  then return composites for this process.
   throws Exception
   {
      ModelProcess parent = null;

      if ( nodeId > 0 )
      {
         ModelCompositeNode composite = (ModelCompositeNode) getNode(nodeId);

         if ( composite == null )
         {
            throw new Exception (); // more detailed message required
         }
         parent = composite.getChild();
      }
      else
      {
         parent = super.getImplementation();
      }

      return parent.getComposites();
   }

   public void resetTraversalFlagsOnAllNodes()
   {
      // Only ModelNode entries carry the traversal flag, so other activity elements are skipped.
      Enumeration nodes = super.getModelActivityElements().elements();

      while ( nodes.hasMoreElements() )
      {
         Object node = nodes.nextElement();

         if ( node instanceof ModelNode )
         {
            ((ModelNode)node).setTraversedFlag(false);
         }
      }
   }

   public byte[] serializeToByteArray()
   //  Serialize a scenario
   throws Exception
   {
      return super.serializeToByteArray();
   }

   public void deserializeFromByteArray(byte[] array)
   //  Deserialize a process
   throws Exception
   {
      super.deserializeFromByteArray(array);
   }

   /**
    * The file is a zip with two entries in a fixed order: first the version, then the diagram. A
    * missing file, or null data when not file-based, gives message 2160. Any later failure is
    * wrapped as message 2159 with the cause's class name and text.
    */
   public void load(byte[] data)
          //  Load the model
          throws Exception
   {
      InputStream           is               = null;

      if (fileSave)
      {
         File test = new File(saveFileName);
         if (!test.exists())
         {
            throw new IOException ((ModelContext.msgs.generateMsg(2160, ModelMsgFormat.XRD_ERROR)).getMsg());
         }
      }
      else if (data == null)
      {
         throw new IOException ((ModelContext.msgs.generateMsg(2160, ModelMsgFormat.XRD_ERROR)).getMsg());
      }

      try 
      {
         if (fileSave)
         {
            is= new BufferedInputStream(new FileInputStream(saveFileName));
         }
         else
         {
            is= new ByteArrayInputStream(data);
         }
         ZipInputStream zis= new ZipInputStream(is);
         // Moves to the first entry. Both entries must be present and in this order.
         zis.getNextEntry();
         ObjectInputStream ois= new ObjectInputStream(zis);
         Object obj= ois.readObject();
         // The version may be stored either as a ModelVersion object or as any object whose text
         // parses as "major.minor.point".
         if (obj instanceof ModelVersion)
         {
            this.version= (ModelVersion)obj;
         }
         else
         {
            //  Otherwise parse the version from its string form.
            this.version= new ModelVersion(obj.toString());
         }

         zis.getNextEntry();
         // Each entry holds its own object stream header, so a new ObjectInputStream is opened for
         // the second entry.
         ois= new ObjectInputStream(zis);
         readObject(ois);
         ois.close();
         zis.close();
         // Reached only after both entries are read, so a failed load leaves newScenario
         // unchanged.
         newScenario= false;
      }
      catch (Exception e)
      {
         throw new ModelException (ModelContext.msgs.generateMsg(2159, ModelMsgFormat.XRD_ERROR, e.getClass().getName() + " - " + e.getMessage()));
      }
      finally
      {
         // Errors while closing are dropped so they do not replace the exception already being
         // thrown.
         try
         {
            if (is != null)
            {
               is.close();
            }
         }
         catch (IOException ioe)
         {
         }
      }
   }

   /**
    * Copies the current save file to tag+name.clm and tag+name.bak in the same directory. Existing
    * targets are overwritten. Nothing happens when the save file does not exist yet.
    */
   public void copyTo(String tag)
   throws Exception
   {
      File saveFile = new File(saveFileName);
      if (!saveFile.exists())
      {
         return;
      }

      String userPath = System.getProperty("user.home") + File.separator + MODEL_SAVE_DIR + File.separator;
      String logicalSaveFileName = userPath + tag + getEntityName () + MODEL_SAVE_EXT;
      String backupFileName = userPath + tag + getEntityName () + MODEL_BACKUP_EXT;

      File lSaveFile = new File(logicalSaveFileName);
      File backFile = new File(backupFileName);

      BufferedInputStream saveFileIS = new BufferedInputStream(new FileInputStream(saveFile));
      byte soureArray[] = new byte[(int)saveFile.length()];
      saveFileIS.read(soureArray, 0, soureArray.length);

      FileOutputStream logicalSaveFileOS =null;

      //Copy original file for logical rollback use
      logicalSaveFileOS = new FileOutputStream(lSaveFile);
      logicalSaveFileOS.write(soureArray, 0, soureArray.length);
      logicalSaveFileOS.flush();
      logicalSaveFileOS.close();

      //Copy original file for backup
      FileOutputStream backupFileOS =new FileOutputStream(backFile);
      backupFileOS.write(soureArray, 0, soureArray.length);
      backupFileOS.flush();
      backupFileOS.close();



   }

   protected void writeObject(ObjectOutputStream oos)
   throws IOException
   {
      super.writeObject(oos);
   }

   protected void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
   {
      super.readObject(ois);
   }

   public void delete()
   {
      // Runs only for a scenario that has been loaded. Setting newScenario afterwards makes
      // repeated calls do nothing.
      if (fileSave && !newScenario)
      {
         File f= new File(saveFileName);
         f.delete();
         newScenario= true;
      }
   }
}

// ModelScenario - end of file
