/*
 * Connects to an MQ queue manager using the MESSAGING configuration attributes, maps outgoing
 * objects to MQ messages through CxMQMapping and puts them on a queue, reconnecting and retrying
 * once when a put fails. createSession must run first, since it sets qMgr. publish opens putQueue,
 * which both send methods need. subscribe builds the listener and its thread, and the suspend,
 * resume, stop, recover and init-status calls all delegate to that listener. dequeueMsg and
 * readThisWIPObject use asyncAccess, which subscribe creates only when WIP is enabled.
 */
package PrineVel.Messaging.MQSeries;

import PrineVel.BusinessObject;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxObjectBase;
import PrineVel.CxVector;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.MsgDrvException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.DataCommSession;
import PrineVel.Messaging.MsgDriver;
import PrineVel.Messaging.MsgUtil;
import PrineVel.Messaging.ReceiverCallback;
import PrineVel.Messaging.UntypedMsgObject;
import PrineVel.StringMessage;
import PrineVel.WIPServices.MsgContext;
import PrineVel.WIPServices.WIPObject;
import PrineVel.CxMsgFormat;

import com.ibm.mq.MQC;
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

public class CxMQSession implements DataCommSession {
    private static final String copyright =
         "(C) Copyright IBM Corporation 1997, 2003.";

	public static final String QUEUE_MANAGER = "QUEUE_MANAGER";
	public static final String HOST_NAME = "HOST_NAME";
	public static final String PORT = "PORT";
	public static final String CLIENT_CHANNEL = "CLIENT_CHANNEL";
    private MsgUtil util;

    private CxMQAsyncAccess asyncAccess;

    private Object listenerThreadSemaphore;
    private boolean wakeListener = false;

    /**
     * Put options shared by every business-object send. Untyped sends build their own default
     * options instead.
     */
    MQPutMessageOptions pmo = new MQPutMessageOptions();

    private String name;
    private boolean isTransactional;
    private int syncMode;
    private MQQueueManager qMgr;
    private MQQueue putQueue;
    private Thread listenerThread;
    private CxMQListener mqListener;
    private CxMQMapping theMap = new CxMQMapping();

    /**
     * Caps retries on reason 2009 in createSession. With 10, there are up to 11 connection
     * attempts: the first, plus one per increment of tries from 0 to 10.
     */
    public static int MAX_CONNECT_TRIES = 10;

    public CxMQSession() {
        util = new MsgUtil();
	listenerThreadSemaphore = new Object();
    }

	public void recoverEvents() {
		mqListener.recoverEvents();
	}

    /**
     * QUEUE_MANAGER, HOST_NAME and CLIENT_CHANNEL are required. If any is missing, the call fails
     * with fatal message 9001 before any connection is attempted.
     */
    public void createSession(String aName,
			      boolean isTransactional,
			      int syncMode) throws MsgDrvException {

	String queueManager = null;
	String hostName = null;
	String clientChannel = null;
	int port = 0;
	String sport = null;
	try {

		queueManager =
	    	CxContext.config.getAttrValue("MESSAGING", QUEUE_MANAGER);
		hostName =
	    	CxContext.config.getAttrValue("MESSAGING", HOST_NAME);
		clientChannel =
	    	CxContext.config.getAttrValue("MESSAGING", CLIENT_CHANNEL);

	} catch (CxConfigException cce) {
            CxVector params = new CxVector(1);
            params.addElement("MQSERIES");
            throw new MsgDrvException(CxContext.msgs.generateMsg(9001, CxMsgFormat.XRD_FATAL, params,
     cce.getMessage()));
	}

	// A missing PORT gives 0, which leaves MQEnvironment.port as it was. A non-numeric PORT fails
	// with 9032.
	try{
	    	// Port is optional
		sport =
	    	CxContext.config.getAttrValue("MESSAGING", PORT);
		    port = Integer.parseInt(sport);
		}catch(CxConfigException ce){
		    port = 0;
		}catch(NumberFormatException nfe){
            CxVector params = new CxVector(4);
            params.addElement(queueManager);
            params.addElement(clientChannel);
            params.addElement(hostName);
            params.addElement(sport);
            throw new MsgDrvException(CxContext.msgs.generateMsg(9032, CxMsgFormat.XRD_FATAL, params,
     nfe.getMessage()));
	    }

	name = aName;

	// MQEnvironment fields are static, so these settings apply to every queue manager connection
	// made afterwards in the process, not just this session.
	MQEnvironment.hostname = hostName;
	MQEnvironment.channel = clientChannel;
	if (port != 0) {
		MQEnvironment.port = port;
	}

	boolean connected = false;
	int tries = 0;
	while (!connected) {
	    	try {
		    		// Reason code 2079 is excluded from MQException logging before each connection
		    		// attempt.
		    		MQException.logExclude(new Integer(2079));
		    		qMgr = new MQQueueManager(queueManager);
		    		connected = true;
	    	} catch (MQException mqe) {
				// Retry with a short random pause while the connection is refused
				if (mqe.reasonCode == 2009 && tries < MAX_CONNECT_TRIES) {
			    		tries++;
			    		try {
						// Waits between 0 and 499 ms so that concurrent sessions do not retry in
						// lockstep.
						Thread.currentThread().sleep((int) (Math.random() * 500));
			    		} catch (InterruptedException intEx) {}
				} else {
 		            CxVector params = new CxVector(4);
            		params.addElement(queueManager);
            		params.addElement(clientChannel);
            		params.addElement(hostName);
            		params.addElement(sport);
                    throw new MsgDrvException(CxContext.msgs.generateMsg(9032, CxMsgFormat.XRD_FATAL, params,
		     getMQException(mqe)));
				}
	    	} catch (Throwable t) {
		            CxVector params = new CxVector(4);
        		    params.addElement(queueManager);
        		    params.addElement(clientChannel);
        		    params.addElement(hostName);
        		    params.addElement(sport);
            		throw new MsgDrvException(CxContext.msgs.generateMsg(9032, CxMsgFormat.XRD_FATAL, params,
		    	 t.getMessage()));
	    	}

	}
    }
    public void createSession(String aName) throws MsgDrvException {
	createSession(aName, false, 0);
    }

