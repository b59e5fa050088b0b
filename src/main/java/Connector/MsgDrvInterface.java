package Connector;

import JalvoDor.StringBucket;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.MsgDrvException;
import PrineVel.Exceptions.SerializationVersionFormatException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.DataCommSession;
import PrineVel.Messaging.MsgDriver;
import PrineVel.Messaging.ReceiverCallback;
import PrineVel.Messaging.RequestProxy;
import PrineVel.Messaging.TransactionBusObjMsgObject;
import PrineVel.Messaging.UntypedMsgObject;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;
import PrineVel.TransactionBusinessObject;
import PrineVel.CxMsgFormat;

import Server.InterchangeServerMain;

import java.util.StringTokenizer;

/** 
* MsgDrvInterface connects a controller to the messaging session.
  It receives business objects and acknowledgements and posts
  business objects.
 */
public class MsgDrvInterface implements ReceiverCallback, RequestProxy, RecoveryProxy
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    // hDataCommSess is the handle to the messaging session.
    protected String listenQ, sendQ;
    protected Controller controller;
    protected AgentProxyConsumer agentProxyConsumer;
    protected DataCommSession hDataCommSess;
    private ControllerEndConfig config=null;

    /**
      * MsgDrvInterface constructor.
    */

    protected MsgDrvInterface()  {
    }

    /**
     * A BusObjManager serves as both the controller and the acknowledgement consumer, and uses the
     * fixed queue names "AP/BusinessObject" and "IC/BusinessObject".
     */
    public MsgDrvInterface(BusObjManager bom) throws InterchangeExceptions {
	    this (bom, bom, "AP/BusinessObject", "IC/BusinessObject");
    }

    /**
     * Queue names are built from the controller name and the server name, e.g. controller "Orders"
     * on server "ICS1" listens on "AP/Orders/ICS1" and sends to "IC/ICS1/Orders".
     */
    public MsgDrvInterface (Controller controller, AgentProxyConsumer agentProxyConsumer) 
    	throws InterchangeExceptions {
	    this (	controller, agentProxyConsumer, "AP/" + controller.getName() + '/' + InterchangeServerMain.getServerName(), 
			"IC/" + InterchangeServerMain.getServerName() + '/' + controller.getName());
    }

    /**
      * MsgDrvInterface constructor.
    */

    public MsgDrvInterface (Controller controller, AgentProxyConsumer agentProxyConsumer, 
			String listenQ, String sendQ) throws InterchangeExceptions {
        this.controller = controller;
        this.agentProxyConsumer = agentProxyConsumer;

        this.listenQ = listenQ;
        this.sendQ = sendQ;
        config = (ControllerEndConfig)controller.getConfig();


        // The session is created before subscribing; if the subscribe fails the handle is cleared
        // so later calls cannot use a half-built session.
        hDataCommSess = (new MsgDriver()).createSession(controller.getName());

        try {
            controller.logMsg(CxContext.msgs.generateMsg(14100, CxMsgFormat.XRD_INFO, listenQ));
            hDataCommSess.subscribe(listenQ, this);
        }
        catch (MsgDrvException e) {
            hDataCommSess = null;
            throw e;
        }
        catch (Exception e) {
            hDataCommSess = null;
            throw new MsgDrvException(CxContext.msgs.generateMsg(14300, CxMsgFormat.XRD_ERROR, e.toString()));
        }
    }

    /**
     * Starts the session's listener thread only when the session reports it is not yet
     * initialised, so messages are not handled before the controller is ready.
     */
    private void init()
    {
        if(config.isTraceEnabled()) {
            controller.trace("MsgDrvInterface init()");
        }
        if (hDataCommSess.getInitStatus() == false) {
            Thread msgThread = hDataCommSess.getListenerThread();
            if( msgThread != null) {
                msgThread.start();
            }
        }
    }////private void init()

    /**
     * gets called by the messaging callback.
     */
    public void receiverCallback(BusObjMsgObject data) {
        gotBusObj(data);
    }////public void receiverCallback(BusObjMsgObject data)

    /**
     * gets called by the messaging callback.
     * may be ack
     */
    public void receiverCallback(UntypedMsgObject data) {
        gotAck(data);
    }//// public void receiverCallback(UntypedMsgObject data)

    /** Called upon when a business object is received from
        the messaging session.
        @param in An instance of BusObjMsgObject that is read from the Transmittor.
    */

    public void gotBusObj (BusObjMsgObject in)
    {
        if (config.isTraceEnabled()){
            controller.trace("MsgDrvInterface gotBusObj()");
        }

	// A return of -1 from the controller means the object was not delivered; it is logged with its
	// id and body and then dropped.
	if (controller.deliverBusObj(in) == -1)
	    controller.logMsg(CxContext.msgs.generateMsg(14108, CxMsgFormat.XRD_INT_ERROR, in.getMagicId(), (String)in.getMsg()));
    }////public void gotBusObj (BusObjMsgObject in)


    /**
    * No-op.
    * @param busObjName    Name of Business Object
    * @param connectorName Intended target connector Name
    * @param verb The method to carry out
    * @param magicId The unique busoboject ID
    */
 
    public void postBusObj(String busObjName, String connectorName, String verb, int magicId) 
    {
    }////public void postBusObj(String busObjName, String connectorName, String verb, int magicId) 

    /**
     * Sends a business object over the messaging session.
     * @param bo    Representation of business objects.
     * @param connectorName Intended target connName
     * @param verb The method to carry out
     * @param magicId The unique id 
     */

    public void postBusObj(BusinessObject bo, String connectorName, String verb, int magicId) 
    {
        if (config.isTraceEnabled()){
            controller.trace("MsgDrvInterface postBusObj()");
        }
        try {
	    // For TransactionBOs, create a TransactionBusObjMsgObject
	    BusObjMsgObject msgobj;
	    // Transactional objects need the transactional message type so the receiver can tell them
	    // apart; both types carry the same serialised body.
	    if (bo instanceof TransactionBusinessObject)
	    {
	    	// Create the TransactionBusObjMsgObject
	    	msgobj = new TransactionBusObjMsgObject(bo.toStringMessage().toString(),
		    connectorName);
	    } else
	    {
	    	// create a regular BusObjMsgObject
	    	msgobj = new BusObjMsgObject(bo.toStringMessage().toString(),
		    connectorName);
	    }

            // always sets the error string to "null"
            ReturnStatusDescriptor errorObj = new ReturnStatusDescriptor();
            // The literal string "null" is sent as the error text, not a Java null.
            errorObj.setErrorString("null");
            msgobj.setReturnObj(errorObj);

            hDataCommSess.send(msgobj);
        }
        catch (MsgDrvException e) {
            controller.logMsg(CxContext.msgs.generateMsg(14104, CxMsgFormat.XRD_ERROR, e.getMessage()));
        }
    }////public void postBusObj(BusinessObject bo, String connectorName, String verb, int magicId)

    /**
     * Call this after the base Controller initscript
     * is complete.
     */
    public void initDone() {
        init();
    }

    /**
     * This method gets called by the msg callback
     * and handles an acknowledgement message.
     */
    private void gotAck(UntypedMsgObject msgobj) {
        if(config.isTraceEnabled()) {
            controller.trace("MsgDrvInterface gotAck()");
        }
        String msg = (String) msgobj.getMsg();

        // Ack fields are separated by the \3 character: "ACK", the status, a flag, and then an
        // optional error message whose own fields are separated by \4.
        StringTokenizer tok = new StringTokenizer(msg, "\3");

        // A message too short for an expected field makes nextToken throw NoSuchElementException,
        // which this method does not catch.
        if(!tok.nextToken().equals("ACK")) {
            controller.logMsg(CxContext.msgs.generateMsg(14107, CxMsgFormat.XRD_INT_ERROR));
            return ;
        }

        String status = tok.nextToken();
        if(config.isTraceEnabled()) {
            controller.trace("MsgDrvInterface: Received ack, status =" + status);
        }

        ReturnStatusDescriptor rsd = null;
        // The error descriptor is built only when the flag says "ErrorMsgPresent"; otherwise it is
        // passed on as null.
        if(tok.nextToken().equals("ErrorMsgPresent")) {
            StringMessage errormsg = new StringMessage(tok.nextToken(), "\4");
            try {
                rsd = new ReturnStatusDescriptor(errormsg);
            } catch (SerializationVersionFormatException e) {
                controller.logMsg( CxContext.msgs.generateMsg( 202, CxMsgFormat.XRD_INT_ERROR));
                return ;
            }
        }

        String id = msgobj.getMagicId();
        // Acks carrying the id "cookie" are parsed but never delivered.
        if(false == id.equals("cookie")) {
            int res = agentProxyConsumer.deliverAcknowledge(status, id, rsd);
            // A nonzero result is only traced; the ack is not retried.
            if(res != 0) {
                if(config.isTraceEnabled()) {
                    controller.trace("MsgDrvInterface: deliver Ack failed for cookie: " + id);
                }
            }
        }
    }//// private void gotAck(UntypedMsgObject msgobj)

    /**
     * No-op.
     */
    public void benchSync(Object obj) {}
 
    /**
     * No-op.
     */
    public void benchSync(Object obj, boolean b) {}

    public DataCommSession getSessionHdl() {
        return hDataCommSess;
    }

    /**
     * These calls assume the constructor succeeded, because the session handle is cleared when
     * subscribing fails.
     */
    public void deactivate() {
        hDataCommSess.suspendMessaging();
    }

    public void activate() {
        hDataCommSess.resumeMessaging();
    }

    /**
     * Not supported; always throws.
     * @exception PrineVel.Exceptions.TransportException
     *
     */
    public void createSession() throws TransportException
    {
	throw new TransportException(null);
    }

    /**
     * Not supported; always throws.
     * @exception TransportException
     */
    public void stopSession() throws TransportException
    {
	throw new TransportException(null);
    }

    /**
     * Recover events through the messaging session, if one exists.
     * @exception TransportException
     */
    public void recoverEvents() throws TransportException
    {
	if (config.isTraceEnabled())
	  controller.trace("MsgDrvInterface: recovering events");
	// With no session this does nothing and returns normally.
	try
	{
	  if (hDataCommSess!=null)
	    hDataCommSess.recoverEvents();
	}
	catch (MsgDrvException e)
	{
	  throw new TransportException(CxContext.msgs.generateMsg(14313, CxMsgFormat.XRD_ERROR, controller.getName(), e.getMessage()));
	}
    }////public void recoverEvents()  throws TransportException
    
    
    /**
     * No-op; always returns 0.
     * @param boString Business Object to transmit
     * @exception TransportException
     */
    public int postBusObj(StringBucket boString, String verb,
	boolean forceDelivery, String connector, int  unique_id) throws TransportException
    {
	return 0;
    }

}
