package PrineVel.Messaging;

import PrineVel.Exceptions.TransportException;

/**
 * The callback class that the <code>SyncDriver</code>
 * calls to deliver the received message.
 */
public interface SyncDriverCallback
{
    /**     
     * The callback method through which the <code>SyncDriver</code> 
     * implementation sends the incoming object to the framework
     * @param msg       code>BusObjMsgObject</code>
     * @return          int return code
     * @exception       code>TransportException</code>
     */
    int receiverCallback(BusObjMsgObject msg) throws TransportException;
	
    /**
     * Overload that delivers untyped event messages instead of business objects.
     */
    int receiverCallback(UntypedMsgObject msg) throws TransportException;
	
    String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
}
