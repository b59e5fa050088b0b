package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class implements an ending point resulting from a fault raised
 * during collaboration of composite entity processes
 * <p>
 *
 */

public class FailureEnd extends PseudoState {
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
	/**
	 * Creates an instance of an ending point resulting from a fault
	 * encountered during process collaboration.
	 *
	 * @param process	the process to which this ending point belongs
	 *
	 */

	public FailureEnd(ModelProcess process) {
		super(process);
	}

	/**
	 * The uid is built from a fixed prefix and the id, so id 7 gives "EndFailure_7";
	 * getGraphicsIdFromUid reads the number back after the last underscore.
	 */
	public void setGraphicsId(int id) {
		graphicsId = id;

		String uidPrefix = "EndFailure" + "_";
		Integer strId = new Integer(graphicsId);

		uid = uidPrefix + strId.toString();

	}

	// For Java Serialization only
	static final long serialVersionUID = 1234554321L;
	private int objectVersion = ModelElement.getCurrentVersion();

	// Writes the object bits out to the specified stream.
	private void writeObject(ObjectOutputStream oos) throws IOException {
		// Only the version is written, since this class adds no fields of its own.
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
		// Version 1 carries no data; any other version fails because its layout is unknown.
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
