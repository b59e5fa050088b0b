/*
 * Reads messages from one MQ queue and passes each to the receiver callback inherited from
 * CommonListener. The constructor connects to the queue manager and opens getQueue, and both must
 * exist before any read loop runs. run() chooses one of two modes. wipListen is a single-threaded
 * browse-then-get loop that stores subscription deliveries persistently. wipQueueListen starts
 * LockRequestor threads that call listenOptimizedWIP, share one browse cursor under m_MQReadLock,
 * and let a LockManager decide which thread removes, stores and delivers. All loops read
 * isSuspended and shutdownRequested and wait on runSemaphore, which suspendListener,
 * resumeListener and stopListener change and signal.
 */
package PrineVel.Messaging.MQSeries;

import Connector.BusObjManager;

import PrineVel.BusinessObject;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.EngineGlobals;
import PrineVel.EngineInterface;
import PrineVel.Exceptions.CxEngineObjectNotFound;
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
import PrineVel.WIPServices.MsgContext;
import PrineVel.WIPServices.WIPKey;
import PrineVel.WIPServices.WIPObject;
import PrineVel.CxMsgFormat;

import com.ibm.mq.MQC;
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMD;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;


/**
 * This represents the listener process.  It listens for incoming messages on
 * an MQ queue and processes them accordingly.
 */
public class CxMQListener extends CommonListener implements Runnable {

	private static final String copyright = "(C) Copyright Example Corp. 1997, 2003.";

	private MQQueue		getQueue;
	private String		qMgrName = null;
	private String		queueName;
	private MQQueueManager qMgr;
	private BusObjManager	bom;
	private boolean benchMarking = false;
	private boolean bRecoveryMode = false;
	private Object runSemaphore = new Object();
	private volatile boolean isSuspended = false;
	private boolean initStatus = false;
	private boolean shutdownRequested = false;
	private int waitInterval;
	private LockManager m_LockManager;
	private CxVector m_LockRequestors;
	boolean 	m_readFirstMsg = false;

	MQGetMessageOptions m_gmo;
	MQGetMessageOptions m_gmoBrowseFirst;
	MQGetMessageOptions m_gmoBrowseNext;
	Object m_MQReadLock = new Object();

	CxMQMapping m_theMap = new CxMQMapping();
 
	/**
	 * The main constructor for CxMQListener
	 * 
	 * @param name  the name of this listener
	 * @param queueName  the queue to listen on
	 * @param callback   the callback to call when a message is ready
	 * @param session    the session associated with this listener
	 */
	public CxMQListener(String name, String queueName, ReceiverCallback callback, DataCommSession session) throws MsgDrvException {
		super(name, callback, session);

		this.queueName = queueName;

		String			returnMessage = null;
		int			port;
		String			channelName;
		MsgUtil			msgUtils = new MsgUtil();
		String			hostName = null;

		// If any of these three settings cannot be read, the failure is logged and the constructor
		// returns normally with qMgr and getQueue still unset, instead of throwing.
		try {
			this.qMgrName = CxContext.config.getAttrValue("MESSAGING", "QUEUE_MANAGER");
			hostName = CxContext.config.getAttrValue("MESSAGING", "HOST_NAME");
			channelName = CxContext.config.getAttrValue("MESSAGING", "CLIENT_CHANNEL");
		} catch (CxConfigException e) {
			returnMessage = CxContext.msgs.generateMsg(9001,CxMsgFormat.XRD_FATAL,"MQSERIES").toString() + e.getMessage();
			CxContext.log.logMsg(CxContext.msgs.generateMsg(9044,CxMsgFormat.XRD_FATAL,connectorName,returnMessage));
			return;
		}
		
		try {
			// WAIT_INTERVAL is given in seconds and stored in milliseconds, so 5 becomes 5000. A
			// missing or non-numeric value falls back to 20000 ms.
			waitInterval = Integer.parseInt(CxContext.config.getAttrValue("MESSAGING", "WAIT_INTERVAL")) * 1000;
		}
		catch(Exception e) {
			// set default wait interval
			waitInterval = 20000;
		}
		// A missing PORT leaves port at 0, which keeps whatever MQEnvironment.port already holds.
		// A non-numeric PORT is logged and ends construction early.
		try {
			port = Integer.parseInt(CxContext.config.getAttrValue("MESSAGING", "PORT"));
		} catch (CxConfigException e) {
			port = 0;
		} catch (java.lang.NumberFormatException e) {
			returnMessage = CxContext.msgs.generateMsg(9001,CxMsgFormat.XRD_FATAL,"MQSERIES").toString() + e.getMessage();
			CxContext.log.logMsg(CxContext.msgs.generateMsg(9044,CxMsgFormat.XRD_FATAL,connectorName,returnMessage));
			return;
		}

		// MQEnvironment fields are static, so these values apply to every later MQQueueManager
		// connection in the JVM, including the ones made by reconnect.
		MQEnvironment.hostname = hostName;
		
		if (port != 0) {
			MQEnvironment.port = port;
		}	
	
		MQEnvironment.channel = channelName;
		
		// getQMgrConnection stores the new connection in qMgr, and the accessQueue call below
		// depends on it.
		if (getQMgrConnection(qMgrName) == false) {
			throw new MsgDrvException(CxContext.msgs.generateMsg(9051,CxMsgFormat.XRD_ERROR));
		}

		try {
			// Input plus browse on one handle lets the same getQueue serve both browse reads and
			// destructive gets. Fail-if-quiescing makes calls fail while the queue manager is
			// stopping.
			this.getQueue = this.qMgr.accessQueue(this.queueName,
					MQC.MQOO_INPUT_AS_Q_DEF
					+ MQC.MQOO_BROWSE
					+ MQC.MQOO_FAIL_IF_QUIESCING
					,qMgrName,null,null);//open options
			if (MsgDriver.myTrace.isEnabled(1)) {
				CxContext.trace.write("MESSAGING", "   ", CxContext.msgs.generateMsg(9026,CxMsgFormat.XRD_TRACE,this.queueName).getMsg());
			}
		} catch (MQException e) {
			CxVector vec = new CxVector(1);
			vec.addElement(queueName);
			returnMessage = CxContext.msgs.generateMsg(9004,CxMsgFormat.XRD_FATAL,vec,CxMQSession.getMQException(e)).getMsg();
			CxContext.log.logMsg(CxContext.msgs.generateMsg(9044,CxMsgFormat.XRD_FATAL,name,returnMessage));
			return;
		}
	}


