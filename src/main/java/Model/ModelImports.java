package Model;

import java.util.Vector;

/**
 * A model element for Imports.  This class maintains a list of imports
 * that are part of the deployed class of this model.
 */

public class ModelImports  extends ModelNode
{
	private static final String copyright = "(C) Copyright Sample Works 1997, 2003.";
	/////////////////////////////////////////////////////////
	//
	// Private data
	//
	/////////////////////////////////////////////////////////
    private Vector imports = new Vector();

	/////////////////////////////////////////////////////////
	//
	// Constructors and class setup
	//
	/////////////////////////////////////////////////////////

	public ModelImports(ModelProcess process)
	{
  	    // process may be null, which is how an entity's imports are built.
  	    super(process);
	}

	/**
	 * return all imports defined in this model element.
	 * @return Vector	imports defined in this model element.
	 */

    public Vector getImports()
    {
		// The live Vector is returned, so callers can change the import list directly.
		return imports;
    }

	/**
	 * Add an import.
	 */

    public void addImport(String imp)
    {
		// Keeps insertion order and allows duplicates.
		imports.add(imp);
    }
}
