/*
 * Checked exception that may also carry the PersistentSessionException behind it, alongside its
 * CxExceptionObject.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class PersistentBlobException extends InterchangeExceptions {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

  PersistentSessionException psExceptionObject;

  public PersistentBlobException(CxExceptionObject msg)
  {
    super(msg);
  }  
  
  /**
   * Runs the one-argument constructor first, then records the session exception; objects built the
   * other way return null from getPersistentSessionExceptionObject.
   */
  public PersistentBlobException(CxExceptionObject msg, PersistentSessionException psE)
  {
  	this (msg);
	psExceptionObject = psE;
  }  
  
  public PersistentSessionException getPersistentSessionExceptionObject(){
		return psExceptionObject;
	}

}
