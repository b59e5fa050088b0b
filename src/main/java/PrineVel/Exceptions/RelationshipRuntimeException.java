/*
 * Base relationship exception built from a string or a CxExceptionObject, optionally carrying the
 * PersistentSessionException that caused it.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class RelationshipRuntimeException extends InterchangeExceptions {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
	/**
	 * Protected so subclasses can read it directly; stays null unless the two-argument constructor
	 * was used.
	 */
	protected PersistentSessionException pse;

  /**
   *************************************************************************
   * constructor
   *************************************************************************
   */
  public RelationshipRuntimeException(String message)
  {
    super(message);    
  }
  
  /**
   *************************************************************************
   * constructor
   *************************************************************************
   */  
  public RelationshipRuntimeException(CxExceptionObject msg)
  {
    super(msg);
  }
  
	/**
	 * Calls the one-argument constructor first, since this(...) must open a constructor, then
	 * records psE as given, null included.
	 */
	public RelationshipRuntimeException(CxExceptionObject msg, PersistentSessionException psE){
		this(msg);
		pse = psE;
	}
	
	public PersistentSessionException getPersistentSessionExceptionObject(){
		return pse;
	}
  
}
