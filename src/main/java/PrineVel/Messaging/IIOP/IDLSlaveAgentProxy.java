/*
 * Connects a slave controller to its agent over CORBA and relays single-key polls and business
 * objects to it. The constructor ties the proxy to its controller, its consumer and the
 * controller's configuration, and prepares a keep-alive thread that runs this proxy.
 * sendKeyToSlave and postBusObj both check the connected state first. Any CORBA system failure
 * during a call sets the state to 0, and the overridden setConnectedState passes every state
 * change on to the owning connection's status as well.
 */
package PrineVel.Messaging.IIOP;

import JalvoDor.AgentSlaveController;
import JalvoDor.AppEndConfig;
import JalvoDor.StringBucket;

import Connector.AgentProxyConsumer;
import Connector.Controller;

import PrineVel.BusinessObject;
import PrineVel.CachingServices.OperationFailedException;
import PrineVel.CxContext;
import PrineVel.Exceptions.AppResponseTimeoutException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.TransportException;
import PrineVel.Exceptions.UnableToLoginToAppException;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;
import PrineVel.CxMsgFormat;

import PrideTia.IConnAgent;
import PrideTia.IConnAgentOperations;
import PrideTia.byteArrayHolder;

import java.io.UnsupportedEncodingException;

import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/**
 * Agent proxy used by a slave controller to talk to its agent.
 */
public class IDLSlaveAgentProxy extends IDLAgentProxy
{
    private static final String copyright = "(C) Copyright Acme Systems 1997, 2003.";
    
    /**
     * The constructor appends " - " and the controller name, so a controller named "Orders" gets a
     * thread called "SlaveKeepAlive - Orders".
     */
    public static final String KEEPALIVE_THREAD_PREFIX = "SlaveKeepAlive";
    
    //===============================================================================
    // Constructor method
    //-------------------------------------------------------------------------------
    // @param theController the controller this proxy works for.
    // @param theAgentProxyConsumer the consumer of this proxy.
    //===============================================================================
    public IDLSlaveAgentProxy(Controller theController, AgentProxyConsumer theAgentProxyConsumer)
    {  
        this.theController = theController;
        this.theAgentProxyConsumer = theAgentProxyConsumer;
        // The cast requires the controller's configuration to be an AppEndConfig, or a
        // ClassCastException is thrown here.
        this.config = (AppEndConfig)theController.getConfig();
        this.initThread = new Thread(this, KEEPALIVE_THREAD_PREFIX + " - " + theController.getName());
    }
    
    //===============================================================================
    // Builds the bind name of this controller's agent factory.
    //===============================================================================
	protected String agentFactoryNameToBind()
	{
		String s;
		
		// The interchange name comes before the controller name, so "IC1" and "Orders" give
		// "IC1OrdersAgent".
		s = AppEndConfig.getConfig().getConfigProp("InterchangeName") +
			theController.getName() + "Agent";
		
		return(s);
	}
	
	//===============================================================================
	// This method sends a single character poll key to the slave agent. Nothing is 
	// sent when not connected.
	//===============================================================================
	public void sendKeyToSlave(char key)
        throws TransportException
    {
        // A disconnected call returns quietly here, while postBusObj throws in the same state.
        if(getConnectedState() == 0)
        {
            if(config.isTraceEnabled())
                myTrace("sendKeyToSlave: Not connected");
            
            return;
        }
        
        if(config.isTraceEnabled())
            myTrace("Processing sendKeyToSlave: " + key);
        
        try
        {
            ((IConnAgentOperations)connectorAgent[0]).IsendPollKey(key);
        }
        catch(SystemException e)
        {
            if(config.isTraceEnabled())
                myTrace("IDL error processing sendKeyToSlave: " + e.toString());
            
            // Marking the proxy disconnected also updates the owning connection's status, and
            // later sends are skipped until the state changes again.
            setConnectedState(0);
            throw new TransportException(CxContext.msgs.generateMsg(
                9047, CxMsgFormat.XRD_ERROR, "sendKeyToSlave", e.toString()));
        }
    }
    
