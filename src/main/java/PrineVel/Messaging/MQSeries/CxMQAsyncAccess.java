package PrineVel.Messaging.MQSeries;

import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.Exceptions.MsgDrvException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.MsgDanglingMessageContextException;
import PrineVel.Messaging.MsgDriver;
import PrineVel.Messaging.MsgUtil;
import PrineVel.WIPServices.MsgContext;
import PrineVel.WIPServices.WIPObject;
import PrineVel.CxMsgFormat;

import com.ibm.mq.MQC;
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

/**
 * A utility multithreadable method used to coordinate a connection from the
 * agent to MQSeries. The agent runs this method both for receive queues
 * and async queues that are used to assist in layered dispatching.
 */
public class CxMQAsyncAccess implements Runnable
{
	private static final String copyright = "(C) Copyright Acme Systems 1997, 2003.";
	
	// Track the MQ and CW application connector names
	// so that they can be included in any exception strings.
	
	private String connectorName;
    /**
     * qMgr and getQueue are replaced on reconnect; callers holding an old getQueue must re-read
     * it.
     */
    private String qMgrName ;
    private String queueName ;
    private MQQueueManager qMgr;
    private MQQueue getQueue;
	private boolean asynchInitialized;
	
	// Client MQ connectivity variables
	
    private String hostName;
    private int    port =  0 ;
    private String clientChannel;
	
	//===============================================================================
	// Constructor method.
	//-------------------------------------------------------------------------------
	// When the connector goes to create its MQ driver, this is what it will call. This 
	// will in turn try and make an MQ connection and open the queue for it. If an error
	// message needs to be generated, it will use the passed in name to fill it in.
	//===============================================================================
	public CxMQAsyncAccess(String name, String queueName)
		throws MsgDrvException
	{
		CxVector args;
		String portString = null;

		try
		{
			// A missing manager, host or channel property fails construction before any thread
			// starts.
			qMgrName = CxContext.config.getAttrValue("MESSAGING","QUEUE_MANAGER");
			hostName = CxContext.config.getAttrValue("MESSAGING","HOST_NAME");
			clientChannel = CxContext.config.getAttrValue("MESSAGING", "CLIENT_CHANNEL");
		}
		catch(CxConfigException e)
		{
			args = new CxVector(1);
			args.addElement(name);
			throw new MsgDrvException(CxContext.msgs.generateMsg(9043, CxMsgFormat.XRD_FATAL, args, e.getMessage()));
		}
		
		try
		{
			portString = CxContext.config.getAttrValue("MESSAGING", "PORT");
			port = Integer.parseInt(portString);
		}
		catch(CxConfigException e)
		{
			port = 0;
		}
		catch(NumberFormatException e)
		{
			args = new CxVector(4);
			args.addElement(qMgrName);
			args.addElement(clientChannel);
			args.addElement(hostName);
			args.addElement(portString);

			throw new MsgDrvException(CxContext.msgs.generateMsg(9032, CxMsgFormat.XRD_FATAL, args, e.getMessage()));
		}
		
		connectorName = name;
		
		this.queueName = queueName;
		
		
		// Create a thread with the name of the connector that launched the MQ driver. 
		// Keep track of whether or not the thread is created sucessfully.
		asynchInitialized = false;
		// The connection is made on a separate thread, but join makes the constructor wait for it
		// to finish.
		Thread t = new Thread(this, connectorName + "Async");
		t.start();
		
		// Wait here until the thread has finished.
		try {t.join();} catch(InterruptedException e) {}
		
		// If an error occurred, generate an exception.
		if(!asynchInitialized)
			throw new MsgDrvException(CxContext.msgs.generateMsg(9043, CxMsgFormat.XRD_FATAL,
									  connectorName));

		// complete the work on the main thread, for now.
		try
		{
			// Browse plus input lets readThisEvent peek at a message and removeEvent take it.
			getQueue = qMgr.accessQueue(queueName, MQC.MQOO_BROWSE + MQC.MQOO_INPUT_AS_Q_DEF + MQC.MQOO_FAIL_IF_QUIESCING,
                                        qMgrName, null, null);
		}
		catch (MQException e)
		{
			args = new CxVector(1);
			args.addElement(connectorName);
			throw new MsgDrvException(CxContext.msgs.generateMsg(
									9041, CxMsgFormat.XRD_FATAL, args, CxMQSession.getMQException(e)));
		}
	}

