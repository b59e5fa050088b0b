package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class implements a join in process collaboration structure.
 * <p>
 *
 */

public class Join extends PseudoState {
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
	/**
	 * Creates a new join pseudo state corresponding to a process
	 * collaboration joined state.
	 *
	 * @param process	the process to which this join belongs
	 *
	 */

	public Join(ModelProcess process) {
		super(process);
	}

	/**
	 * With id 4 the uid becomes "Join_4".
	 */
	public void setGraphicsId(int id) {
		graphicsId = id;

		String uidPrefix = "Join" + "_";
		Integer strId = new Integer(graphicsId);

		uid = uidPrefix + strId.toString();

	}

	// For Java Serialization only
	static final long serialVersionUID = 1234554321L;
	private int objectVersion = ModelElement.getCurrentVersion();

	// Writes the object bits out to the specified stream.
	private void writeObject(ObjectOutputStream oos) throws IOException {
		// Here the restamp happens while writing, not while reading as in the sibling classes.
		oos.writeInt(objectVersion);

		switch (objectVersion) {
			case 1 :
			case 3 :
				// currently nothing new added

				objectVersion = ModelElement.getCurrentVersion();
				break;
			default :
				throw new IOException("Unknown version in serializing object.");
		}

	}

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		// Version 1 is accepted without restamping, so the stored version stays as it was read.
		objectVersion = ois.readInt();

		switch (objectVersion) {
			case 1 :
			case 3 :
				// nothing to read in yet
				break;
			default :
				throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
		}

	}
}
