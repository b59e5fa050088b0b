package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class provides additional functionalities for their corresponding super
 * classes. Common functionalities that also inherit these classes from super classes
 * are returning graphics ID, mapping backto their uids and label handling.
 * <p>
 *
 */

public class ModelActivityElement extends ModelElement {
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	// For Java Serialization only
	static final long serialVersionUID = 1234554321L;
	private int objectVersion = ModelElement.getCurrentVersion();

 /**
   * Finds the UID for the given graphics ID; this implementation always returns null.
   */
  public String findUidByGraphicsId(int gId)
  {
     // Never finds a match in this class.
     return null;
  }

  /**
   *  Given its uid, this method finds its graphcis ID
   */
	public static int getGraphicsIdFromUid(String l_uid) {
		// The number is whatever follows the last underscore, so "Split_12" gives 12. With no
		// underscore the result is -1, and a non-numeric tail throws NumberFormatException.
		int indexPos = l_uid.lastIndexOf('_');
		String strNumber = null;
		Integer intNumber;

		if (indexPos != -1) {
			strNumber = l_uid.substring(indexPos + 1);
			intNumber = new Integer(strNumber);
			return intNumber.intValue();
		} else
			return -1;
	}

	public int getType() {
		return 0;
	}

	/**
	 * Retrieves the model activity element graphics ID.
	 */

	public int getId() {
		// Goes through setGraphicsId and getGraphicsId so that subclass overrides that rebuild the
		// uid also apply.
		return this.getGraphicsId();
	}

	/**
	 * Sets this model activity element's graphics ID.
	 */

	public void setId(int id) {
		this.setGraphicsId(id);
	}

	/**
	 * Retrieves the model activity element graphics ID.
	 */

	public int getGraphicsId() {
		return graphicsId;
	}

	/**
	 * Sets this model activity element's graphics ID to the one specified 
	 * by the input parameter, and derives the uid from the class name
	 * and that ID.
	 */
	public void setGraphicsId(int id) {
		graphicsId = id;

		// Uses the runtime class name, so a subclass that does not override this gets a uid
		// prefixed with its full class name.
		String uidPrefix = this.getClass().getName() + "_";
		Integer strId = new Integer(graphicsId);

		uid = uidPrefix + strId.toString();
	}

	/**
	 * Gets this model activity element's label.
	 */

	public String getLabel() {
		return label;
	}

	/**
	 * Sets this model activity element's label to the one described
	 * by the input text.
	 */

	public void setLabel(String newLabel) {
		label = newLabel;
	}

	// Writes the object bits out to the specified stream.
	private void writeObject(ObjectOutputStream oos) throws IOException {
		// Only graphicsId and label are written; the uid and the delete mark are not stored by
		// this class.
		oos.writeInt(objectVersion);

		switch (objectVersion) {
			case 1 :
			case 3 :
				oos.writeInt(graphicsId);
				oos.writeObject(label);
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
				graphicsId = ois.readInt();
				label = (String) ois.readObject();

				objectVersion = ModelElement.getCurrentVersion();
				break;
			default:
				throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
		}

	}

	protected int graphicsId;
	// label of the model activity element
	private String label;

	/**
	 * The soft-delete mark is not serialized, so a read object comes back unmarked.
	 */
	private boolean softDelete;
	public void markedAsDelete() 	{ softDelete	= true; }
	public void unMarkedAsDelete() 	{ softDelete	= false; }	
	public boolean isMarkedAsDelete()	{ return softDelete; }
	public ModelActivityElement() {softDelete=false;}

}