    //=======================================================================================
    // This is used when I need to cycle the connection. It closes the queue, reconnects 
    // to the queue manager (retrying MAX_RETRIES times, SLEEP seconds apart) and then 
    // reopens the queue.
    //=======================================================================================
    private boolean reconnect()
	{
		int curtries = 0;
        // MAX_RETRIES defaults to 3 and SLEEP to 60 seconds when missing or not numeric; SLEEP is
        // multiplied by 1000 into milliseconds.
        int max_retries = 0;
		int sleep_len = 60;
		boolean cc;
		
		try { getQueue.close(); } catch(MQException e) {}

		try
		{
			max_retries = Integer.parseInt(CxContext.config.getAttrValue(
										"MESSAGING", "MAX_RETRIES"));
		}
		catch(Exception x)
		{
			max_retries = 3;
		}

		try
		{
			sleep_len = Integer.parseInt(CxContext.config.getAttrValue(
										"MESSAGING", "SLEEP"));
		}
		catch(Exception x)
		{
			sleep_len = 60;
		}

		cc = getQMgrConnection(qMgrName);
		// One first try plus up to max_retries retries; with defaults that is 4 attempts and up to
		// 3 minutes of sleeping.
		while(( cc == false) && (curtries++ < max_retries))
		{
			CxContext.log.logMsg(CxContext.msgs.generateMsg(9053, CxMsgFormat.XRD_INFO,
										 (new Integer(curtries)).toString(),
										 (new Integer(max_retries)).toString()));
			
			try
			{
				Thread.currentThread();
				Thread.sleep(sleep_len * 1000); }
			catch(InterruptedException exx ) { }

			cc = getQMgrConnection(qMgrName);
		}

		if (cc)
		{
			// Here I can not proceed unless I get the queue access
			try
			{
				// A connect with no queue access still counts as a failure.
				getQueue = qMgr.accessQueue
                (queueName, MQC.MQOO_BROWSE + MQC.MQOO_INPUT_AS_Q_DEF + MQC.MQOO_FAIL_IF_QUIESCING,
					 qMgrName, null, null);
			}
			catch (Exception e)
			{
				cc = false;
			}
		}

		return(cc);
	}    
	
	private void mqResilientGet(MQMessage msg, MQGetMessageOptions getOpts)
		throws MQException
	{
		mqResilientGet(getQueue, msg, getOpts);
	}

	private void mqResilientGet(MQQueue queue, MQMessage msg, MQGetMessageOptions getOpts)
		throws MQException
	{
		// attempt the operation and if it fails due to connection issues
		// attempt to reconnect and retry the operation.

		try
		{
			queue.get( msg, getOpts );
		}
		catch( MQException e )
		{
			// An empty queue is a normal result and must not start a reconnect.
			if(e.reasonCode == MQC.MQRC_NO_MSG_AVAILABLE)
				throw e;
			// reconnect replaces getQueue, so follow it if that was the queue in use
			boolean wasGetQueue = (queue == getQueue);
			// try reconnect
			if( !reconnect() )
				throw e; 
			// An explicit queue other than getQueue is retried as it was, after the reconnect.
			if( wasGetQueue )
				queue = getQueue;

			// retry same op after successful reconnect
			queue.get( msg, getOpts );
		}
	}

	private void mqResilientGetTrunc(MQMessage msg, MQGetMessageOptions getOpts )
		throws MQException
	{
		mqResilientGetTrunc(getQueue, msg, getOpts);
	}
	
	private void mqResilientGetTrunc(MQQueue queue, MQMessage msg, MQGetMessageOptions getOpts )
		throws MQException
	{
		// attempt the operation and if it fails due to connection issues
		// attempt to reconnect and retry the operation.

		try
		{
			queue.get( msg, getOpts, 1 );
		}
		catch( MQException e )
		{
			// A truncated read still consumes the message, which is all removeEvent needs, so it
			// counts as success.
			if( e.reasonCode == MQC.MQRC_TRUNCATED_MSG_ACCEPTED )
			{
				return;
			}
			else if(e.reasonCode == MQC.MQRC_NO_MSG_AVAILABLE)
			{
				throw e;
			}

			// reconnect replaces getQueue, so follow it if that was the queue in use
			boolean wasGetQueue = (queue == getQueue);
			if( !reconnect() )
				throw e;
			if( wasGetQueue )
				queue = getQueue;

			// A length of 1 byte reads only a fragment, so the message body is never fully copied.
			try
			{
				queue.get( msg, getOpts, 1 );
			}
			catch( MQException e2 )
			{
				if( e2.reasonCode != MQC.MQRC_TRUNCATED_MSG_ACCEPTED )
					throw e2;
			}
		}
	}

	//===============================================================================
	// run method
	//-------------------------------------------------------------------------------
	// This is the method that gets called by the thread which acts as the MQ async 
	// parent. It sets up the MQ client environment and connects to the queue manager; 
	// the constructor checks asynchInitialized to find out whether that worked.
	//===============================================================================
	 public void run()
	 {
		try
		{
			MQEnvironment.hostname = hostName;
			if (port != 0)
				MQEnvironment.port = port;

			MQEnvironment.channel = clientChannel;

			if (!getQMgrConnection(qMgrName))
				return;

			asynchInitialized = true;
		}
		catch(java.lang.OutOfMemoryError e)
		{
			// Out of memory: log if still possible, then exit.
			try {CxContext.log.logMsg(e);}
			catch(java.lang.OutOfMemoryError ee) {}
			while(true)
			{
				System.exit(-1);
			}
		}
		catch(Throwable e)
		{
			CxContext.log.logMsg(e);
		}
	}

