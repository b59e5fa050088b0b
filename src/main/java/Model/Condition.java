package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Represents a condition to be associated with a transition.
 *
 */
public class Condition implements java.io.Serializable {
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	/**
	 * Creates a condition for the given transition.
	 *
	 * @param trans the transition associated with this condition
	 */

	public Condition(Transition trans) {
		owner = trans;
	}

	/**
	 * Returns the condition expression string.
	 *
	 * @return the condition expression
	 */
	public String getConditionExpression() {
		return conditionExpression;
	}

	/**
	 * Sets the condition expression string.
	 *
	 * @param expr String the condition expression string
	 */
	public void setConditionExpression(String expr) {
		conditionExpression = expr;
	}

	/**
	 * Returns the transition owning this condition.
	 *
	 * @return the Transition owning this condition expression
	 */
	public Transition getOwner() {
		return owner;
	}

	/**
	 * Assigns the associated transition for this condition.
	 *
	 * @param trans the associated Transition for this condition
	 */
	public void setOwner(Transition trans) {
		// Detach the old transition's guard so it no longer points at this condition.
		if (owner != null)
			owner.guard = null;

		// The new transition clears its previous guard before adopting this one, keeping the guard
		// and owner links paired.
		if (trans != null) {
			trans.setGuard(null);
			trans.guard = this;
		}

		owner = trans;
	}

	// For Java Serialization only
	static final long serialVersionUID = 1234554321L;
	private int objectVersion = ModelElement.getCurrentVersion();

	// Writes the object bits out to the specified stream.
	private void writeObject(ObjectOutputStream oos) throws IOException {
		// Version leads the stream and selects the field layout that readObject expects.
		oos.writeInt(objectVersion);

		switch (objectVersion) {
			case 1 :
			case 3 :
				oos.writeObject(conditionExpression);
				oos.writeObject(owner);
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
				conditionExpression = (String) ois.readObject();
				// Unlike a plain field assignment, setOwner also relinks the transition's guard to
				// this condition while reading.
				setOwner((Transition) ois.readObject());

				// Restamp with the current version so a later write uses the current layout.
				objectVersion = ModelElement.getCurrentVersion();
				break;
			default :
				throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
		}

	}

	private String conditionExpression;
	/**
	 * The owning transition for this condition.
	 */
	public Transition owner;
}