	/**
	 * Closes the current handle and ignores a close failure. It reads MAX_RETRIES (default 3) and
	 * SLEEP in seconds (default 60), then makes one immediate connection attempt plus up to
	 * maxRetries more. With the defaults that is at most 4 attempts, 60 s apart. It returns true
	 * only if both the connection and the queue reopen succeed.
	 */
	private boolean reconnect() {
		int i=0;
		int maxRetries = 0;
		int sleep = 0;

		try {
			getQueue.close();
		} catch (MQException e) {
		}

		try {
			maxRetries= Integer.parseInt(CxContext.config.getAttrValue("MESSAGING", "MAX_RETRIES"));
		}
		catch (Exception e){
			maxRetries=3;
		}

		try {
			sleep = Integer.parseInt(CxContext.config.getAttrValue("MESSAGING", "SLEEP"));	
		}
		catch(Exception e) {
			sleep=60;
		}

		boolean connected = getQMgrConnection(qMgrName);	

		// i++ < maxRetries numbers the retries 1..maxRetries in the log message. With maxRetries 3
		// the loop logs 1 of 3, 2 of 3 and 3 of 3 before giving up.
		while (!connected && i++ < maxRetries) {
			CxContext.log.logMsg(CxContext.msgs.generateMsg(9053,CxMsgFormat.XRD_INFO,new Integer(i).toString(), new Integer(maxRetries).toString()));
			try {
				// SLEEP is in seconds, hence the factor 1000. An interrupt is ignored and the next
				// attempt follows at once.
				Thread.currentThread().sleep(sleep*1000);
			}
			catch (java.lang.InterruptedException e) {
			}

			connected = getQMgrConnection(qMgrName);
		}

		if (connected == true) {
			try {
				getQueue = qMgr.accessQueue(queueName,
						MQC.MQOO_INPUT_AS_Q_DEF + MQC.MQOO_BROWSE + MQC.MQOO_FAIL_IF_QUIESCING,
						qMgrName,null,null);//open options
				// Any exception while reopening the queue or in findLastEventInQueue counts as a
				// failed reconnect.
				findLastEventInQueue();
			}
			catch (Exception e) {
				connected = false;
			}
		}

		return connected;
	}

	/**
	 * Always reads from the current getQueue, so after a reconnect the next call uses the new
	 * handle.
	 */
	private void mqResilientGet(MQMessage message, MQGetMessageOptions gmo) throws MQException {
		mqResilientGet(getQueue, message, gmo);
	}

	private void mqResilientGet(MQQueue fromQueue, MQMessage message, MQGetMessageOptions gmo) throws MQException {
		try {
			fromQueue.get(message, gmo);	
		}
		catch (com.ibm.mq.MQException e) {
			// MQRC_NO_MSG_AVAILABLE is swallowed here, which leaves messageId unchanged; callers
			// poll on messageId and loop again. Any other reason code triggers one reconnect and a
			// single retry, on the reopened getQueue when the caller passed getQueue.
			if (e.reasonCode != MQException.MQRC_NO_MSG_AVAILABLE) {
				boolean wasGetQueue = (fromQueue == getQueue);
				if(reconnect()) {
					// reconnect() closed the old getQueue and opened a new one, so the retry uses
					// the new handle when the caller passed getQueue.
					if (wasGetQueue) fromQueue = getQueue;
					// This single retry is not wrapped. Any exception it throws, including no
					// message available, reaches the caller.
					fromQueue.get(message, gmo);
				}
				else {
					throw e;
				}
			}
		}
	}

	/**
	 * This starts the listener running
	 */
	public void run() {
		// initStatus is set before the shutdown check, so getInitStatus reports true even when run
		// exits at once.
		try {	

			this.initStatus = true;

			// A stop requested before the thread got here disconnects without listening at all.
			if(shutdownRequested()) 
			{
				qMgr.disconnect();
				return;
			}

			// look up the connector for this listener
			EngineInterface engine = null;
			// bom stays null when no engine is available or the connector lookup fails; the lookup
			// failure is only logged as a warning.
			try {
				engine = EngineGlobals.getEngine();
				if (engine != null)
					bom = engine.getConnector(connectorName);
			}
			catch (CxEngineObjectNotFound e) {
				CxContext.log.logMsg(CxContext.msgs.generateMsg(1705, CxMsgFormat.XRD_WARNING, connectorName));
			}

			// Only WIP enabled with a true WIP type selects the multi-threaded mode. Every other
			// combination uses wipListen.
			if (EngineGlobals.getWIPEnabled()) {
				if (EngineGlobals.getWIPType()) {
					wipQueueListen();
				} else {
					wipListen();
				}
			}
			else
				wipListen();

		} catch (java.lang.OutOfMemoryError e) {
			// Logging the error may itself run out of memory, so that second error is ignored
			// before the process exits with -1.
			try {
				CxContext.log.logMsg(e);
			}
			catch (java.lang.OutOfMemoryError f) {}

			while(true){
				System.exit(-1);
			}
		} catch(Throwable t) {
			// Any other throwable is logged and run returns, which ends this listener thread.
			CxContext.log.logMsg(t);
		}

	}


