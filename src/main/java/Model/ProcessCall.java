/*
 * Marks a composite call step that adds no data of its own. Its custom serialization writes only a
 * version tag. On reading, it accepts tag 1 or 3 and throws IOException for any other.
 */
package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ProcessCall extends ProcessStep
  /**
   *  represents a Composite Call activity element
   */
  {
    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003."; 

    static final long serialVersionUID           = 1234554321L;

    private int       objectVersion              = ModelElement
        .getCurrentVersion();


    public ProcessCall(ModelProcess parent)
    //  Constructor
    {
      super(parent);
    }

    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
      out.writeInt(objectVersion);
      switch (objectVersion)
      {
        case 1:
        case 3:
          // No fields follow the tag, so readObject reads back only the int.
          break;

        default:
          throw new IOException("Unknown version in serializing object.");
      }
    }


    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
      objectVersion = in.readInt();
      switch (objectVersion)
      {
        case 1:
        case 3:
          // After a successful read the object takes the current version, which a later
          // writeObject then emits.
          objectVersion = ModelElement.getCurrentVersion();
          break;
        default:
          throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
      }
    }

  }
// ProcessCall - end of file
