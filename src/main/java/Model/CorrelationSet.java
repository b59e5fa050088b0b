package Model;

import java.util.Vector;

/**
 * This is a collection of correlation attributes and variables
 * representing a correlation set necessary to initialize or make use of
 * one for correlated messaging between entities.
 * <p>
 */
public class CorrelationSet implements java.io.Serializable {
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	// For Java Serialization only
	static final long serialVersionUID = 1234554321L;

	/** Default Constructor
	 */
	public CorrelationSet() {
		// The default set is an initializing one; both lists stay null until the first entry is
		// added.
		isInit = true;
		attrNames = null;
		varNames = null;
	}

	/** Constructor with initialization setting.
	 * Indicates whether this correlation set is to initialize or not
	 */
	public CorrelationSet(boolean isInit) {
		this.isInit = isInit;
		attrNames = null;
		varNames = null;
	}

	/** Add an entry of correlation attribute and variable.
	 * An attribute usually refers to the attribute in interface vertex to be
	 * used for correlation.  The variable name usually represents a 
	 * correlated variable name together with its amap mapping with the 
	 * correlated attribute name.
	 */
	public void addEntry(String attrName, String varName) {
		// Both lists are created together, so testing one is enough; they grow in step and the
		// same index pairs an attribute with its variable.
		if (varNames == null) {
			varNames = new Vector<String>();
			attrNames = new Vector<String>();
		}

		attrNames.add(attrName);
		varNames.add(varName);
	}

	/**
	 * Retrieves all the attributes in this correlation set as in the model
	 */
	public Vector getAllAttrNames() {
		// Returns null when no entry has been added yet, and the live list otherwise.
		return attrNames;
	}

	/**
	 * retrieves all the correlation variable names in this correlation
	 * set as appeared in the model
	 */
	public Vector getAllVarNames() {
		// Null until the first addEntry, like the attribute list; entries match that list by
		// index.
		return varNames;
	}

	/**
	 * Is this correlation set meant for initialization only
	 */
	public boolean isInit() {
		return isInit;
	}

	/**
	 * Sets the initialization property for this correlation set.
	 * It tells whether or not it is for initialization or not.
	 */
	public void setIsInit(boolean val) {
		isInit = val;
	}

	private boolean isInit;

	private Vector attrNames; // name of correlation attributes
	private Vector varNames; // names of correlation variables
}
