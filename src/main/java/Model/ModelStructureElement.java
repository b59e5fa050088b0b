/*
 * Holds a named structure element and serializes it by hand. writeObject emits a version tag and
 * then the name, and readObject reads them back in the same order. Only tags 1 and 3 are accepted,
 * and any other tag throws IOException.
 */
package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ModelStructureElement extends ModelElement
{
   private static final String copyright = 
"(C) Copyright IBM Corporation 1997, 2003."; 

   private String  name;
   static final long serialVersionUID = 1234554321L;
   private int objectVersion = ModelElement.getCurrentVersion();

   /**
    * The base lookup finds nothing and returns null for every name, so callers must treat null as
    * not found.
    */
   public String findUidByName(String name)
   //need to subclass this to have the functionality
   {
      return null;
   }

   public String getName() { return name; }

   public void setName(String name) { this.name = name; }

   private void writeObject(ObjectOutputStream out)
      throws IOException
   {
      out.writeInt(objectVersion);
      switch (objectVersion)
      {
         case 1:
         case 3:
            out.writeObject(this.name);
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
            this.name = (String)in.readObject();
            // Once read, the element is retagged with the current version, so a later write uses
            // that tag rather than the one from the stream.
            objectVersion = ModelElement.getCurrentVersion();
            break;
         default:
            throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
      }
   }
}

/*End of File*/
