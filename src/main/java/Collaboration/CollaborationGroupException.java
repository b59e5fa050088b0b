package Collaboration;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * This exception is thrown when the group of a Collaboration cannot be
 * worked out, or its head of chain cannot be found.
 */
public class CollaborationGroupException extends InterchangeExceptions
{
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

     /**
 	* Constructor
 	* @param _exceptionObj the CxExceptionObject
 	*/
    public CollaborationGroupException(CxExceptionObject _exceptionObj)
    {
       	// CollaborationGroup passes on the exception object of a repository or lookup failure, or
       	// a generated message when no head exists.
       	super(_exceptionObj);
    }
}
