/*
 * Checked exception whose constructor passes its CxExceptionObject to InterchangeExceptions, which
 * keeps it.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class PersistentMonitorCollaborationsException extends InterchangeExceptions {

	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	public PersistentMonitorCollaborationsException( CxExceptionObject msg) 
	{ 
		super( msg ); 
	}
}