	//===============================================================================
	// This drops an MQSeries message off the queue.
	//-------------------------------------------------------------------------------
	// The message matching the given context is read with truncation accepted, 
	// which removes it from the queue.
	//===============================================================================
	public void removeEvent(MsgContext ctx)
		throws MsgDrvException
	{
		MQGetMessageOptions gmOptions = new MQGetMessageOptions();
        // Accepting truncation lets the one-byte buffer remove messages of any size.
        gmOptions.options |= MQC.MQGMO_ACCEPT_TRUNCATED_MSG;
            
		try
		{ 
			MQMessage msg = null;  
			msg = new MQMessage();
			// The get matches on this message id, so only the message for this context is taken.
			msg.messageId = ctx.getMsgContext();
            
			mqResilientGetTrunc( msg, gmOptions );
			msg = null;
		}
		catch(MQException e)
		{
			throw new MsgDrvException(CxContext.msgs.generateMsg(
												  9037, CxMsgFormat.XRD_FATAL,
												  ctx.getMsgContextAsHexString(),
												  connectorName,
												  CxMQSession.getMQException(e)));
		}
	}

	//===============================================================================
	// This is called when the connector receives a MsgContext from the hub. The 
	// purpose of this method is to retrieve the recoverable event from MQ that is 
	// associated with that message context. Note that if there are errors, the MQ 
	// driver may need to reconnect, or it may be returning a non-recoverable exception.
	//===============================================================================
	public WIPObject readThisEvent(MsgContext ctx)
		throws MsgDrvException
	{
		BusObjMsgObject obj;
		MsgUtil msgUtil    =  new MsgUtil();
		CxMQMapping mqm    =  new CxMQMapping();
		MQGetMessageOptions gmo = new MQGetMessageOptions();
        
		// Browse leaves the message on the queue; removeEvent later takes it off.
		gmo.options += MQC.MQGMO_BROWSE_FIRST;
       
		// throw out any existing byte array marker
		MQMessage msg = null;
        
		msg                 =  new MQMessage();
		msg.messageId       =  ctx.getMsgContext();
      
		try
		{
			mqResilientGet(msg, gmo);
			obj = (BusObjMsgObject) mqm.mapToTypedMsg(msg, mqm.getHeader(msg));

			if (MsgDriver.myTrace.isEnabled())
				msgUtil.traceRecoveredMsg( obj );

			msgUtil        =  null;
			msg            =  null;
			gmo            =  null;
			return obj;
		}
		catch (MQException e)
		{
			// An empty result means the context points at no message, so it gets its own exception
			// type at a lower severity.
			if(e.reasonCode == MQC.MQRC_NO_MSG_AVAILABLE)
				throw new MsgDanglingMessageContextException(CxContext.msgs.generateMsg(9038, CxMsgFormat.XRD_WARNING,
										  connectorName,
										  ctx.getMsgContextAsHexString(),
										  CxMQSession.getMQException(e)));

			throw new MsgDrvException(CxContext.msgs.generateMsg(9038, CxMsgFormat.XRD_FATAL,
										  connectorName,
										  ctx.getMsgContextAsHexString(),
										  CxMQSession.getMQException(e)));
		}
	}
	
	//===============================================================================
	// This attempts to create a connection to the queue manager, retrying up to 
	// CxMQSession.MAX_CONNECT_TRIES times while the connection is reported broken.
	//===============================================================================
	public boolean getQMgrConnection(String qMgrName)
	{
		boolean retCode = false;
		int     tryCount = 0;
        
		while (retCode == false)
		{
			try
			{
				qMgr = new MQQueueManager(qMgrName);
				retCode = true;
			}
			catch (MQException e)
			{
				// Only a broken connection is retried, up to MAX_CONNECT_TRIES times after the
				// first attempt; other reasons are logged and return false.
				if ((e.reasonCode == MQC.MQRC_CONNECTION_BROKEN) &&
					(tryCount < CxMQSession.MAX_CONNECT_TRIES))
				{
					tryCount++;
					// Slightly randomize threads to wake up at different times.
					try
					{
						Thread.currentThread();
						// A random wait of 0 to 499 ms keeps threads from reconnecting in
						// lockstep.
						Thread.sleep((int) (Math.random()  * 500)); 
					}
					catch(InterruptedException exx){}
				}
				else
				{
					CxVector args;
					args = new CxVector(1);
					args.addElement(connectorName);
					CxContext.log.logMsg(CxContext.msgs.generateMsg(9004, CxMsgFormat.XRD_FATAL, args,
										 CxMQSession.getMQException(e)));
					break;
				}
			}
		}

		return(retCode);
	}
}
