/*
 * PersistentSessionException subtype adding no state, built from a string, a CxExceptionObject or
 * a SQLException.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

import java.sql.SQLException;

public class PersistentSessionTransientException extends PersistentSessionException {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
  
  public PersistentSessionTransientException(CxExceptionObject msg)
  {
    super(msg);
  }

  public PersistentSessionTransientException(String msg)
  {
  	super(msg);
  }
  
  /**
   * sqle must not be null: the parent reads its message, error code and SQL state straight away.
   */
  public PersistentSessionTransientException(SQLException sqle){
    super(sqle);
  }
}