	/**
	 * Delivers the outstanding WIP events.
	 */
	public void recoverEvents() {
		// The flag is set even when WIP is disabled and nothing is delivered. A delivery failure
		// is logged twice, once raw and once wrapped in the fatal message.
		this.bRecoveryMode = true;
		if (EngineGlobals.getWIPEnabled()) {
			try {
				deliverOutstandingEvents(benchMarking);
			}
			catch (MsgDrvException mde) {
				CxContext.log.logMsg(mde.getMessage());
				String returnMessage = CxContext.msgs.generateMsg(9034, CxMsgFormat.XRD_FATAL, this.connectorName).getMsg();
				CxContext.log.logMsg(CxContext.msgs.generateMsg(9044,CxMsgFormat.XRD_FATAL,connectorName,returnMessage));
				return;
			}	
		}
	}

	/**
	 * Each pass browses the head of the queue, maps it, waits out any suspension and checks for
	 * shutdown. Only then does it remove the message with the non-browse gmo, using the ids the
	 * browse left in message. Removal and delivery order depends on the message type.
	 */
	private void wipListen() {
		String		returnMessage = null;
		boolean 	gotMessage = false;
		BusObjMsgObject busMsg = null;
		TransactionBusObjMsgObject transMsg = null;
		UntypedMsgObject untypedMsg = null;
		CxMsgHeader	msgHeader = null;
		CxMQMapping 	mapping	= new CxMQMapping();
		MsgUtil		msgUtils = new MsgUtil();
		MQGetMessageOptions gmo = null;

		gmo = new MQGetMessageOptions();

		MQGetMessageOptions browseGmo = new MQGetMessageOptions();
		// Browse-first plus wait restarts at the queue head on every pass, which returns the next
		// message once the previous one has been removed.
		browseGmo.options += MQC.MQGMO_BROWSE_FIRST+ MQC.MQGMO_WAIT;
		browseGmo.waitInterval = waitInterval;

		MQMessage message = new MQMessage();
		boolean listening = true;

		while (listening) {

			try {
				gotMessage = false;
				// mqResilientGet swallows a timeout without touching messageId, so resetting it
				// here lets the inner loop tell a timeout (still MQMI_NONE) from a real message.
				message.messageId = MQC.MQMI_NONE; // like clearing message
				while (gotMessage == false) {
					mqResilientGet(message, browseGmo);
					if (message.messageId != MQC.MQMI_NONE) gotMessage = true;
				}
				try {
					if (gotMessage == true) {
						msgHeader = mapping.getHeader(message);
			
						// Header type 1 maps to an untyped message, 2 to a business object and 3
						// to a transactional business object. Any other type is removed without
						// delivery.
						switch(msgHeader.type) {
				
						case 1:
							untypedMsg = mapping.mapToUntypedMsg(message, msgHeader);
							if (MsgDriver.myTrace.isEnabled(5)) 
								msgUtils.traceListen(untypedMsg);

							// Waits a single time while suspended. notifyAll in resumeListener
							// releases it.
							synchronized(runSemaphore) {
								if (getSuspended()) {
									try {runSemaphore.wait();} catch (InterruptedException e){};
								}
							}
								
							// Returning here leaves the browsed message on the queue, because the
							// destructive get has not happened yet.
							if(shutdownRequested()) return;
							// read message so as to remove it from queue
							mqResilientGet(message, gmo);
							callback.receiverCallback(untypedMsg);		
							untypedMsg = null;
							break;
						case 2:	
						
							busMsg = (BusObjMsgObject) mapping.mapToTypedMsg(message, msgHeader);
							if (MsgDriver.myTrace.isEnabled(5)) 
								msgUtils.traceListen(busMsg);
								// For SubscriptionDelivery the order is store, remove, then
								// deliver. Other business objects are delivered first and removed
								// after the callback returns.
								String mgc = busMsg.getMagicId();
								if (mgc.equals("SubscriptionDelivery")) {
								// persistently store event for later when delivered
								try {
									// The event key is String.hashCode of the lock key string.
									// Equal key strings always give the same key, but different
									// strings can also collide.
									storeEventPersistently(busMsg, busMsg.getLockObject().getKeyStr().hashCode());
								}
								catch (MsgDrvException mde) {
									// A storage failure ends wipListen entirely and leaves the
									// message on the queue.
									CxContext.log.logMsg(mde.getExceptionObject());
									return;
								}
								synchronized(runSemaphore) {
									if (getSuspended()) {
										try {runSemaphore.wait();} catch (InterruptedException e){};
									}
								}
								
								if(shutdownRequested()) {
									break;
								}
								
								mqResilientGet(message, gmo);
								callback.receiverCallback(busMsg);		
								busMsg = null;
							}
							else {
								synchronized(runSemaphore) {
							
									if (getSuspended()) {
										try {runSemaphore.wait();} catch (InterruptedException e){};
									}

								}
								if(shutdownRequested()) {
									return;
								}
								callback.receiverCallback(busMsg);		
								// read message so as to remove it from queue
								mqResilientGet(message, gmo);
								busMsg = null;
							}
							break;
						case 3:
							transMsg = (TransactionBusObjMsgObject) mapping.mapToTypedMsg(message, msgHeader);
							if (MsgDriver.myTrace.isEnabled(5))
								msgUtils.traceListen(transMsg);
								// mgc is the variable declared in case 2, reused because both
								// cases share the switch scope.
								mgc = transMsg.getMagicId();	
								if (mgc.equals("SubscriptionDelivery")) {
								// store event persistently for later delivery	
								try {
									storeEventPersistently(transMsg, transMsg.getLockObject().getKeyStr().hashCode());
								}
								catch (MsgDrvException mde) {
									CxContext.log.logMsg(mde.getExceptionObject());
									return;
								}
								synchronized(runSemaphore) {
									
									if (getSuspended()) {
										try {runSemaphore.wait();} catch (InterruptedException e){};
									}
									
								}
								if(shutdownRequested()) {
									return;
								}
								mqResilientGet(message, gmo);
								callback.receiverCallback(transMsg);		
								transMsg = null;
							}
							else {
								synchronized(runSemaphore) {
									
									if (getSuspended()) {
										try {runSemaphore.wait();} catch (InterruptedException e){};
									}

								}
								if(shutdownRequested()) {
									return;
								}
								callback.receiverCallback(transMsg);		
								transMsg = null;
								// read message so as to remove it from queue
								mqResilientGet(message, gmo);
							}

							break;
						default:
							// remove a message of unknown type so the browse does not return it again
							mqResilientGet(message, gmo);
							break;
				
						}
					}
				}
				catch (MsgDrvException e) {
					// A mapping or callback failure logs a fatal message and ends the loop.
					returnMessage = e.getExceptionObject().getMsg();
					CxContext.log.logMsg(CxContext.msgs.generateMsg(9044,CxMsgFormat.XRD_FATAL,connectorName,returnMessage));
					listening = false;
				}
			} catch (com.ibm.mq.MQException e) {
				// Only a no-message reason from the retry after a reconnect reaches here. It is
				// ignored and browsing continues. Every other reason stops the loop.
				if (e.reasonCode != MQException.MQRC_NO_MSG_AVAILABLE) {
					returnMessage = CxMQSession.getMQException(e);
					CxContext.log.logMsg(CxContext.msgs.generateMsg(9044,CxMsgFormat.XRD_FATAL,connectorName,returnMessage));
					listening = false;
				}
			} 
		}
	}

