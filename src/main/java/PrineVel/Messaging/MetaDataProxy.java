package PrineVel.Messaging;

import PrineVel.Exceptions.TransportException;
import PrineVel.ResourceManagement.ResourceInfo;

/***************************************************************************/
// Interface MetaDataProxy
//
// Description:
// 	The MetaDataProxy interface defines the meta data requests the server
//	can request a client connector to handle.
//
/***************************************************************************/
public interface MetaDataProxy
{
	/**
	 * Interface constant, so it is implicitly public, static and final and is inherited by every
	 * implementing class.
	 */
	static final String  copyright = "(C) Copyright Northwind Systems 1997, 2003.";

	////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	////////////////////////////////////////////////////////////////////////
	// Sends message to the client domain immediately.
	public abstract void connect() throws TransportException;

	// Sends message to the client domain immediately.
	public abstract void disconnect() throws TransportException;

	// Sends message to the client domain immediately and returns a
	// String containing all of the properties requested.
	public abstract String getAllProperties(String key) throws TransportException;
 
	// Sends message to the client domain immediately and returns
	// all of the Agent's BusinessObject definitions.
	public abstract String[] getAllBusObjSpecs() throws TransportException;
 
	// Sends message to the client domain immediately and returns
	// the BusinessObject names and whether each of them supports
	// deltas or not.
	public abstract CwProperty[] getDeltaSupportForAgentBOs() throws TransportException;
 
	// Sends message to the client domain immediately and returns
	// all of the Agent's resource information.
	public abstract ResourceInfo[] getAllResourceInfo() throws TransportException;
 
}
