/*
 * Adds a list of exceptions to a node and serializes it by hand as a version tag followed by that
 * list. readObject reads both back in the same order. Only tags 1 and 3 are accepted in either
 * direction.
 */
package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class ProcessStep
      extends ModelNode
{
   private static final String copyright = 
"(C) Copyright IBM Corporation 1997, 2003."; 

   /**
    * Stays null until setExceptions is called, and a null list is written and read back as null.
    */
   private Vector exceptions;  // for process step
   static final long serialVersionUID = 1234554321L;
   private int objectVersion = ModelElement.getCurrentVersion();

   public ProcessStep(ModelProcess parent)
   {
      super(parent);
   }

   public Vector getExceptions()
/**
 *  Accessor
 */
   {
      // Returns the stored Vector itself, so changes made by the caller show up in this step.
      return exceptions;
   }

   public void setExceptions(Vector exceptions)
/**
 *  Mutator
 */
   {
      this.exceptions = exceptions;
   }

   private void writeObject(ObjectOutputStream out)
      throws IOException
   {
      out.writeInt(objectVersion);
      switch (objectVersion)
      {
         case 1:
         case 3:
            out.writeObject(this.exceptions);
            break;
         default:
            throw new IOException("Unknown version in serializing object.");
      }
   }

   private void readObject(ObjectInputStream in) throws IOException,
   ClassNotFoundException
   {
      objectVersion = in.readInt();
      switch (objectVersion)
      {
         case 1:
         case 3:
            this.exceptions = (Vector)in.readObject();
            // The tag is then replaced by the current version for later writes.
            objectVersion = ModelElement.getCurrentVersion();
            break;
         default:
            throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
      }
   }
}

/*End of File*/