	/**
	 * Prepares the shared get options and the LockManager, then starts ListenerConcurrency
	 * LockRequestor threads. Each thread is given this listener, and listenOptimizedWIP reads the
	 * fields set here, so they must be complete before any thread starts. The method returns after
	 * starting the threads.
	 */
	private void wipQueueListen() {
		m_readFirstMsg = false;
		m_gmo = new MQGetMessageOptions();

		m_gmoBrowseFirst = new MQGetMessageOptions();
		m_gmoBrowseFirst.options += MQC.MQGMO_BROWSE_FIRST;

		MQMessage message = new MQMessage();

		// When lastMsgRead is set, a browse-first matched on that id places the shared browse
		// cursor on it, so the first browse-next continues after it. On failure m_readFirstMsg
		// stays false and the first read uses browse-first.
		if (lastMsgRead != null)
		{
			try {
				message.messageId = lastMsgRead;
				mqResilientGet(message, m_gmoBrowseFirst);
				m_readFirstMsg = true;
			}
			catch (MQException mqEx) {}
		}
		

		m_gmoBrowseNext = new MQGetMessageOptions();
		m_gmoBrowseNext.options	+= MQC.MQGMO_BROWSE_NEXT + MQC.MQGMO_WAIT;
		m_gmoBrowseNext.waitInterval = waitInterval;

		// Waiting is added only now, so the positioning browse above returns immediately instead
		// of blocking.
		m_gmoBrowseFirst.options += MQC.MQGMO_WAIT;
		m_gmoBrowseFirst.waitInterval = waitInterval;

		int m_concurrency = 1;
		try {
			// A missing or non-numeric property keeps one thread. A value of zero or less starts
			// none.
			m_concurrency = Integer.parseInt(bom.getProperty("ListenerConcurrency"));
		}
		catch (Exception e) {
			// leave default 1
		}

		m_LockManager = new LockManager(bom.getName(), MsgDriver.myTrace.getLevel());
		m_LockRequestors = new CxVector();

		int i;

		// Every requestor is added to m_LockRequestors before any thread starts, so
		// stopThreadsOnError and stopListener always see the full set.
		for (i = 0; i < m_concurrency; i++) {
			LockRequestor r = new LockRequestor(this, bom.getName(), MsgDriver.myTrace.getLevel());
			m_LockRequestors.add(r);
		}
		// fire off listeners after all added

		for (i = 0; i < m_concurrency; i++) {
			LockRequestor r = (LockRequestor) m_LockRequestors.get(i);
			Thread t = new Thread(r);
			t.start();
		}

		CxContext.log.logMsg(CxContext.msgs.generateMsg(9081,CxMsgFormat.XRD_INFO,connectorName,new Integer(m_LockRequestors.size()).toString()));
	}

