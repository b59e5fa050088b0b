package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A class Link in a DLM ModelDiagram.
 */

public class ModelLink extends ModelActivityElement
{
	private static final String copyright = "(C) Copyright Sample Works 1997, 2003.";
	/////////////////////////////////////////////////////////
	//
	// Public & Protected data
	//
	/////////////////////////////////////////////////////////
	


  /**
   * Link Type Constant
   */
   public static final int LinkTransitionType = 0;
   /**
    * getLinkType returns this when exceptionName is set, and the transition type otherwise.
    */
   public static final int LinkExceptionType = 1;
	/**
	 * Link parent
	 */
	public ModelProcess parent;

  /**
   * The object this link is from.
   */
	public  ModelNode 				source = null;

  /**
   * The object this link is to.
   */	
	public  ModelNode 				target = null;
	


	

	/////////////////////////////////////////////////////////////
	//
	// Private Data
	//
	/////////////////////////////////////////////////////////////

  /**
   * guardCondition of this transition.
   */

  private String guardCondition = null;

  /**
   * exception name of this transition.
   */

  private String exceptionName = null;


	/////////////////////////////////////////////////////////////
	//
	// Serialization Data
	//
	/////////////////////////////////////////////////////////////
    static final long serialVersionUID   = 1234554321L ;

    // set the private instance variable to default version
    private int objectVersion = ModelElement.getCurrentVersion();

  public ModelLink( ModelProcess p )
  {
  	super();
    // Assigns the parent field only, without registering in parent.edgeSet. Use setParent to keep
    // both sides in step.
    parent = p;
  };

  public ModelLink( ModelProcess p, ModelNode s, ModelNode t )
  {
  	// The fields are assigned directly, so the link is not added to source.outgoingSet,
  	// target.incomingSet or parent.edgeSet.
  	super();
    parent = p;
  	source = s;
  	target = t;
  };


  /**
   * get parent of this link.
   * @return ModelProcess.parent - parent process of this link.
   */
  public     ModelProcess          getParent()
  {
    return parent;
  }

  /**
   * set parent of this link, moving the link to the new parent's edge set.
   */
  public void setParent(ModelProcess parent )
  {
    //  check for from data clean up is required
    if( this.parent != null )
      this.parent.edgeSet.removeElement( this );
    // check for to data input is required
    if( parent != null )
    	parent.edgeSet.addElement( this );

    // Removing from the old parent's edgeSet before adding to the new one keeps the link in
    // exactly one edgeSet. Passing null detaches it.
    this.parent = parent;
  }

  /**
   * get source of this link
   */

  public     ModelNode          getSource()
  {
    return source;
  }

  /**
   * set source of this link
   */
  public void setSource(ModelNode source )
  {
    //  check for from data clean up is required
    if( this.source != null )
      this.source.outgoingSet.removeElement( this );
    // check for to data input is required
    if( source != null )
    	source.outgoingSet.addElement( this );

    // The same rule as setParent: the link moves from the old source's outgoingSet to the new one.
    this.source = source;
  }
  
  /**
   * get target of this link
   */

  public     ModelNode          getTarget()
  {
    return target;
  }

  /**
   * set target of this link
   */
  public void setTarget(ModelNode target )
  {
    //  check for from data clean up is required
    if( this.target != null )
      this.target.incomingSet.removeElement( this );
    // check for to data input is required
    if( target != null )
    	target.incomingSet.addElement( this );

    // The same rule as setParent: the link moves from the old target's incomingSet to the new one.
    this.target = target;
  }

  /**
   * get guard condition of this link
   */

  public     String          getGuardCondition()
  {
    return guardCondition;
  }

  /**
   * set guard condition of this link
   */

  public void setGuardCondition( String guardCondition )
  {
    // The guard condition and exception name cannot both be set: setting one clears the other.
    this.guardCondition = guardCondition;
    // null exception name since link needs to be either condition true or
    // exception happen.  Should not be both
    exceptionName = null;
  }

  /**
   * get Exception Name of this link.
   */

