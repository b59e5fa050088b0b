package Collaboration;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.CxCollaborationInitFailedException;

/**
 * This exception is thrown when a Collaboration fails to initialize.
 */
public class CollaborationInitFailedException extends CxCollaborationInitFailedException
{
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

     /**
 	* Constructor
 	* @param _exceptionObj the CxExceptionObject
 	*/
    public CollaborationInitFailedException(CxExceptionObject _exceptionObj)
    {
       	// The exception object is handed on unchanged; the message comes from it, not from this
       	// class.
       	super(_exceptionObj);
    }
}
