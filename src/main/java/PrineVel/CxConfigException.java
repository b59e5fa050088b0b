package PrineVel;

import PrineVel.Exceptions.InterchangeExceptions;

/**
  * General indication that a CxConfig access failure has occurred.
  */
public class CxConfigException extends InterchangeExceptions 
{ 
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	public CxConfigException(CxExceptionObject msg) 
	{ 
		// This constructor passes the message object describing the failure to
		// InterchangeExceptions.
		super(msg); 
	} 
	/**
	 * The no-argument form creates the exception without a message object.
	 */
	public CxConfigException() 
	{ 
		// no-op
	} 
}
