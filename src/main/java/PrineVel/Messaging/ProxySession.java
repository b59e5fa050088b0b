/*
 * Declares the two lifecycle calls every proxy session shares. Both report failure as
 * TransportException.
 */
package PrineVel.Messaging;

import PrineVel.Exceptions.TransportException;

/***************************************************************************/
// Interface ProxySession
//
// Description:
//  Starts and stops a proxy's session.
//
/***************************************************************************/
public interface ProxySession
{
	static final String  copyright = "(C) Copyright Northwind Systems 1997, 2003.";

	////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	////////////////////////////////////////////////////////////////////////
	public abstract void createSession()  throws TransportException;

	/**
	 * RequestProxy and ServerProxy extend this interface, so their implementations get these same
	 * lifecycle calls.
	 */
	public abstract void stopSession()  throws TransportException;

}