	/**
	 * Runs on each requestor thread. Under m_MQReadLock the thread advances the shared browse
	 * cursor to its own message and registers with the LockManager, so lock requests follow browse
	 * order. After that, only a thread for which isLockOwner returns true removes, stores or
	 * delivers. For subscription deliveries without delayed subscribers, the owner also collects
	 * the messages of waiting requestors and handles them as one batch.
	 */
	void listenOptimizedWIP(LockRequestor requestor) {
		String		returnMessage = null;
		boolean 	gotMessage = false;
		BusObjMsgObject busMsg = null;
		UntypedMsgObject untypedMsg = null;
		CxMsgHeader	msgHeader = null;
		MsgUtil		msgUtils = new MsgUtil();
		boolean listening = true;
		boolean isLockOwner = false;

		WIPObject[] persistentMessages = null;
		int[] eventKeys = null;
		MsgContext[] msgContexts = null;

		MQMessage mqMessage = new MQMessage();
		while (listening) {
			try {
				// An IOException from clearing is only printed, and the loop continues with the
				// reused message object.
				mqMessage.clearMessage();
			}
			catch (java.io.IOException ioe) {
				System.out.println("**** IOException occurred on MQ clear message");
			}
			persistentMessages = null;
			isLockOwner = false;

			try {
				gotMessage = false;
				
				synchronized (m_MQReadLock)	{
					// Only the first read by any thread uses browse-first. It then drops
					// m_gmoBrowseFirst and sets m_readFirstMsg, so every later read uses
					// browse-next.
					if (m_readFirstMsg == true) {
						mqMessage.messageId = MQC.MQMI_NONE; // like clearing message
						while (gotMessage == false) {
							mqResilientGet(mqMessage, m_gmoBrowseNext);
							if (mqMessage.messageId != MQC.MQMI_NONE)
								gotMessage = true;
						}
					}
					else { // first time read; use browse first
						mqMessage.messageId = MQC.MQMI_NONE; // like clearing message
						while (gotMessage == false) {
							mqResilientGet(mqMessage, m_gmoBrowseFirst);
							if (mqMessage.messageId != MQC.MQMI_NONE)
								gotMessage = true;
						}
						m_gmoBrowseFirst = null;
						m_readFirstMsg = true;
					}
			
					// acquire lock for getting next message set if any
					m_LockManager.requestLock(requestor);
				}
				
				try {
					msgHeader = m_theMap.getHeader(mqMessage);
			
					switch(msgHeader.type) {
				
					case 1:
						untypedMsg = m_theMap.mapToUntypedMsg(mqMessage, msgHeader);
						if (MsgDriver.myTrace.isEnabled(5)) 
							msgUtils.traceListen(untypedMsg);
				
						// isLockOwner can block. An interrupt stops every requestor, but this pass
						// continues with isLockOwner still false.
						try {isLockOwner = requestor.isLockOwner();} catch (InterruptedException ie) { stopThreadsOnError(ie);}
						synchronized(runSemaphore) {
							if (getSuspended()) {
								try {runSemaphore.wait();} catch (InterruptedException e){};
							}
						}
									
						if(shutdownRequested()) {
							return;
						}

						// A thread that is not the owner leaves the message on the queue and
						// delivers nothing.
						if (isLockOwner) {
							// read message so as to remove it from queue
							mqResilientGet(mqMessage, m_gmo);
							callback.receiverCallback(untypedMsg);		
						}

						untypedMsg = null;
						break;
					case 2:	
							
						busMsg = (BusObjMsgObject) m_theMap.mapToTypedMsg(mqMessage, msgHeader);
						if (MsgDriver.myTrace.isEnabled(5)) 
							msgUtils.traceListen(busMsg);

						// The message, its hashed event key and its MQ message id go into
						// m_WIPContext, where the lock owner can collect them through
						// getRequestSet.
						requestor.m_WIPContext.m_WIPObj = busMsg;
						requestor.m_WIPContext.m_EventSeqKey = busMsg.getLockObject().getKeyStr().hashCode();
						requestor.m_WIPContext.m_MsgCtx = new MsgContext(mqMessage.messageId);

						String mgc = busMsg.getMagicId();
						try {	
							if (mgc.equals("SubscriptionDelivery")) {
								String busObjSpecName = BusinessObject.getSpecNameFromBusObjString((String)busMsg.getWIPObject());
								try {isLockOwner = requestor.isLockOwner();} catch (InterruptedException ie) { stopThreadsOnError(ie);}
								if  (isLockOwner) {	
									// When bom is null, the batching branch is taken. With delayed
									// subscribers, this single event is stored alone and removed
									// right away.
									if ((bom != null) && (bom.hasDelayedSubscribersForEvent(busObjSpecName) == true)) {
										// delayed subscribers exist for the event: store it on its own
										storeEventPersistently(requestor.m_WIPContext.m_WIPObj, requestor.m_WIPContext.m_EventSeqKey);
										mqResilientGet(mqMessage, m_gmo); 
									}
									else {
										// store this message together with the messages of the waiting requestors
										List s = m_LockManager.getRequestSet(requestor);
										if (s != null) {
											int nSize = s.size();
											// The owner's message sits at index 0 and waiting
											// requestors follow in list order. Two waiters give
											// three entries, with the waiters at 1 and 2, and the
											// delivery loop below uses the same order.
											persistentMessages = new BusObjMsgObject[nSize +1];
											eventKeys = new int[nSize +1];
											msgContexts = new MsgContext[nSize +1];
											persistentMessages[0] = requestor.m_WIPContext.m_WIPObj;
											eventKeys[0] = requestor.m_WIPContext.m_EventSeqKey;
											msgContexts[0] = requestor.m_WIPContext.m_MsgCtx;
											for (int i = 0; i < nSize; i++) {
												LockRequestor lr = (LockRequestor) s.get(i);
												persistentMessages[i+1] = lr.m_WIPContext.m_WIPObj;
												eventKeys[i+1] = lr.m_WIPContext.m_EventSeqKey;
												msgContexts[i+1] = lr.m_WIPContext.m_MsgCtx;
												// wake up the waiting requestor; its message is stored with this set
												lr.wakeup();
											}
											// The whole set is stored with a single call after
											// every waiting requestor has been woken.
											storeEventPersistently(msgContexts, persistentMessages, eventKeys);
										}
										else {
											storeEventPersistently(requestor.m_WIPContext.m_MsgCtx,
												requestor.m_WIPContext.m_WIPObj,
												requestor.m_WIPContext.m_EventSeqKey);
										}
									}
								}
							}
							else {
								// Non-subscription messages still ask for ownership, so only the
								// owner removes and delivers them below.
								try {isLockOwner = requestor.isLockOwner();} catch (InterruptedException ie) { stopThreadsOnError(ie);}
							}
						}
						catch (MsgDrvException mde) {
							// A storage failure stops every requestor thread and then ends this
							// one. The finally block still releases the lock.
							stopThreadsOnError(mde);
							CxContext.log.logMsg(CxContext.msgs.generateMsg(9044,CxMsgFormat.XRD_FATAL,connectorName,mde.getExceptionObject().getMsg()));
							return;
						}
									
						synchronized(runSemaphore) {
							if (getSuspended()) {
								try {runSemaphore.wait(); // wait suspends thread, not suspends listener API
								} catch (InterruptedException e){
								}
							}
						}

						// A positive listener time delays each business-object delivery by that
						// many milliseconds. The int cast is used only for the log text.
						long listenerTimeMillis = EngineGlobals.getListenerTime();
						if (listenerTimeMillis > 0) {
							CxContext.log.logMsg(CxContext.msgs.generateMsg(190,CxMsgFormat.XRD_INFO,"Mq Listener Thread",new Integer((int)listenerTimeMillis).toString()));
							try {
								Thread.currentThread().sleep(listenerTimeMillis);
							}
							catch (java.lang.InterruptedException e) {
							}
						}
	
						if(shutdownRequested()) {
							return;
						}
										
						if (isLockOwner) {
							// Subscription deliveries skip this get; the delayed-subscriber branch
							// already removed its message.
							if (!mgc.equals("SubscriptionDelivery")) {
								// read message so as to remove it from queue
								mqResilientGet(mqMessage, m_gmo);
							}
							// A batch delivers every collected message on the owner's thread,
							// including those browsed by other requestors.
							if (persistentMessages != null) {
								for (int i = 0; i < persistentMessages.length; i++) {
									callback.receiverCallback((BusObjMsgObject)persistentMessages[i]);
								}
							}
							else
								callback.receiverCallback((BusObjMsgObject)requestor.m_WIPContext.m_WIPObj);
						}
						busMsg = null;
						break;
					default:
						break;
					}
				}
				catch (MsgDrvException e) {
					// The break runs the finally block, which releases the lock before the loop
					// ends.
					stopThreadsOnError(e);
					returnMessage = e.getExceptionObject().getMsg();
					CxContext.log.logMsg(CxContext.msgs.generateMsg(9044,CxMsgFormat.XRD_FATAL,connectorName,returnMessage));
					break;
				}
			} 
			catch (com.ibm.mq.MQException e) {
					// A no-message reason is not fatal. It only resets m_readFirstMsg. Any other
					// reason stops all requestors.
					if (e.reasonCode != MQException.MQRC_NO_MSG_AVAILABLE) {

							returnMessage = CxMQSession.getMQException(e);
							CxContext.log.logMsg(CxContext.msgs.generateMsg(9044,CxMsgFormat.XRD_FATAL,connectorName,returnMessage));
							stopThreadsOnError(e);
							break;
					}
					m_readFirstMsg = false;
			}

		     finally {
				// Runs on every pass and on every exit path, so a requestor never keeps the lock
				// past its iteration. A shut-down requestor leaves the loop here.
				m_LockManager.releaseLock(requestor);
				if (requestor.isshutdown()) {
					return;
				}
		    }
		}
		
}

