package PrineVel.Messaging;

import PrineVel.Exceptions.TransportException;

public interface ServerProxy extends ProxySession
{
	static final String  copyright = "(C) Copyright Northwind Systems 1997, 2003.";
	////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	////////////////////////////////////////////////////////////////////////
	// Sends message to the client domain immediately.
	public abstract void logMsg(String busObjAsString, int priority) throws TransportException;

	// Sends message to the client domain immediately.
	public abstract void setAppDomainState(int state) throws TransportException;

	// Sends message to the client domain immediately.
	public abstract void setClientDomainState(int state) throws TransportException;

    // Sends message to the client domain immediately and returns
    // the subscriptions the Agent has initiated.
	public abstract CwConnectorSubInfo[] getAllSubscriptions() throws TransportException;

	/**
	 * Unlike the other calls this one declares no TransportException, so failures cannot reach the
	 * caller as checked exceptions.
	 */
	public abstract void maintainConnection(int connID);

	public abstract void maintainAgentConnection() throws TransportException;

}
