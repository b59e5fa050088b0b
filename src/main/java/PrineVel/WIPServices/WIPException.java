/*
 * Wraps either a message object or plain text as an InterchangeExceptions subtype, and can also
 * carry a PersistentSessionException for callers to fetch.
 */
package PrineVel.WIPServices;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;

public class WIPException extends InterchangeExceptions {
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	PersistentSessionException pse;
	/**
	 * Creates a new WIPException Object
	 *
	 * @param cxE    Error description
	 */
	public WIPException(CxExceptionObject cxE) {
		super(cxE);
	}

	public WIPException(String msg) {
		super(msg);
	}

	/**
	 * Only this constructor sets pse; the other two leave it null.
	 */
	public WIPException(CxExceptionObject cxE, PersistentSessionException pse) {
		super(cxE);
		this.pse = pse;
	}

	public PersistentSessionException getPersistentSessionExceptionObject() {
		return pse;
	}

}
