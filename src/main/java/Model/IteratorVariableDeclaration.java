package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Each instance of this class represents the iterator variable declaration found in the ModelIterator objects.
 * This declaration is referenced upon iterator entry during process collaboration.  Then the variable is supplied
 * a value from the range of values if the range variable is a declared variable name and not a declared integer
 * upon the creation of this instance.
 * <p>
 *
 */
public class IteratorVariableDeclaration {
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	/**
	 * Gets the variable name of an iterator variable declaration found in an iterator state model.
	 *
	 * @return String representing the variable name used in the iterator loop constructs
	 */
	public String getVarName() {
		return varName;
	}

	/**
	 * Sets the variable name for an iterator variable declaration found in an iterator state model
	 */
	public void setVarName(String newVarName) {
		varName = newVarName;
	}

	/**
	 * Gets the range of variable declaration, whether a variable name or integer, used by this iterator variable construct
	 *
	 * @return the value (either the name of a declared variable or an integer) where variable iterations run from 0 to this value
	 */
	public String getVarRange() {
		return varRange;
	}

	/**
	 * Sets the range of variable declaration, whether a variable name or integer, used by this iterator variable construct
	 */
	public void setVarRange(String newVarRange) {
		varRange = newVarRange;
	}

	// For Java Serialization only
	static final long serialVersionUID = 1234554321L;
	private int objectVersion = ModelElement.getCurrentVersion();

	// Writes the object bits out to the specified stream.
	private void writeObject(ObjectOutputStream oos) throws IOException {
		// Version first, then the name and range in that order; readObject must read them in the
		// same order.
		oos.writeInt(objectVersion);

		switch (objectVersion) {
			case 1 :
			case 3 :
				oos.writeObject(varName);
				oos.writeObject(varRange);
				break;
			default :
				throw new IOException("Unknown version in serializing object.");
		}

	}

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		// A stream with a version other than 1 or 3 fails rather than being read with the wrong layout.
		objectVersion = ois.readInt();

		switch (objectVersion) {
			case 1 :
			case 3 :
				varName = (String) ois.readObject();
				varRange = (String) ois.readObject();

				// Restamped with the current version so it is written out in the current layout.
				objectVersion = ModelElement.getCurrentVersion();
				break;
			default :
				throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
		}

	}

	private String varName;
	private String varRange;
}
