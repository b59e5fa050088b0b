/*
 * Declares deleting a WIPObject within a given persistent session, and reading a business object
 * for a WIPKey with or without a data-comm session.
 */
package PrineVel.WIPServices;

import PrineVel.Messaging.DataCommSession;
import PrineVel.PersistentServices.PersistentSession;

public interface WIPObjectHandler
{
	public static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
    public void delete(WIPObject wipObject, PersistentSession sess)
       throws WIPException;

    public Object readBusObj(WIPKey wipKey, DataCommSession inSession)
	throws WIPException;

    public Object readBusObj(WIPKey wipKey)
    throws WIPException;

}