  public     String          getExceptionName()
  {
    return exceptionName;
  }

  /**
   * set exceptionName of this link.
   */

  public void setExceptionName( String exceptionName )
  {
    // A non-null exception name also switches getLinkType to the exception type.
    this.exceptionName = exceptionName;
    // null guard condition since link needs to be either exception happen or
    // condition true.  Should not be both
    guardCondition = null;
  }

  /**
	 * Transition Type
	 */

  public int getLinkType()
  {
    // Only exceptionName decides the type; a guard condition has no effect on it.
    if ( this.exceptionName == null )
      return ModelLink.LinkTransitionType;
    else
      return ModelLink.LinkExceptionType;
  }
  
  /**
   * Override of super class's setGraphicsId() due to extra logic needed for typing.
   * In additional to set the graphics id, we need to generate correct
   * uid depending on the transition type, normal or exception handling
   * @param newId	Id used by diagram editor to identify this graphics object
   */

  public void setGraphicsId(int newId)
  {
    // The uid prefix depends on the current link type. Calling setExceptionName or
    // setGuardCondition afterward does not refresh the uid.
    graphicsId = newId;

    //  Check for exception edge, if there is one, generate special uid.
    String tmp;
    if( getLinkType() == ModelLink.LinkExceptionType )
      tmp = "Exception_";
    else
      tmp = "Transition_";
    Integer graphicsIdInt = new Integer( graphicsId ) ;
    // Example: id 7 on an exception link gives "Exception_7", otherwise "Transition_7".
    uid = tmp.concat( graphicsIdInt.toString() );

  }


  /**
   * This method is called when an object of this class is serialized and
   * written to the the specified ObjectOutputStream.
   * <p>
   * @param s ObjectOutputStream	the stream to write the object to.
   */

   private void writeObject(java.io.ObjectOutputStream s)
       throws java.io.IOException
   {
       // Write out the version number of the object
       s.writeInt( objectVersion );

       // based on implementation version write out the structure.
       switch (objectVersion)
       {
         // Field order is guard condition, exception name, parent, source, target, and readObject
         // reads them in this same order. parent, source and target are written as object
         // references, so the graph they point to is serialized with this link.
         case 2:
         case 3:
            // write out exception name and guard condition of this link
            s.writeObject( guardCondition );
            s.writeObject( exceptionName );
            // write out model parent
            s.writeObject ( parent );
            // write out source and target
            s.writeObject ( source );
            s.writeObject ( target );            
            break;

         // version numbers don't match
         default:
           // Any objectVersion other than 2 or 3 fails the write.
           throw new IOException("Unknown version in serializing object.");
       }
   }


   /**
   * This method is called when an object of this class is de-serialized
   * from the specified ObjectInputStream.
   * <p>
   * @param s ObjectInputStream	the stream to read the object from.
   */

   private void readObject( java.io.ObjectInputStream s )
       throws java.io.IOException, java.lang.ClassNotFoundException
   {

       // read in the version number
       objectVersion = s.readInt();

       // based on implementation version read it in.
       switch (objectVersion)
       {
         // original version
         case 1:
            // Layouts 1 and 2 use the same field order; the two cases differ only in the version
            // number they accept.
            guardCondition = (String)s.readObject();
            exceptionName = (String)s.readObject();
            parent = (ModelProcess)s.readObject();
            source = (ModelNode)s.readObject();
            target = (ModelNode)s.readObject();

           // mark the object as the latest version.
           objectVersion = ModelElement.getCurrentVersion();
           break;

           case 2:
           case 3:
              guardCondition = (String)s.readObject();
              exceptionName = (String)s.readObject();
              parent = (ModelProcess)s.readObject();
              source = (ModelNode)s.readObject();
              target = (ModelNode)s.readObject();
  
             // mark the object as the latest version.
             objectVersion = ModelElement.getCurrentVersion();
             break;

         // version numbers don't match
         default:
           // Any version other than 1, 2 or 3 fails the read.
           throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
       }
   }


};
