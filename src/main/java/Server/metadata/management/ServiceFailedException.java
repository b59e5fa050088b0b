/*
 * Unchecked exception thrown after a report entry has been set; RequestProcessor catches and
 * ignores it.
 */
package Server.metadata.management;

class ServiceFailedException extends RuntimeException
{
private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
	
	ServiceFailedException() {}
	
	ServiceFailedException(String msg)
	{
		super(msg);
	}
}
