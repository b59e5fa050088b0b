package Model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Graph node for a repeated activity. The iterator kind is held as an int, and the iteration
 * variable is held as a declaration object.
 */
public class RepeatedActivity extends ModelCompositeNode
{
	  private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
		
      private IteratorVariableDeclaration iterationVariable = null;
      // Instance variables to handle more types of iterators.
      private String iteratorVariable = null;

      private String businessObj = null;
      
      // Possible values: 0=Attribute 1=BusinessObject 2=Loop
      public static final int IteratorAttributeType = 0;
	  public static final int IteratorObjectType = 1;
	  public static final int IteratorLoopType = 2;
      /**
       * Nothing checks this field against the three constants, because the int setter stores any
       * value it is given.
       */
      private int iteratorType = IteratorAttributeType;
      
      /**
       * The start and increment default to the strings "0" and "1", and the condition has no
       * default. Version 4 writes all three; a version 1 or 3 stream has none of them, so they
       * come back null from it.
       */
      private String start = "0";
      private String condition = null;
      private String increment = "1";
      
      /*
       * Serialized in V1 of object
       *   iterationVariable
       *   iteratorVariable
       *   businessObj
       *   iteratorType
       * Added in V4
       *   start
       *   condition
       *   increment
       */
      static final long serialVersionUID = 1234554321L;
      // The layout this class writes; version 4 added the loop start, condition and increment.
      private static int currentClassVersion = 4;
      /**
       * This field starts at the current version. writeObject only accepts versions 1, 3 and 4, so
       * if the current version changes, serialization fails until a new case is added.
       */
      private int objectVersion = currentClassVersion;
      
      /**
       * Getter method for iteratorVariable 
       *
       * @return				The iteratorVariable as a String
       */
      public String getIteratorVariable() {
		return iteratorVariable;
	}
    
      /**
       * Setter method for iteratorVariable 
       *
       * @param iteratorVariable	The iteratorVariable as a String
       */
	  public void setIteratorVariable(String iteratorVariable) {
		this.iteratorVariable = iteratorVariable;
	}
	
	/**
     * Getter method for businessObj 
     *
     * @return				The businessObj as a String
     */
	public String getIteratorBusinessObj() {
		return businessObj;
	}

    /**
     * Setter method for businessObj 
     *
     * @param businessObj	The businessObj as a String
     */
	public void setIteratorBusinessObj(String businessObj) {
		this.businessObj = businessObj;
	}

	/**
     * Getter method for iteratorType 
     *
     * @return				The iteratorType as an int
     */
	public int getIteratorType() {
		return iteratorType;
	}

	/**
     * Setter method for iteratorType 
     *
     * @param iteratorType	The iteratorType as an int
     */
	public void setIteratorType(int iteratorType) {
		this.iteratorType = iteratorType;
	}
	
	/**
	 * Maps the names "Attribute", "BusObj" and "Loop" to the type constants. A null name or any
	 * other name leaves the current type unchanged.
	 */
	public void setIteratorType(String iteratorType) {
		if ( iteratorType == null )
			return;
		
		if ( iteratorType.equals("Attribute") )
			this.iteratorType = IteratorAttributeType;
		else if ( iteratorType.equals("BusObj") )
			this.iteratorType = IteratorObjectType;
		else if ( iteratorType.equals("Loop") )
			this.iteratorType = IteratorLoopType;
	}

    public RepeatedActivity(ModelProcess owner) {
        super(owner);
    }

    public RepeatedActivity(ModelProcess owner, ModelProcess model) {
        super(owner, model);
    }

    /**
     * Sets the iteration variable directly, and there is no validation or null check.
     */
    public RepeatedActivity(ModelProcess owner, IteratorVariableDeclaration decl) {
        super(owner);
        this.iterationVariable = decl;
    }
    
    public IteratorVariableDeclaration getIterationVariable() {
        return iterationVariable;
    }
    
    public void setIterationVariable(IteratorVariableDeclaration var) {
        this.iterationVariable = var;
    }

    /**
     * Sets the graphicsId for this object and derives the uid from it.
     * The objects in ModelProcess are identified via a graphicsId that is unique
     * within a model.  Here we just set a value clients will use to identify the
     * graphics.
     *
     * @param graphicsId	the graphics id of this object
     */
    
    public void setGraphicsId(int graphicsId) {
        // The uid is always "Iterator_" followed by the graphics id. For example, graphics id 42
        // gives "Iterator_42".
        this.graphicsId = graphicsId;
        String token1 = "Iterator" + "_";
        Integer gid = new Integer(this.graphicsId);
        this.uid = token1 + gid.toString();
    }
    public void setIteratorCondition(String condition) {
        this.condition = condition;
    }
    public void setIteratorStart(String start) {
        this.start = start;
    }
    public void setIteratorIncrement (String increment) {
        this.increment = increment;
    }
    public String getIteratorCondition() {
        return this.condition;
    }
    public String getIteratorStart() {
        return this.start;
    }
    public String getIteratorIncrement() {
        return this.increment;
    }
    
    /**
     * Writes the object to an object output stream for serialization.
     */
    private void writeObject(ObjectOutputStream os) throws IOException {
    	// The version is written first so that readObject can choose the field layout before it
    	// reads any fields.
    	os.writeInt(objectVersion);

    	switch( objectVersion ) {
    	case 4:
    		// version 4 writes the loop fields ahead of the version 1 fields
    		os.writeObject(start);
    		os.writeObject(condition);
    		os.writeObject(increment);
    	case 1:
    	case 3:
    		// Version 1 writes these four fields in this order. readObject reads them back in the
    		// same order, so the two methods must be changed together.
    		os.writeObject(iterationVariable);
    		os.writeObject(iteratorVariable);
    		os.writeObject(businessObj);
    		os.writeInt(iteratorType);
    		break;
    	default:
    		throw new IOException("Unknown version in serializing object.");
    	}
        return;
    }

    private void readObject(ObjectInputStream os) throws IOException, ClassNotFoundException {
    	objectVersion = os.readInt();
    	
    	switch( objectVersion ) {
    	case 4:
    		start = (String)os.readObject();
    		condition = (String)os.readObject();
    		increment = (String)os.readObject();
    	case 1:
    	case 3:
    		// The read casts must match the written types. A stream with a different layout fails
    		// here with ClassCastException or IOException.
    		iterationVariable = (IteratorVariableDeclaration)os.readObject();
    		iteratorVariable = (String)os.readObject();
    		businessObj = (String)os.readObject();
    		iteratorType = os.readInt();

    		// Set the version since an old copy of this was revived
    		objectVersion = currentClassVersion;
    		break;
    	default:
    		// Any version other than 1, 3 or 4, higher or lower, is rejected.
    		throw new IOException("Unknown version in de-serializing object.  Object's version is too advance.");
    	}

        return;
    }
}
