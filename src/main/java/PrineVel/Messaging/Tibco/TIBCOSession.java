/*
 * Provides a DataCommSession over one Rendezvous session. createSession opens the RvSession that
 * subscribe and publish build on. subscribe registers a TIBCOListener for a subject, and publish
 * creates the sender used by both send methods. So createSession must come first, publish before
 * send, and subscribe before recoverEvents. Transactions are rejected. Peek, persistence, WIP
 * reads and messaging control return fixed answers or do nothing.
 */
package PrineVel.Messaging.Tibco;

import COM.TIBCO.Rendezvous.RvException;
import COM.TIBCO.Rendezvous.RvListener;
import COM.TIBCO.Rendezvous.RvMsg;
import COM.TIBCO.Rendezvous.RvSender;
import COM.TIBCO.Rendezvous.RvSession;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.Exceptions.MsgDrvException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.DataCommSession;
import PrineVel.Messaging.MsgDriver;
import PrineVel.Messaging.MsgUtil;
import PrineVel.Messaging.ReceiverCallback;
import PrineVel.Messaging.UntypedMsgObject;
import PrineVel.WIPServices.WIPObject;
import PrineVel.CxMsgFormat;

public class TIBCOSession implements DataCommSession 
{
    private static final String copyright = "(C) Copyright Sample Systems 1997, 2003.";
    private MsgUtil util = new MsgUtil();
    private String sessionName;
    private boolean isTransactional;
    private int syncMode;
    /**
     * Set only by createSession; subscribe and publish dereference it.
     */
    public RvSession session;
    private RvSender sender;
    private RvListener listener;
    private TIBCOMapping TheMap;
    /**
     * Replaced on every subscribe, so only the most recent subscription's listener is kept here.
     */
    private TIBCOListener listenHandler;

    /**
     * Does no setup; createSession must be called before anything else.
     */
    public TIBCOSession() throws MsgDrvException
	{
    }

    // Delegates event recovery to the listener of the last subscription.
    public void recoverEvents() throws MsgDrvException
    {
		// Uses the listener from the most recent subscribe.
		listenHandler.recoverEvents();
        return;
    }

    /**
     * A transactional request throws after sessionName is stored but before the other fields are
     * set. An RvSession failure is wrapped with the transport name and the library's message.
     */
    public void createSession(String sessionName, boolean isTransactional, int syncMode) throws MsgDrvException 
    {
		this.sessionName = sessionName;
		if (true == isTransactional)
		{
			throw new MsgDrvException(CxContext.msgs.generateMsg(9020, CxMsgFormat.XRD_FATAL, "TIB/RV"));
		}
		this.syncMode = syncMode;
		this.isTransactional = isTransactional;

        try 
		{
            session = new RvSession();
        } 
		catch(RvException e) 
		{
			CxVector toPass = new CxVector(1);
			toPass.addElement("TIB/RV");
            throw new MsgDrvException(CxContext.msgs.generateMsg(9002, CxMsgFormat.XRD_FATAL, toPass, e.getMessage())); 
        }
    }

    public void createSession(String sessionName) throws MsgDrvException
	{
		// Calls the three-argument form as non-transactional with sync mode 0.
		createSession(sessionName, false, 0);       // No transactions
    }

    public void subscribe(String subject, ReceiverCallback handler) throws MsgDrvException 
	{
        // The session name becomes the listener's subscription name.
        listenHandler = new TIBCOListener(sessionName, handler);

        try 
		{
            // Overwrites the previous listener reference; each call registers another listener on
            // the session.
            listener = session.newListener(subject, listenHandler);
			if (MsgDriver.myTrace.isEnabled())
			{
				CxContext.trace.write("MESSAGING", "   ", CxContext.msgs.generateMsg(9026, CxMsgFormat.XRD_TRACE, subject).getMsg());
			}
        }
		catch(RvException e) 
		{
			CxVector toPass = new CxVector(1);
			toPass.addElement(subject);
            throw new MsgDrvException(CxContext.msgs.generateMsg(9004, CxMsgFormat.XRD_FATAL, toPass, e.getMessage())); 
        }
    }

