package PrineVel;

/**
  * Indicates that a configuration access failure has occurred because 
  * a secure value cannot be retrieved without decrypting it.
  */
public class CxConfigDecryptionFailureException extends CxConfigException 
{ 
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	public CxConfigDecryptionFailureException(CxExceptionObject msg) 
	{ 
		// This constructor carries the message object describing the failure up to
		// CxConfigException.
		super(msg); 
	} 
	/**
	 * The no-argument form creates the exception without a message object.
	 */
	public CxConfigDecryptionFailureException() 
	{ 
		// no-op
	} 
}
