package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * Each instance of this class represents the collaboration implementation of an entity action.
 *
 */
public class CodeFragment implements Serializable {
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	/**
	 * Creates an implementation for the given action.
	 *
	 * @param action the parent action of this action implementation
	 */
	public CodeFragment(Action action) {
		parent = action;
	}

	/**
	 * Returns the local variables as <code>Vector</code> for this action.
	 * <p>
	 * As defined in collaboration model imports section.  It can be utilized to provide interface 
	 * definitions that pass variables for the specified collaboraion methods.
	 * @return a Vector containing local variables used by this action
	 */
	public Vector getLocalVars() {
		return localVars;
	}

	/**
	 * Sets the local variables as <code>Vector</code> for this action 
	 * <p>
	 * @param newLocalVars Vector this is a vector of local variables
	 */

	public void setLocalVars(Vector newLocalVars) {
		localVars = newLocalVars;
	}

	/**
	 * Assigns sequence contains two parts: mapSeq and playSeq.
	 * <p>
	 * mapSeq are the mapping rules in terms of the correlation variables and information that 
	 * are transformed from the format of the collaboration imports to the format that is understood by the service 
	 * implementation.
	 * playSeq is the collectino of collaboration methods invocation ordered by the collaboration manager invokation
	 * combination.
	 * These sequence are contained within seq element of this implementation instance.
	 *
	 * @return String this is the string representation of the actionSequence element.
	 */
	public String getActionSequence() {
		return actionSequence;
	}

	/**
	 * Assigns sequence contains two parts: mapSeq and playSeq.
	 * <p>
	 * mapSeq are the mapping rules in terms of the correlation variables and information that 
	 * are transformed from the format of the collaboration imports to the format that is understood by the service 
	 * implementation.
	 * playSeq is the collectino of collaboration methods invocation ordered by the collaboration manager invokation
	 * combination.
	 * These sequence are contained within seq element of this implementation instance.
	 *
	 * @param newActionSequence String the string representation of the actionSequence element.
	 */
	public void setActionSequence(String newActionSequence) {
		actionSequence = newActionSequence;
	}

	/**
	 * Returns the entity action to which the above implementation instance is related.
	 *
	 * @return the parent entity action for this implementation instance
	 */
	public Action getParent() {
		return parent;
	}

	/**
	 * Sets the entity action related to this implementation instance.
	 *
	 * @param p_Action	the action to which the implementation is related.
	 */
	public void setParent(Action p_Action) {
		// Clear the old parent's back link first so it no longer points at this fragment once the
		// parent changes.
		if (parent != null)
			parent.implementation = null;

		// The new action drops whatever implementation it held before taking this one, so an
		// action holds at most one fragment and the link runs both ways.
		if (p_Action != null) {
			p_Action.setImplementation(null);
			p_Action.implementation = this;
		}

		// The field is set last, after both back links are settled; a null argument simply
		// detaches this fragment.
		parent = p_Action;
	}

	// For Java Serialization only
	static final long serialVersionUID = 1234554321L;
	private int objectVersion = ModelElement.getCurrentVersion();

	// Writes the object bits out to the specified stream.
	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.writeInt(objectVersion);

		// Only versions 1 and 3 have a layout, the same one; any other current version makes writing fail rather than
		// emit a stream nothing can read.
		switch (objectVersion) {
			case 1 :
			case 3 :
				oos.writeObject(localVars);
				oos.writeObject(actionSequence);
				// The parent is written as a full object, so serializing a fragment also pulls in
				// its action and whatever that action references.
				oos.writeObject(parent);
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
				localVars = (Vector) ois.readObject();
				actionSequence = (String) ois.readObject();
				// The parent field is set directly here, without setParent, so the action's
				// implementation link is not touched on read.
				parent = (Action) ois.readObject();

				// Once read, the object is restamped with the current version, so a later write
				// uses the current layout.
				objectVersion = ModelElement.getCurrentVersion();
				break;
			default :
				throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
		}

	}

	private Vector localVars;
	private String actionSequence;
	/**
	 * Entity action whose implementation is represented by the current instance of a CodeFragment.
	 */
	public Action parent;
}