    /**
     * Closes the current put queue and calls createSession repeatedly, sleeping before every
     * attempt, including the first. Returns true only if a session was made and the previous
     * queue, if any, was reopened.
     */
    private boolean reconnect() {
	boolean sessionMade = false;
	int tries = 0;
	int maxRetries = 0;
	String retryString = null;
	int sleepTime = 0;
	String sleepString = null;

	// The queue name is captured before closing so the same queue can be reopened on the new
	// manager. If putQueue is null, close throws, and the catch below absorbs it.
	String queueName = (putQueue != null) ? putQueue.name : null;
	try {
	    	putQueue.close();
	} catch (Exception e) {
		// ignored, the connection is being re-established anyway
	}

	// MAX_RETRIES defaults to 3 and SLEEP to 60 seconds when missing or non-numeric. With the
	// defaults, there are at most 3 attempts and up to 180 s of sleep.
	try {
		retryString =
	    	CxContext.config.getAttrValue("MESSAGING", "MAX_RETRIES");
	        maxRetries = Integer.parseInt(retryString);
	} catch (Exception e) {
		maxRetries = 3;
	}
	try {
		sleepString = CxContext.config.getAttrValue("MESSAGING", "SLEEP");
		sleepTime = Integer.parseInt(sleepString);
	} catch (Exception e) {
		sleepTime = 60;
	}

        // tries is compared before it is incremented, so a MAX_RETRIES of 0 makes no attempt and
        // returns false. Each attempt may also retry internally on reason 2009.
        while(!sessionMade && (tries++ < maxRetries)) {
	    try {
		Thread.currentThread().sleep(sleepTime * 1000);
	    } catch (InterruptedException intEx) {}

	    try {
		createSession(name, isTransactional, syncMode);
		sessionMade = true;
	    } catch (MsgDrvException mde) {
                sessionMade = false;
	    }
	}
	// After a new queue manager is created, putQueue is reopened on it.
	if (sessionMade && queueName != null) {
		try {
			putQueue = qMgr.accessQueue(queueName,
						MQC.MQOO_OUTPUT + MQC.MQOO_FAIL_IF_QUIESCING,
						null, null, null);
		} catch (MQException e) {
			sessionMade = false;
		}
	}
	return sessionMade;
    }
    /**
     * Makes at most two puts. If reconnect fails, the original exception is rethrown. A failure of
     * the second put propagates unchanged.
     */
    public void mqResilientPut(MQMessage msg, MQPutMessageOptions pmo) 
	throws MQException {

	try{
		putQueue.put(msg, pmo);
	}catch (MQException e){
		if(!reconnect()) throw e;
		putQueue.put(msg, pmo);
	}
    }

    public void publish(String aDestination) throws MsgDrvException { 
	try {
		// The destination is upper-cased, and the new queue replaces putQueue without closing the
		// one it held.
		putQueue = qMgr.accessQueue(aDestination.toUpperCase(),
					MQC.MQOO_OUTPUT + MQC.MQOO_FAIL_IF_QUIESCING,
					null, null, null);
		if(MsgDriver.myTrace.isEnabled())
			CxContext.trace.write("MESSAGING", "   ", // 3 spaces for indent
                CxContext.msgs.generateMsg(9025, CxMsgFormat.XRD_TRACE, aDestination).getMsg());	    
            
        } catch (MQException mqe) {
            CxVector params = new CxVector(1);
            params.addElement(aDestination);
            // A failure to open the queue is reported as warning 9003, with the MQ completion and
            // reason codes.
            throw new MsgDrvException(CxContext.msgs.generateMsg(9003, CxMsgFormat.XRD_WARNING, params,
     getMQException(mqe)));
	}
    }