	/**
	 * Called only from listenOptimizedWIP, after wipQueueListen has filled m_LockRequestors. It
	 * shuts down the LockManager and calls errorshutdown on every requestor, including the calling
	 * thread's own.
	 */
	private void stopThreadsOnError(Exception e) {
		CxContext.log.logMsg(CxContext.msgs.generateMsg(9082,CxMsgFormat.XRD_ERROR,connectorName,e.getMessage()));
		if (m_LockManager != null) {
			m_LockManager.shutdown();
		}
		Iterator iter = m_LockRequestors.iterator();
		while (iter.hasNext())
			((LockRequestor) iter.next()).errorshutdown();
	}

	/**
	 * listen to queue and give any messages to a callback.
	 */
	public void listen() {
		// Not called from run. Gets here are destructive, so each message leaves the queue before
		// the suspension and shutdown checks run.
		String		returnMessage = null;
		boolean 	gotMessage = false;
		BusObjMsgObject busMsg = null;
		UntypedMsgObject untypedMsg = null;
		CxMsgHeader	msgHeader = null;
		CxMQMapping 	mapping	= null;
		MsgUtil		msgUtils = new MsgUtil();
		MQGetMessageOptions gmo = null;

		boolean listening = true;

		mapping  = new CxMQMapping();
		gmo = new MQGetMessageOptions();
		// Wait makes each get block up to waitInterval. A timeout leaves messageId at MQMI_NONE,
		// so the inner loop repeats.
		gmo.options += MQC.MQGMO_WAIT;
		gmo.waitInterval = waitInterval;

		MQMessage message = new MQMessage();

		while (listening) {

			try {
				gotMessage = false;

				message.messageId = MQC.MQMI_NONE; // like clearing message
				while (gotMessage == false) {
					mqResilientGet(message, gmo);
					if (message.messageId != MQC.MQMI_NONE) gotMessage = true;
				}
				
				try {
					if (gotMessage == true) {
						msgHeader = mapping.getHeader(message);
			
						// Only types 1 and 2 are delivered. Any other type has already been
						// removed by the get and is skipped.
						switch(msgHeader.type) {
				
						case 1:
							untypedMsg = mapping.mapToUntypedMsg(message, msgHeader);
							if (MsgDriver.myTrace.isEnabled(5)) 
								msgUtils.traceListen(untypedMsg);

							synchronized(runSemaphore) {
							
								if (getSuspended()) {
									try {runSemaphore.wait();} catch (InterruptedException e){};
								}

							}
								if(shutdownRequested()) {
									return;
								}
							callback.receiverCallback(untypedMsg);		
							untypedMsg = null;

							break;
						case 2:	
						
							busMsg = (BusObjMsgObject) mapping.mapToTypedMsg(message, msgHeader);
							if (MsgDriver.myTrace.isEnabled(5)) 
								msgUtils.traceListen(busMsg);
							synchronized(runSemaphore) {
							
								if (getSuspended()) {
									try {runSemaphore.wait();} catch (InterruptedException e){};
								}

							}
							if(shutdownRequested()) {
								return;
							}
							callback.receiverCallback(busMsg);		
							busMsg = null;
							break;
						default:
							break;
				
						}
					}
				}
				catch (MsgDrvException e) {
					returnMessage = e.getExceptionObject().getMsg();
					CxContext.log.logMsg(CxContext.msgs.generateMsg(9044,CxMsgFormat.XRD_FATAL,connectorName,returnMessage));
					listening = false;
				} 
			} catch (com.ibm.mq.MQException e) {
				// A no-message reason can only come from the retry after a reconnect and is
				// ignored. Any other reason ends the loop.
				if (e.reasonCode != MQException.MQRC_NO_MSG_AVAILABLE) {

					returnMessage = CxMQSession.getMQException(e);
					CxContext.log.logMsg(CxContext.msgs.generateMsg(9044,CxMsgFormat.XRD_FATAL,connectorName,returnMessage));
					listening = false;
				}
			}
		}
	}

