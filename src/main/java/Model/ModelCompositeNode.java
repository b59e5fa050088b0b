package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class implements a nested process state within an
 * executable process collaboration process
 * <p>
 *
 */

public class ModelCompositeNode extends ProcessStep {
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
	/**
	 * Defines a new constructor to nest a new empty composite process
	 *
	 * @param process the ModelProcess in which this node resides
	 */
	public ModelCompositeNode(ModelProcess process) {
		super(process);
		// A new, empty child process is created and linked back to this node.
		setChild(new ModelProcess());

	}

	/**
	 * Defines a new constructor to nest a composite process
	 *
	 * @param parentProcess ModelProcess the process in which this node resides
	 * @param c ModelProcess the wrapped process in which this node is implementing
	 */
	public ModelCompositeNode(ModelProcess parentProcess, ModelProcess c) {
		super(parentProcess);
		setChild(c);
	}

	/**
	 * Gets the child process for this ModelCompositeNode or nested ModelProcess.
	 */
	public ModelProcess getChild() {
		return child;
	}

	/**
	 * Sets this ModelCompositeNode's child to the specified model process.
	 */

	public void setChild(ModelProcess c) {
		// The old child's parent link is cleared so it no longer points at this node.
		if (child != null)
			child.parent = null;

		// The new child leaves its previous parent before it is attached here, so a process sits
		// under at most one composite node.
		if (c != null) {
			c.setParent(null);
			c.parent = this;
		}

		child = c;
	}

	// For Java Serialization only
	static final long serialVersionUID = 1234554321L;
	private int objectVersion = ModelElement.getCurrentVersion();

	// Writes the object bits out to the specified stream.
	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.writeInt(objectVersion);

		switch (objectVersion) {
			case 1 :
			case 3 :
				oos.writeObject(child);
				break;
			default :
				throw new IOException("Unknown version in serializing object.");
		}

	}

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		objectVersion = ois.readInt();

		switch (objectVersion) {
			case 1 :
			case 3 :
				// Reading goes through setChild, so the child's parent link is rebuilt as well.
				setChild((ModelProcess) ois.readObject());

				objectVersion = ModelElement.getCurrentVersion();
				break;
			default :
				throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
		}

	}

	// This indicates the ModelProcess instance that will be nested

	public ModelProcess child = null;
}
