package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * This class implements sending of a message between two process model nodes
 * <p>
 *
 */
public class Message extends ModelLink {
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	/**
	 * Creates a new instance of an invocation of a model service
	 * between two process model nodes.
	 * @param process is the process in which this instance resides
	 * @param from is the source of the message.
	 * @param to is where the message is sent.
	 * @param _invoked is the method being invoked
	 * @param _sender is the node from which the message is sent.
	 */
	public Message(ModelProcess process, ModelNode from, ModelNode to, ModelService _invoked, Action _sender) {
		// The sender action's messageOfInvoked is pointed back at this message, so the sender must
		// not be null.
		super(process, from, to);
		invoked = _invoked;
		sender = _sender;
		sender.messageOfInvoked = this;
	}

	/**
	 * Leaves the invoked service, the sender and the verb null; they are set later or through
	 * readObject.
	 */
	public Message(ModelProcess process) {
		super(process);
	}

	/**
	 * Retrieves the method name to invoke by the message.
	 */
	public String getVerb() {
		return verb;
	}

	/**
	 * Sets the description of the method to invoke.
	 */
	public void setVerb(String v) {
		verb = v;
	}

	/**
	 * Returns the parameters of this message
	 */
	public Vector getParams() {
		return params;
	}

	/**
	 * Sets the new set of parameters for this message
	 */
	public void setParams(Vector p) {
		params = p;
	}

	/**
	 * Specifies the method that this message will invoke.
	 */
	public ModelService getInvoked() {
		return invoked;
	}

	/**
	 * Sets graphic id for this message
	 */
	public void setGraphicsId(int id) {

		graphicsId = id;

		// With id 5 the uid becomes "ServiceLink_5".
		String uidPrefix = "ServiceLink" + "_";
		Integer strId = new Integer(graphicsId);

		uid = uidPrefix + strId.toString();
	}

	/**
	 * Retrieves action representing messageOfInvoked
	 */
	public Action getSender() {
		return sender;
	}

	// For Java Serialization only
	static final long serialVersionUID = 1234554321L;
	private int objectVersion = ModelElement.getCurrentVersion();

	// Writes the object bits out to the specified stream.
	private void writeObject(ObjectOutputStream oos) throws IOException {
		// Field order is verb, params, invoked, sender, and readObject reads them in the same
		// order.
		oos.writeInt(objectVersion);

		switch (objectVersion) {
			case 1 :
			case 3 :
				oos.writeObject(verb);
				oos.writeObject(params);
				oos.writeObject(invoked);
				oos.writeObject(sender);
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
				verb = (String) ois.readObject();
				params = (Vector) ois.readObject();
				invoked = (ModelService) ois.readObject();
				// Only the fields are set; the sender's messageOfInvoked link is not rebuilt
				// during reading.
				sender = (Action) ois.readObject();

				objectVersion = ModelElement.getCurrentVersion();
				break;
			default :
				throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
		}

	}

	/**
	 * This is the verb or method being invoked by this message
	 */
	private String verb;
	/**
	 * The list of method arguments involved in the sending of a
	 * message between model service instances.
	 */
	private Vector params;
	/**
	 * The service invoked by this message.
	 */
	public ModelService invoked;
	/**
	 * The entity action sending this message.
	 */
	public Action sender;
}
