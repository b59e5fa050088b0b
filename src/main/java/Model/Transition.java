package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

//*********************************************************************************************************************
//*****************    C  C  C  C  C  C                 Transition                   I  I  I  I    ****************
//*********************************************************************************************************************
/**
 * The Transition element is used to control the flow of tasks in
 * the process model. Transitions are directed paths from one task
 * to another, each with an associated guard that controls
 * the passage of control over the path.
 */

public class Transition extends ModelLink 
{

  private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
  
  /**
   * This field is public, so assigning it directly skips the owner bookkeeping that setGuard
   * performs.
   */
  public Condition guard;

  static final long serialVersionUID = 1234554321L;
  private int objectVersion = ModelElement.getCurrentVersion();

  /**
    * Initializes the transition.
    * @param owner Owner of this ModelProcess.
    */

  public Transition(ModelProcess owner)
  {
    super(owner);
  }

  /**
    * Initializes the transition with the specified predecessor and successor.
    * @param owner Owner of this ModelProcess.
    * @param predecessor Pointer to the predecessor.
    * @param successor Pointer to the successor.
    */

  public Transition(ModelProcess owner, ModelNode predecessor, ModelNode successor)
  {
    super(owner, predecessor, successor);
  }

  /**
    * Returns a pointer to the condition.
    * @return pointer to the guard condition for this transition.
    */

  public Condition getGuard()
  {
    return guard;
  }


  /**
    * Sets the element's guard condition.
    * @param cond Value of the guard condition.
    */
    
  public void setGuard(Condition cond)
  {
     // The outgoing guard has its owner link cleared so that it no longer refers to this
     // transition.
     if (guard != null)
        guard.owner = null;
        
     if (cond != null)
     {
        // The incoming condition is detached from any previous owner before it is attached here.
        cond.setOwner(null);
        cond.owner = this;
     }
    guard = cond;
  }

  /**
   * Writes the object to an object output stream for serialization.
   */
  private void writeObject(ObjectOutputStream os) throws IOException {
  	os.writeInt(objectVersion);

  	switch( objectVersion ) {
  	case 1:
  	case 3:
  		// Only the guard is serialized. Anything held by ModelLink is not written by this method.
  		os.writeObject(guard);
		break;
	default:
  		throw new IOException("Unknown version in serializing object.");
  	}
    return;
  }

  private void readObject(ObjectInputStream os) throws IOException, ClassNotFoundException {
  	objectVersion = os.readInt();

  	switch( objectVersion ) {
  	case 1:
  	case 3:
  		// The read goes through setGuard so that the restored condition's owner link is set back
  		// to this transition.
  		setGuard((Condition)os.readObject());

  		// Set the version since an old copy of this was revived
  		objectVersion = ModelElement.getCurrentVersion();

  		break;
  	default:
  		throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
  	}

    return;
  }
}