	/**
	 * make sure the queue is closed
	 */
	public void finalize(){
		// Runs only if the garbage collector finalizes this object. A close failure is logged
		// instead of thrown.
		try {
			this.getQueue.close();
		} catch (MQException e) {
			CxVector vec = new CxVector(1);
			vec.addElement(connectorName);
			CxContext.log.logMsg(CxContext.msgs.generateMsg(9008,CxMsgFormat.XRD_FATAL,vec,CxMQSession.getMQException(e)));		
		} 
	}

	/**
	 * Get a connection to the queue manager
	 * 
	 * @param qmName the queue manager name
	 * @return  whether the connection worked or not
	 */
	public boolean getQMgrConnection(String qmName){
		// Loops creating MQQueueManager, and the connection lands in qMgr. Reason 2009 is retried
		// up to CxMQSession.MAX_CONNECT_TRIES times after a random 0–499 ms pause, so a limit of N
		// allows N+1 attempts. Any other reason, or exhausted retries, logs and returns false.
		String returnMessage;
		boolean result=false;

		int connect = 0;

		while(!result){
			try{
				qMgr = new MQQueueManager(qmName);
				result=true;	
			}catch (com.ibm.mq.MQException e){
				switch (e.reasonCode) {
				case 2009 : 
					// connection broken: try connecting again
					if (connect < CxMQSession.MAX_CONNECT_TRIES) {
						try {
							connect++;

							Thread.currentThread().sleep((int)(Math.random() * 500));
							// This break leaves only the switch, so the while loop tries again. An
							// interrupt does the same, and that attempt still counts.
							break;
						} catch (java.lang.InterruptedException ie) {
							break;
						}
					}
					// retries exhausted: fall through and report the failure
				default :
					returnMessage = CxContext.msgs.generateMsg(9045,CxMsgFormat.XRD_FATAL,connectorName+CxMQSession.getMQException(e)).getMsg();
					CxContext.log.logMsg(CxContext.msgs.generateMsg(9044,CxMsgFormat.XRD_FATAL,connectorName,returnMessage).getMsg());
					return result;	
				}
			}
		}
		return result;
	}
	