    public void subscribe(String theTopic, ReceiverCallback cb)
	throws MsgDrvException {

	if (EngineGlobals.getWIPEnabled()) {
	    try {
                String asyncName = name + "Async";
		// The topic is upper-cased here and for the listener, so both open the same queue name.
		asyncAccess = new CxMQAsyncAccess(name, theTopic.toUpperCase()); 
	    } catch (MsgDrvException me) {
		throw new MsgDrvException(CxContext.msgs.generateMsg(9004, CxMsgFormat.XRD_WARNING, theTopic));
	    }
		if(MsgDriver.myTrace.isEnabled())
			CxContext.trace.write("MESSAGING", "   ", CxContext.msgs.generateMsg(9026, CxMsgFormat.XRD_TRACE, theTopic).getMsg());	    
	}

	try {
                String threadName = name + "Listener";
                                        // The listener gets this session, so it can call back into
                                        // it. The caller must start the thread obtained from
                                        // getListenerThread.
                                        mqListener = new CxMQListener(name, theTopic.toUpperCase(), cb, this);
		// The listener thread is created here but not started
		listenerThread = new Thread(mqListener, threadName); 
		
		
	    } catch (MsgDrvException me) {
                throw new MsgDrvException(CxContext.msgs.generateMsg(9004, CxMsgFormat.XRD_FATAL, theTopic, me.getMessage()));
	}
    }

    public void send(BusObjMsgObject theObj) throws MsgDrvException {
        // Mapping errors surface as MsgDrvException before any put is tried.
        MQMessage msg = (MQMessage) theMap.mapToMsg(theObj);
        try {

            mqResilientPut(msg, pmo);
	    
	    if(MsgDriver.myTrace.isEnabled())
			util.traceSend(theObj);
        } catch (MQException e) {
            CxVector params = new CxVector(1);

            // The message text is parsed as a BusinessObject only to name it in error 9005. If
            // parsing fails, "Malformed Business Object" is reported instead.
            StringMessage txtParse = new StringMessage((String) theObj.getMsg(), true);

            CxObjectBase bizObj = null;

			try{
	            bizObj = new BusinessObject(txtParse);
			}catch(Exception se){
            	params.addElement("Malformed Business Object");
                throw new MsgDrvException(CxContext.msgs.generateMsg(9005, CxMsgFormat.XRD_FATAL, params,
     getMQException(e)));
			}
	    
            params.addElement(bizObj.getName());
            throw new MsgDrvException(CxContext.msgs.generateMsg(9005, CxMsgFormat.XRD_FATAL, params,
     getMQException(e)));
        }
    }
    
    public void send(UntypedMsgObject theObj) throws MsgDrvException {
        MQMessage msg = (MQMessage) theMap.mapToMsg(theObj);
        try {
			// Unlike business-object sends, each untyped send uses fresh default put options.
			MQPutMessageOptions pmo = new MQPutMessageOptions();
			String dummyVal = (String) theObj.getMsg();

			mqResilientPut(msg, pmo);
	    	if(MsgDriver.myTrace.isEnabled())
				util.traceSend(theObj);
        } catch (MQException e) {
            CxVector params = new CxVector(1);
            // The error parameters carry the message text itself, because an untyped message has
            // no business-object name to report.
            params.addElement((String) theObj.getMsg());
            throw new MsgDrvException(CxContext.msgs.generateMsg(9006, CxMsgFormat.XRD_FATAL, params,
     getMQException(e)));
        }
    }
    
    public boolean supportsPeek() {
	return true;
    }

    public boolean isPersistent() {
        return true;
    }
    
    /**
     * Formats the two codes. For example, completion 2 and reason 2009 give "MQSeries:Completion
     * code 2 Reason code 2009".
     */
    public static String getMQException(MQException e) {
        return "MQSeries:" + "Completion code " + e.completionCode + " Reason code " + e.reasonCode;
    }
    
    /**
     * Needs asyncAccess, which exists only if subscribe ran with WIP enabled.
     */
    public void dequeueMsg(WIPObject theObj) throws MsgDrvException {
        MsgContext msgContext = theObj.getWIPKey().getMsgContext();

        asyncAccess.removeEvent(msgContext);
    }
    
    public WIPObject readThisWIPObject(WIPObject theObj) throws MsgDrvException {
        return asyncAccess.readThisEvent((MsgContext) theObj);
    }
    public String getName() {
	return name;
    }
    public void setName(String aName) {
	name = aName;
    }
    public boolean getIsTransactional() {
	return isTransactional;
    }
    public void setIsTransactional(boolean is){
	    isTransactional = is;
    }
    public int getSyncMode() {
	return syncMode;
    }
    public void setSyncMode(int mode){
	    syncMode = mode;
    }
    public com.ibm.mq.MQQueue getPutQueue(){
	    return putQueue;
    }
    public void setPutQueue(com.ibm.mq.MQQueue queue){
	    putQueue = queue;
    }
    public Thread getListenerThread() {
	return listenerThread;
    }
    /**
     * This and the following listener calls require subscribe to have created mqListener.
     */
    public void suspendMessaging() {
        mqListener.suspendListener();
    }

    public void resumeMessaging() {
        mqListener.resumeListener();
    }
   
        public boolean getInitStatus() {
          return mqListener.getInitStatus();
        }

    public void stopMessaging() {
        mqListener.stopListener();
    }
}
