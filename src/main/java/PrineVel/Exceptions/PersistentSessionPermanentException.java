/*
 * PersistentSessionException subtype built from a string, a CxExceptionObject or a SQLException,
 * adding no state of its own.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

import java.sql.SQLException;

public class PersistentSessionPermanentException extends PersistentSessionException {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	public PersistentSessionPermanentException(CxExceptionObject msg) 
	{
		super(msg);
	}

	public PersistentSessionPermanentException(String msg) 
	{
		super(msg);
	}
	
	/**
	 * The parent copies the SQLException's message, error code and SQL state, so getSQLErrorCode
	 * and getSQLState report them.
	 */
	public PersistentSessionPermanentException(SQLException sqle){
    super(sqle);
  }

}