	/**
	 * Read a specific event out of the queue again.
	 */
	public BusObjMsgObject readThisEvent(byte[] eventID, WIPKey readKey) throws MsgDrvException{ 
		// Browses without removing, with messageId set to eventID, so the default match options
		// find that specific message and leave it on the queue. The result carries readKey, and
		// readKey gets a MsgContext for the id. No message, or any non-MQ failure such as a cast
		// to BusObjMsgObject, is logged as a warning and returns null. Other MQ reasons throw
		// MsgDrvException.
		BusObjMsgObject busMsg = null;
		MsgUtil msgUtils = new MsgUtil();
		CxVector vec = null;
		CxMQMapping mapping = null;
		MQGetMessageOptions gmo = null;

		mapping = new CxMQMapping();
		gmo = new MQGetMessageOptions();
		gmo.options += MQC.MQGMO_BROWSE_FIRST;	

		MQMessage message = new MQMessage();

		message.messageId = eventID;

		try {
			mqResilientGet(message, gmo);
			busMsg = (BusObjMsgObject) mapping.mapToTypedMsg(message, mapping.getHeader(message));	
			busMsg.setWIPKey(readKey);	
			readKey.setMsgContext(new MsgContext(eventID,readKey));
			if (MsgDriver.myTrace.isEnabled(5))
				msgUtils.traceListen(busMsg);
		} catch (com.ibm.mq.MQException e) {
			Integer index = new Integer(readKey.getIndex());
			if (e.reasonCode == MQException.MQRC_NO_MSG_AVAILABLE) {
				CxContext.log.logMsg(CxContext.msgs.generateMsg(9042,CxMsgFormat.XRD_WARNING,index.toString(),connectorName));
				return null;
			}
			vec = new CxVector();
			vec.addElement(new Integer(readKey.getIndex()).toString());
			vec.addElement(connectorName);
			throw new MsgDrvException(CxContext.msgs.generateMsg(9039,CxMsgFormat.XRD_FATAL,vec,CxMQSession.getMQException(e)));
		} catch (Exception e) {
			Integer index = new Integer(readKey.getIndex());
			CxContext.log.logMsg(CxContext.msgs.generateMsg(9042,CxMsgFormat.XRD_WARNING,index.toString(),connectorName));
			return null;
		}
		return busMsg; 
	}

	/**
	 * Only sets the flag. Each loop sees it at its next suspension check.
	 */
	protected synchronized void suspendListener() {
		isSuspended = true;
	}

	/**
	 * Clears the flag and, under runSemaphore, matches the requestor count to ListenerConcurrency.
	 * With 4 requestors and a value of 2, numdiff is -2 and the two oldest get cleanshutdown. With
	 * 3 and a value of 5, two new threads are started and then added. Any exception, including a
	 * null m_LockRequestors outside the multi-threaded mode, is swallowed so notifyAll still runs.
	 */
	protected synchronized void resumeListener() {
		isSuspended = false;
		synchronized(runSemaphore) {
			int m_concurrency = 1;
			try {
				m_concurrency = Integer.parseInt(bom.getProperty("ListenerConcurrency"));
				int numdiff = m_concurrency - m_LockRequestors.size();
				if (numdiff < 0) {
					int i = 0;
					for (i = numdiff; i < 0; i++) {
						LockRequestor r = (LockRequestor) m_LockRequestors.remove(0);
						r.cleanshutdown();
					}
					CxContext.log.logMsg(CxContext.msgs.generateMsg(9081,CxMsgFormat.XRD_INFO,connectorName,new Integer(m_LockRequestors.size()).toString()));
				}
				else if (numdiff > 0) {
					int i = 0;
					CxVector temp = new CxVector();
					for (i = 0; i < numdiff; i++) {
						temp.add(new LockRequestor(this, bom.getName(), MsgDriver.myTrace.getLevel()));
					}
					for (i = 0; i < numdiff; i++) {
						LockRequestor r = (LockRequestor) temp.get(i);
						Thread t = new Thread(r);
						t.start();
					}
					m_LockRequestors.addAll(temp);
					CxContext.log.logMsg(CxContext.msgs.generateMsg(9081,CxMsgFormat.XRD_INFO,connectorName,new Integer(m_LockRequestors.size()).toString()));
				}
			}
			catch (Exception e) {
			}
			
			// Releases every thread blocked in runSemaphore.wait, not just one.
			runSemaphore.notifyAll();
		}
	}

	protected boolean getSuspended() {
		// isSuspended is volatile, so this unsynchronized read sees the latest value set by
		// another thread.
		return isSuspended;
	}

	protected boolean getInitStatus() {
		return initStatus;
	}

	synchronized private boolean shutdownRequested() {
		return shutdownRequested;
	}

	protected synchronized void stopListener() {
		// Setting the flag before any resume makes every thread released from the suspension wait
		// find the shutdown at its next check.
		shutdownRequested = true;
		// requestors only exist when listening through wipQueueListen
		if (m_LockRequestors != null) {
			Iterator iter = m_LockRequestors.iterator();
			while (iter.hasNext()) {
				((LockRequestor)iter.next()).cleanshutdown();			
			}
		}
		
		// Suspended threads are blocked in runSemaphore.wait. Resuming wakes them so they can see
		// the shutdown and return.
		if (this.getSuspended()) {
			this.resumeListener();
		}
		
	}
}
