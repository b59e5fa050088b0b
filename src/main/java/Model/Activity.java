package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 *  This class models a UML activity.
 */
public class Activity extends ModelCompositeNode {

    private static final String copyright =
        "(C) Copyright Acme Software 1997, 2003.";

  static final long serialVersionUID = 1234554321L;

    private int objectVersion = ModelElement.getCurrentVersion();

    /**
     *  Constructor.
     *
     *  @param  parent  the process that is this node's parent. 
     */
    public Activity(ModelProcess parent) {
        super(parent);
    }


    /**
     *  Constructor.
     *
     *  @param  parent  the process that is this node's parent. 
     *  @param  impl    this node's implementation.
     */
    public Activity(ModelProcess parent, ModelProcess impl) {
        super(parent, impl);
    }


    /**
     *  Set the graphics id of this node. This also sets the node's id.
     *
     *  @param  gId  the new graphics id. 
     */
    public void setGraphicsId(int gId) {
        graphicsId = gId;
        String name = "SubDiagram";
        name += "_";
        // The uid is always "SubDiagram_" plus the graphics id, for example id 3 gives
        // "SubDiagram_3".
        Integer i = new Integer(graphicsId);
        uid = name + i.toString();
    }

    private void writeObject( ObjectOutputStream oos ) throws IOException {
        // Only the version number is written; versions 1 and 3 have no fields of their own, and any other
        // version fails the write.
        oos.writeInt( objectVersion );
        switch( objectVersion ) {
            case 1:
            case 3:
                break;
            default:
                throw new IOException( "Unknown version in serializing object.");
        }
    }

    private void readObject( ObjectInputStream ois ) throws IOException,
                                                            ClassNotFoundException {
        // The version is read before anything else so that the stream layout can be checked; an
        // unknown version is refused.
        objectVersion = ois.readInt();

        switch( objectVersion ) {
            case 1:
            case 3:
                // Once read, the object moves to the current version so the next write uses the
                // current layout.
                objectVersion = ModelElement.getCurrentVersion();
                break;
            default:
                throw new IOException(
                    "Unknown version in de-serializing object.  " +
                      "Object's version is too advance." );
        }
    }
}
