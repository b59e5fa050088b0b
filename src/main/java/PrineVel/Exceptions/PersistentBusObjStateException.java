/*
 * Checked exception built from a string or a CxExceptionObject, optionally paired with the
 * PersistentSessionException that caused it.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class PersistentBusObjStateException extends InterchangeExceptions {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

  /**
   * Null unless the two-argument constructor set it; being package-private, same-package code can
   * also assign it.
   */
  PersistentSessionException psExceptionObject;

  public PersistentBusObjStateException(CxExceptionObject msg)
  {
    super(msg);
  }
  
  public PersistentBusObjStateException(CxExceptionObject msg, PersistentSessionException psE)
  {
  	this(msg);
	psExceptionObject = psE;
  }

  public PersistentBusObjStateException(String msg)
  {
    super(msg);
  }
  
  public PersistentSessionException getPersistentSessionExceptionObject(){
		return psExceptionObject;
	}
}
