package PrineVel.Messaging;

public interface ReceiverCallback
{
	static final String copyright = "(C) Copyright Northwind Systems 1997, 2003.";

    ////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	////////////////////////////////////////////////////////////////////////
    // Method receiverCallback is called when a new message comes in for the 
    // receiver.
	public abstract void receiverCallback(BusObjMsgObject busobj);

	/**
	 * Overload for messages without a business object; an implementation has to handle both kinds
	 * of message.
	 */
	public abstract void receiverCallback(UntypedMsgObject untypedobj);

}
