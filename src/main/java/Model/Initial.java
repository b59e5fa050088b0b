package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class implements a pseudo state corresponding to an
 * entry point for a new or ongoing process collaboration.
 * <p>
 *
 */

public class Initial extends PseudoState {
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
	/**
	 * Creates a new entry point corresponding to an entry point
	 * for a new or ongoing process collaboration.
	 *
	 * @param process	the process to which this entry point belongs
	 *
	 */

	public Initial(ModelProcess process) {
		super(process);

		// An entry point starts with no correlation set; createEmptySet or setCorrelationSet
		// supplies one.
		coRelSet = null;
	}

	/**
	 * The uid is the prefix plus the id, so id 2 gives "Start_2".
	 */
	public void setGraphicsId(int id) {
		graphicsId = id;

		String uidPrefix = "Start" + "_";
		Integer strId = new Integer(graphicsId);

		uid = uidPrefix + strId.toString();

	}

	/**
	 * Replaces any existing set with a new initializing set that has no entries, and returns it.
	 */
	public CorrelationSet createEmptySet() {
		coRelSet = new CorrelationSet();
		return coRelSet;
	}

	public void setCorrelationSet(CorrelationSet cs) {
		coRelSet = cs;
	}

	public CorrelationSet getCorrelationSet() {
		return coRelSet;
	}

	// For Java Serialization only
	static final long serialVersionUID = 1234554321L;
	// The layout this class writes; version 4 added the correlation set.
	private static int currentClassVersion = 4;
	private int objectVersion = currentClassVersion;

	private CorrelationSet coRelSet;

	// Writes the object bits out to the specified stream.
	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.writeInt(objectVersion);

		switch (objectVersion) {
			case 1 :
			case 3 :
				// currently nothing new added
				break;
			case 4 :
				oos.writeObject(coRelSet);
				break;
			default :
				throw new IOException("Unknown version in serializing object.");
		}

	}

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		// Versions 1 and 3 carry no correlation set; the object is restamped with the current version.
		objectVersion = ois.readInt();

		switch (objectVersion) {
			case 1 :
			case 3 :
				// nothing to read in yet

				objectVersion = currentClassVersion;
				break;
			case 4 :
				coRelSet = (CorrelationSet) ois.readObject();
				objectVersion = currentClassVersion;
				break;
			default :
				throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
		}

	}
}
