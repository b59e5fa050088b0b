/*
 * Runs AppEnd's main with the same arguments and then ends the JVM with status 0 once that call
 * returns.
 */
import JalvoDor.AppEnd;

public class AppEndWrapper 
{
	private static final String copyright = 
						"\n\nLicensed Materials - Property of Acme Systems\n5724-C10, 5724-E30, 5724-D17\n(C) Copyright Acme Systems 1997, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
	/**
	 * Constructor for AppEndWrapper.
	 */
	public AppEndWrapper() 
	{
		super();
	}

	public static void main (String[] args)
	{
		AppEnd.main(args);
		// Forcing the exit ends the process even if non-daemon threads are still running.
		System.exit(0);
	}
}
