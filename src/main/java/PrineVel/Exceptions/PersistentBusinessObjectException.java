/*
 * Checked exception carrying a CxExceptionObject and, optionally, the PersistentSessionException
 * behind it.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class PersistentBusinessObjectException extends InterchangeExceptions {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

  PersistentSessionException psExceptionObject;

  public PersistentBusinessObjectException(CxExceptionObject msg)
  {
    super(msg);
  }
  
  /**
   * Chains to the one-argument constructor, then stores psE as given, possibly null.
   */
  public PersistentBusinessObjectException(CxExceptionObject msg, PersistentSessionException psE)
  {
  	this(msg);
	psExceptionObject = psE;
  }
  
  public PersistentSessionException getPersistentSessionExceptionObject(){
		return psExceptionObject;
	}
  
}
