package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

//*********************************************************************************************************************
//*****************    C  C  C  C  C  C           Success End                   I  I  I  I    ****************
//*********************************************************************************************************************
//
// * Description   : SuccessEnd represents the successful terminal point of a process model.


public class SuccessEnd extends PseudoState
{
  private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
	
	 static final long serialVersionUID = 1234554321L;
	 private int objectVersion = ModelElement.getCurrentVersion();
	 
	/**
	 * Initializes the End.
	 * @param owner
	 *            Owner of this ModelProcess.
	 */
	public SuccessEnd(ModelProcess owner) {
		super(owner);
	}

    /**
     * The uid is always "EndSuccess_" followed by the graphics id. For example, graphics id 7
     * gives "EndSuccess_7".
     */
    public void setGraphicsId(int graphicsId)
    {
        this.graphicsId = graphicsId;
        String token1 = "EndSuccess" + "_";
        Integer gid = new Integer(this.graphicsId);
        this.uid = token1 + gid.toString();
    }
    
    /**
     * Writes the object to an object output stream for serialization.
     *
     * @param 	os			The object output stream to which the object is to be written
     * @exception  IOException	thrown as a result of an IO problem with the object stream.
     */
    private void writeObject(ObjectOutputStream os) throws IOException {
    	
    	// Only the version is written, because this class adds no serialized fields.
    	os.writeInt(objectVersion);

    	switch( objectVersion ) {
    	case 1:
    	case 3:
    		// This assignment runs after the version has been written, so it affects only later
    		// writes of the same object.
    		objectVersion = ModelElement.getCurrentVersion();
    		break;
    	default:
    		throw new IOException("Unknown version in serializing object.");
    	}
        return;
    }

    /**
     * Reads the object from an object input stream.
     *
     * @param 	os			The object input stream from which the object data is to be read
     * @exception  IOException	thrown as a result of an IO problem with the object stream.
     */
    private void readObject(ObjectInputStream os) throws IOException, ClassNotFoundException {

    	objectVersion = os.readInt();

    	// Any version other than 1 or 3 fails the read, even though no data follows the version.
    	switch( objectVersion ) {
    	case 1:
    	case 3:
    		break;
    	default:
    		throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
    	}
    		
        return;
    }
}