    public int postBusObj(StringBucket objectBucket, String ifName, boolean useExpiration,
        String uow, int maxRetries)
        throws TransportException
    {
        // Posting while disconnected fails at once with message 14240 rather than attempting the
        // remote call.
        if(getConnectedState() == 0)
        {
            if(config.isTraceEnabled())
                myTrace("postBusObj: Not connected");
            
            throw new TransportException(CxContext.msgs.generateMsg(14240, CxMsgFormat.XRD_ERROR));
        }
        
        return(processPostBusObj(objectBucket, ifName, useExpiration, uow));
    }
    
    protected int processPostBusObj(StringBucket objectBucket, String ifName, boolean useExpiration,
        String uow)
        throws TransportException
    {
        UnsupportedEncodingException ee;
        byteArrayHolder msgObjHolder;
        int retv;
        String eventID;
        
        try
        {
            // The object is sent as UTF-8 bytes inside a holder, so the agent can write a reply
            // object back into it. If the encoding fails, the failure is logged and -1 is returned
            // without contacting the agent.
            msgObjHolder = new byteArrayHolder(objectBucket.content.getBytes("UTF8"));
        }
        catch(UnsupportedEncodingException e)
        {
            ee = e;
            CxContext.log.logMsg(ee.getMessage());
            
            return(-1);
        }
        
        retv = 0;
        
        ReturnStatusDescriptor desc = new ReturnStatusDescriptor();
        // The status holder is an in/out parameter, seeded with the string form of a default
        // descriptor.
        StringHolder returnStatus = new StringHolder(desc.toStringMessage().toString());
        
        try
        {
            retv = ((IConnAgent)clientConnection.getClientConnection()).IpostBusObj(msgObjHolder, ifName, useExpiration,
                uow, returnStatus);
        }
        catch(SystemException e)
        {
            setConnectedState(0);
            
            // The event id is parsed out of the content only for the error text. If parsing fails,
            // "Unknown" is used instead.
            try { eventID = (new BusinessObject(new StringMessage(objectBucket.content, true))).getObjectEventId(); }
            catch(InterchangeExceptions ee2) { eventID = "Unknown"; }
            // A remote object that no longer exists gets its own message.
            if(e instanceof OBJECT_NOT_EXIST)
                throw new TransportException(CxContext.msgs.generateMsg(14321, CxMsgFormat.XRD_ERROR));

            
            throw new TransportException(CxContext.msgs.generateMsg(14201, CxMsgFormat.XRD_ERROR,"ObjectEventId = " + eventID));
        }
        
        // Only return codes 1 and -5 copy the agent's reply bytes back into the bucket, so the
        // caller sees the returned object. Any other code leaves the content as it was sent.
        if((retv == 1) || (retv == -5))
        {
            try
            {
                objectBucket.content = new String(msgObjHolder.value, "UTF8");
            }
            catch(UnsupportedEncodingException e)
            {
                ee = e;
                CxContext.log.logMsg(ee.getMessage());
                
                return(-1);
            }
        }
        
        // Codes -2 and -3 both use message 14200, with a different text and exception type. Every
        // other code is returned to the caller as is.
        if(retv == -2)
            throw new AppResponseTimeoutException(CxContext.msgs.generateMsg(14200, CxMsgFormat.XRD_ERROR, "AppResponseTimeout"));
        
        if(retv == -3)
            throw new UnableToLoginToAppException(CxContext.msgs.generateMsg(14200, CxMsgFormat.XRD_ERROR, "UnableToLogin"));
        
        return(retv);
    }
    
    //===============================================================================
    // Sets the connected state and also passes it on as the status of the 
    // owning connection.
    //===============================================================================
    protected void setConnectedState(int state)
    {
        super.setConnectedState(state);
        // The cast requires the controller to be an AgentSlaveController. A failure to set the
        // owning connection's status is ignored, so the local state change above still stands.
        try { ((AgentSlaveController)theController).getOwningConnection().setStatus(state); }
        catch(OperationFailedException e) {}
    }
}