    public void subscribe(String subject, ReceiverCallback handler, boolean isTransactional) throws MsgDrvException
	{
		// If code makes it to here, then the caller didn't check to see if transactions were supported.
		if (true == isTransactional)
		{
			throw new MsgDrvException(CxContext.msgs.generateMsg(9021, CxMsgFormat.XRD_FATAL, "TIB/RV"));
		}

		// Only reached for non-transactional requests, which take the plain subscribe path.
		this.subscribe(subject, handler);
	}

    public void publish(String topic) throws MsgDrvException 
	{
        try 
		{
            // Each call replaces the sender, so later sends go to the most recently published
            // topic.
            sender = session.newSender(topic);
			if (MsgDriver.myTrace.isEnabled())
			{
				CxContext.trace.write("MESSAGING", "   ", CxContext.msgs.generateMsg(9025, CxMsgFormat.XRD_TRACE, topic).getMsg());
			}
        } 
		catch(RvException e) 
		{
			CxVector toPass = new CxVector(1);
			toPass.addElement(topic);
            throw new MsgDrvException(CxContext.msgs.generateMsg(9003, CxMsgFormat.XRD_FATAL, toPass, e.toString())); 
        }
    }

    public void send(BusObjMsgObject busObjMsg) throws MsgDrvException 
	{
        // A fresh mapping per send keeps no state between messages.
        TIBCOMapping tibcoMap = new TIBCOMapping();

        RvMsg msg = (RvMsg)tibcoMap.mapToMsg(busObjMsg);

        try 
		{
            sender.send(msg);
			if (MsgDriver.myTrace.isEnabled())
			{
				// Tracing runs only after send returns without an RvException.
				util.traceSend(busObjMsg);
			}
        } 
		catch(RvException e) 
		{
			Object theBO = busObjMsg.getMsg();
			CxVector toPass = new CxVector(1);
			// The error names the business object when the payload is a BusinessObject; otherwise
			// it uses the payload's string form.
			toPass.addElement(theBO instanceof BusinessObject ? ((BusinessObject)theBO).getName() : String.valueOf(theBO));
            throw new MsgDrvException(CxContext.msgs.generateMsg(9005, CxMsgFormat.XRD_FATAL, toPass, e.toString())); 
        }
    }

    public void send(UntypedMsgObject untypedMsg) throws MsgDrvException 
	{
        RvMsg msg = new RvMsg();
        TIBCOMapping tibcoMap = new TIBCOMapping();

        // The RvMsg created above is replaced by the mapped message.
        msg = (RvMsg)tibcoMap.mapToMsg(untypedMsg);

        try 
		{
            sender.send(msg);
			if (MsgDriver.myTrace.isEnabled())
			{
				util.traceSend(untypedMsg);
			}
        } 
		catch(RvException e) 
		{
			CxVector toPass = new CxVector(1);
			// The error text is the untyped payload, cast to String.
			toPass.addElement((String)untypedMsg.getMsg());
            throw new MsgDrvException(CxContext.msgs.generateMsg(9006, CxMsgFormat.XRD_FATAL, toPass, e.toString())); 
        }
    }

	/**
	 * Rendezvous delivery is not peeked or stored by this session, so this and isPersistent report
	 * false.
	 */
	public boolean supportsPeek()
	{
		return false;
	}

	public boolean isPersistent()
	{
		return false;
	}

    public boolean getInitStatus()
	{
        return true;
    }

	/**
	 * No queue exists, so dequeue does nothing, and reading a WIP object always yields null.
	 */
	public void dequeueMsg(WIPObject wo)
	{
		return;
	}


	public WIPObject readThisWIPObject(WIPObject wipObjId) throws MsgDrvException
	{
		return null;
	}

    public String getSessionName()
	{
        return sessionName;
    }

	/**
	 * Returns null because no listener thread is held here; the suspend, resume and stop calls
	 * below do nothing.
	 */
	public Thread getListenerThread()
	{
		return null;
	}

	public void suspendMessaging()
	{
		return;
	}

	public void resumeMessaging()
	{
		return;
	}

	public void stopMessaging()
	{
		return;
	}
}
