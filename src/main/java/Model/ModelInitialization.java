package Model;

import java.util.Vector;

/**
 * A model element for Initializations code.
 */

public class ModelInitialization  extends ModelNode
{
	private static final String copyright = "(C) Copyright Sample Works 1997, 2003.";
	/////////////////////////////////////////////////////////
	//
	// Private data
	//
	/////////////////////////////////////////////////////////
    private Vector initializations = new Vector();

	/////////////////////////////////////////////////////////
	//
	// Constructors and class setup
	//
	/////////////////////////////////////////////////////////

	public ModelInitialization(ModelProcess parent)
	{
  	    // parent may be null, as with the no-argument constructor.
  	    super(parent);
	}

	public ModelInitialization()
	{
  	    super(null);
	}

	/**
	 * return all initializations defined in this model element.
	 * @return Vector	initializations defined in this model element.
	 */

    public Vector getInitializations()
    {
		// The live Vector is returned, so callers can change the list directly.
		return initializations;
    }

	/**
	 * Add an initialization.
	 */

    public void addInitialization(String init)
    {
		// Keeps insertion order and allows duplicates.
		initializations.add(init);
    }
}
