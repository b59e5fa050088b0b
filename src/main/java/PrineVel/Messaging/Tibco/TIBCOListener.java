/*
 * Receives Rendezvous message callbacks and turns each message into a framework message object
 * before handing it to the receiver callback. onData reads the header through TIBCOMapping and
 * chooses the conversion by header type. For business-object types, when work-in-progress is
 * enabled, it stores the event first and only then delivers it. The wipEnabled flag, callback, and
 * persistence helpers are inherited; recoverEvents replays what was stored.
 */
package PrineVel.Messaging.Tibco;

import COM.TIBCO.Rendezvous.RvDataCallback;
import COM.TIBCO.Rendezvous.RvListener;
import COM.TIBCO.Rendezvous.RvMsg;
import COM.TIBCO.Rendezvous.RvSender;

import PrineVel.CxContext;
import PrineVel.Exceptions.MsgDrvException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.CommonListener;
import PrineVel.Messaging.CxMsgHeader;
import PrineVel.Messaging.DataCommSession;
import PrineVel.Messaging.MsgDriver;
import PrineVel.Messaging.MsgUtil;
import PrineVel.Messaging.ReceiverCallback;
import PrineVel.Messaging.TransactionBusObjMsgObject;
import PrineVel.Messaging.UntypedMsgObject;

public class TIBCOListener extends CommonListener implements RvDataCallback 
{
    private static final String copyright = "(C) Copyright Sample Systems 1997, 2003.";
    private RvListener listener;
    private TIBCOMapping theMap = new TIBCOMapping();
    private MsgUtil util = new MsgUtil();
    
    /**
     * Passes a null DataCommSession to the superclass; the Rendezvous session attaches this object
     * later through newListener.
     */
    public TIBCOListener(String subscriptionName, ReceiverCallback callback) throws MsgDrvException {
    	super(subscriptionName, callback, (DataCommSession) null);
    }

    /**
     * Replays stored events only when work-in-progress is enabled; otherwise it does nothing.
     */
    public void recoverEvents() throws MsgDrvException
    {
		if (wipEnabled)
		{
			deliverOutstandingEvents(false);
		}
    }

    /**
     * Runs for every message on the subscribed subject, with data cast to RvMsg. Header types
     * other than 1, 2 and 3 are ignored with no callback. A MsgDrvException from mapping is
     * logged, not rethrown, so Rendezvous never sees it.
     */
    public void onData(String subject, RvSender sender, Object data, RvListener listener) 
    {
        RvMsg msg = (RvMsg)data;

		try
		{
			CxMsgHeader header = theMap.getHeader(msg);

			// 2 = business object
			if(header.type == 2)
			{
				BusObjMsgObject b0 = (BusObjMsgObject)theMap.mapToTypedMsg(msg, header);

				// The hash of the lock object's key string is the key under which the event is
				// stored.
				int theKey = b0.getLockObject().getKeyStr().hashCode();
				if (MsgDriver.myTrace.isEnabled())
				{
					util.traceListen(b0);
				}

				if (wipEnabled)
				{
					String lMagicId = null;
					lMagicId = b0.getMagicId();

					try
					{
						// Make sure only events with this magic id are written out!
						if (lMagicId.equals("SubscriptionDelivery"))
						{
							// Storing comes before the callback, so a delivered event is already
							// persisted.
							storeEventPersistently(b0, theKey);
						}
					}
					catch(MsgDrvException mde)
					{
						CxContext.log.logMsg(mde.getExceptionObject());
						// A failed store ends the process with status -1, so the event is never
						// delivered.
						System.exit(-1);
					}
				}

				callback.receiverCallback(b0);
			} 
			// 3 = business object transaction
			else if(header.type == 3)
			{
				TransactionBusObjMsgObject msgObj = (TransactionBusObjMsgObject)theMap.mapToTypedMsg(msg, header);

				if (MsgDriver.myTrace.isEnabled())
					util.traceListen(msgObj);

				if (wipEnabled)
				{
					String lMagicId = null;

					lMagicId = msgObj.getMagicId();

					try
					{
						// Unlike the type 2 branch, the key is computed inside the try.
						int lockCode = msgObj.getLockObject().getKeyStr().hashCode();
						if (lMagicId.equals("SubscriptionDelivery"))
						{
							storeEventPersistently(msgObj, lockCode);
						}
					}
					catch(MsgDrvException me)
					{
						CxContext.log.logMsg(me.getExceptionObject());
						System.exit(-1);
					}
				}

				callback.receiverCallback(msgObj);
			}
			// 1 = untyped
			else if(header.type == 1)
			{
				UntypedMsgObject m = theMap.mapToUntypedMsg(msg, header);

				if (MsgDriver.myTrace.isEnabled())
					util.traceListen(m);

				callback.receiverCallback(m);

			}
		}
		catch(MsgDrvException e)
		{
			CxContext.log.logMsg(e.getExceptionObject());
		}
    }
}
