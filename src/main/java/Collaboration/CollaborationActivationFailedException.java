package Collaboration;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * This exception is thrown when a Collaboration fails to activate.
 */ 
public class CollaborationActivationFailedException extends InterchangeExceptions
{
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

     /**
 	* Constructor
 	* @param _exceptionObj the CxExceptionObject
 	*/
    public CollaborationActivationFailedException(CxExceptionObject _exceptionObj)
    {
       	super(_exceptionObj);
    }

    public CollaborationActivationFailedException(String arg1)
    {
    	super(arg1);
    }
}
