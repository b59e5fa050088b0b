package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class implements a split in process collaboration structure.
 * <p>
 *
 */

public class Fork extends PseudoState {
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
	/**
	 * Creates a new split pseudo state corresponding to a process
	 * collaboration fork state.
	 *
	 * @param process	the process to which this fork belongs
	 *
	 */

	public Fork(ModelProcess process) {
		super(process);
	}

	/**
	 * Sets the graphics ID.  Automatically sets the UID as well.
	 * @param id int This is the new graphics ID.
	 */
	public void setGraphicsId(int id) {
		graphicsId = id;

		String uidPrefix = "Split" + "_";
		Integer strId = new Integer(graphicsId);

		uid = uidPrefix + strId.toString();

	}

	// For Java Serialization only
	static final long serialVersionUID = 1234554321L;
	private int objectVersion = ModelElement.getCurrentVersion();

	// Writes the object bits out to the specified stream.
	private void writeObject(ObjectOutputStream oos) throws IOException {
		// Writes just the version marker, because this class adds no fields.
		oos.writeInt(objectVersion);

		switch (objectVersion) {
			case 1 :
			case 3 :
				// currently nothing new added
				break;
			default :
				throw new IOException("Unknown version in serializing object.");
		}

	}

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		// Any version other than 1 or 3 is rejected; for those the object is restamped with the
		// current version.
		objectVersion = ois.readInt();

		switch (objectVersion) {
			case 1 :
			case 3 :
				// nothing to read in yet

				objectVersion = ModelElement.getCurrentVersion();
				break;
			default :
				throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
		}

	}
}
