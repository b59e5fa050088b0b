package PrineVel.Messaging;

import PrineVel.Exceptions.TransportException;

/***************************************************************************/
// Interface PassPhraseProxy
//
// Description:
// 	The PassPhraseProxy interface defines the requests the server
//	can request a client connector to handle.
//
/***************************************************************************/
public interface PassPhraseProxy
{
	static final String  copyright = "(C) Copyright Northwind Systems 1997, 2003.";

	////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	////////////////////////////////////////////////////////////////////////
	// Sends message to the client domain immediately.
	public abstract void exchangePassPhrase() throws TransportException;

}
