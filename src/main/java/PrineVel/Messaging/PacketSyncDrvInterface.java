/*
 * Declares what a packet-sync formatter must provide: synchronous and asynchronous sending of
 * business-object, plain and untyped messages, plus connection start, upkeep and session stop. The
 * integer constants name the three send modes an implementation can tell apart.
 */
package PrineVel.Messaging;

import PrineVel.Exceptions.TransportException;

/***************************************************************************/
// Interface PacketSyncDrvInterface
//
// Description:
//  This interface provide the necessary methods for the formatters used in
//  the Connector code. The methods are all used for Asynch and Synch messages.
//
/***************************************************************************/
public interface PacketSyncDrvInterface
{
	static final String  copyright = "(C) Copyright Northwind Systems 1997, 2003.";

    //////////////////////////////////////////////////////////////////////
    // CONSTANTS
    //////////////////////////////////////////////////////////////////////
    public static final int PROTOOL_SEND_SYNCHRONOUS = 0;
    /**
     * The three modes use consecutive codes: 0 is synchronous, 1 is an asynchronous request and 2
     * is asynchronous outbound.
     */
    public static final int PROTOOL_SEND_ASYNC_REQUEST = 1;
    public static final int PROTOOL_SEND_ASYNC_OUTBOUND = 2;

	////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	////////////////////////////////////////////////////////////////////////
	public abstract void stopSession() throws TransportException;

	/**
	 * The boolean is passed to the implementation unchanged, and its meaning is left to that
	 * implementation.
	 */
	public abstract void sendAsyncRequest(BusObjMsgObject busobj, boolean isLLBP) throws TransportException;

	public abstract void sendAsync(MsgObject msgobj) throws TransportException;

	public abstract void send(BusObjMsgObject busobj) throws TransportException;

	public abstract void send(UntypedMsgObject untypedobj) throws TransportException;

 	/**
 	 * Connection upkeep is driven by an untyped message rather than by a connection id.
 	 */
 	public abstract void maintainConnection(UntypedMsgObject untypedobj) throws TransportException;

    public abstract void startConnection() throws TransportException;
}
