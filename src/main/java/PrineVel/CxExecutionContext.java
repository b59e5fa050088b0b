package PrineVel;

import PrineVel.Dtp.MapExeContext;

/**
 * The context information passed into a transform during execution that uses
 * context information for the execution of a map.
 *
 * 
 */

public class CxExecutionContext implements Cloneable {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	public static final String MAPCONTEXT = "MAPCONTEXT";

	Object mapContext = null;

	/**
	 * Only one context is held. The type argument has no effect on which one is read or written.
	 */
	public Object getContext(String type) {
		return mapContext;
	}

	public void setContext(String type, Object context) {
		mapContext = context;
	}

	/**
	 * Creates a copy of the current context. This is used to give Maps access
	 * to their own copy and protect them against changes that other Maps may
	 * make to their contexts.
	 */
	public CxExecutionContext copyOf() {
		CxExecutionContext theCopy = null;

		// Clone this execution context.
		try {
			// clone copies fields shallowly, so the map context is copied separately below.
			// Otherwise both copies would share one map context.
			theCopy = (CxExecutionContext)clone();
		}
		catch (CloneNotSupportedException cnse) {
		}

		// Create a copy of the Map context, if we have one.
		if (theCopy != null && mapContext != null)
			theCopy.setContext(MAPCONTEXT, ((MapExeContext)mapContext).copyOf());

		return theCopy;
	}
}
