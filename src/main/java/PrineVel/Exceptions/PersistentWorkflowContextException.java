package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/** 
 ******************************************************************************
 * This exception is thrown when a problem is encountered at the
 * persistence layer.
 *****************************************************************************
 */
 
public class PersistentWorkflowContextException extends TempPersistentEntityException {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	/** 
 	**************************************************************************
 	* Constructs an exception object with a simple message
 	*************************************************************************
 	*/
 	public PersistentWorkflowContextException(String m) { super(m); }

	/** 
 	**************************************************************************
 	* Constructs an exception object with a detailed message as defined in
 	* CxExceptionObject.
 	*************************************************************************
 	*/
	 public PersistentWorkflowContextException(CxExceptionObject m) { 
	 	// The message object is passed straight to TempPersistentEntityException.
	 	super(m); 
	}
}
