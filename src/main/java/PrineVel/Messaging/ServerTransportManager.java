/*
 * Builds and holds the transport objects a connector controller uses, chosen by an integer code: 1
 * is IIOP, 4 is the packet sync driver and 0 is the message driver. The constructor only picks the
 * client and request proxies. startAcceptConnections later creates the IDL controller, the
 * recovery proxy and, for codes other than 1 and 4, the message-driver interface. Calls must
 * therefore follow the order construct, startAcceptConnections, then initDone and the
 * exported-object getters. Until startAcceptConnections has run, those getters return null and
 * initDone on transport 0 would dereference a null field.
 */
package PrineVel.Messaging;

import Connector.AgentProxyConsumer;
import Connector.Controller;
import Connector.MsgDrvInterface;
import Connector.NonOptimizedWIPRecovery;
import Connector.RecoveryProxy;

import PrineVel.Connectors.ConnectorConstants;
import PrineVel.Connectors.ConnectorManager;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxLogging;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.IIOP.IDLAgentProxy;
import PrineVel.Messaging.IIOP.IDLController;
import PrineVel.Messaging.IIOP.IDLSlaveAgentProxy;
import PrineVel.Tracing.TraceLevelChecker;
import PrineVel.CxMsgFormat;

public class ServerTransportManager
{
    private static final String copyright = "(C) Copyright Northwind Systems 1997, 2003.";

    ////////////////////////////////////////////////////////////////////////
    // FIELDS
    ////////////////////////////////////////////////////////////////////////
    private int deliveryTransport;

    /**
     * Assigned once in the constructor. For transport 4 this is the same object as requestProxy.
     */
    private ClientProxy   clientProxy;

	private RequestProxy requestProxy;

    /**
     * Stays null until startAcceptConnections assigns it.
     */
    private RecoveryProxy recoveryProxy;

    // References to class owner
    private ConnectorManager owner;

    private AgentProxyConsumer agentProxyConsumer;

    // IIOP specific objects members
    private IDLController             idlController;

    /**
     * Set to a real object only in the default branch of startAcceptConnections and left null for
     * transports 1 and 4.
     */
    private MsgDrvInterface           msgDrvInterface;

    // Configuration file access
    private TraceLevelChecker         config;

    /**
     * True only together with transport 1, because the constructor rejects every other
     * combination.
     */
    boolean isAgentMaster;
    
    ////////////////////////////////////////////////////////////////////////
    // METHODS
    ////////////////////////////////////////////////////////////////////////
	public ServerTransportManager(Controller controller, AgentProxyConsumer consumer, int transport, boolean isMasterTransportManager) throws TransportException
	{
        // master/slave communication requires IIOP (1)
        if (isMasterTransportManager && transport != 1)
        {
            // The check runs before any field is assigned, so a master manager on transport 4
            // fails at once.
            throw new TransportException(CxContext.msgs.generateMsg("Agent master/slave communication only supports IIOP transport", CxMsgFormat.XRD_ERROR));
        }
        
        owner = controller;
        // The cast sits outside the try, so a config of another type escapes as ClassCastException
        // instead of TransportException.
        config = (TraceLevelChecker)controller.getConfig();
		agentProxyConsumer = consumer;
		deliveryTransport = transport;
        isAgentMaster = isMasterTransportManager;
		
		if (config.isTraceEnabled())
			trace("Creating ServerTransportManager for connector " +
              controller.getName() + " with delivery transport = " +
			  ConnectorConstants.getTransportString(transport));

        try
        {
            switch (transport)
		    {
		        // A single formatter object serves as both the client proxy and the request proxy.
		        case 4: // packet sync driver
		            clientProxy = new ServerPacketSyncDrvFormatter(controller, consumer, transport);
                    requestProxy = (ServerPacketSyncDrvFormatter)clientProxy;
                    break;

                // Every code other than 4, including 0, gets an IDL proxy. A master gets the
                // slave-agent proxy, and either one must also implement RequestProxy for the cast
                // below.
                default:
                    if (isAgentMaster)
                        clientProxy = new IDLSlaveAgentProxy(controller, consumer);
                    else
                        clientProxy = new IDLAgentProxy(controller, consumer);
                    requestProxy = (RequestProxy)clientProxy;
                    break;
            }
        } catch (Throwable t)
        {
	        // Any Throwable from proxy creation, including a failed cast, is wrapped into message
	        // 14315 with the exception text but no stack trace.
	        String errMsgParamStr = CxLogging.getExceptionStringWithoutStackTrace(t);

            throw new TransportException(CxContext.msgs.generateMsg(14315, CxMsgFormat.XRD_ERROR, errMsgParamStr));
        }
	}

    ////////////////////////////////////////////////////////////////////////
    // Getters
    ////////////////////////////////////////////////////////////////////////
    // Read-only
    public ClientProxy getClientProxy() { return clientProxy;   }

	public RequestProxy getRequestProxy() { return requestProxy;   }

    /**
     * Holds the raw transport code given to the constructor, even a code that no switch here
     * names.
     */
    public int getTypeForDeliveryTransport() { return deliveryTransport;   }

    ////////////////////////////////////////////////////////////////////////
    // PUBLIC METHODS
    ////////////////////////////////////////////////////////////////////////
    public void stopAcceptConnections() throws TransportException
    {
    }

    /**
     * Returns null until startAcceptConnections has run.
     */
    public RecoveryProxy getRecoveryProxy() { return recoveryProxy;   }

    public void startAcceptConnections() throws TransportException
    {
        if (config.isTraceEnabled())
            trace("Processing startAcceptConnection");

       try
       {
            switch (deliveryTransport)
        {
            case 1: // IIOP
                    idlController = new IDLController((Controller)owner);
                    msgDrvInterface = null;
                    recoveryProxy = new NonOptimizedWIPRecovery((Controller)owner);
                    break;

                // The formatter is told to accept connections only after the IDL controller and
                // recovery object exist.
                case 4: // packet sync driver
                    idlController = new IDLController((Controller)owner);
                msgDrvInterface = null;
                recoveryProxy = new NonOptimizedWIPRecovery((Controller)owner);
                ((ServerPacketSyncDrvFormatter)clientProxy).startAcceptConnections();
                break;

            default:
                    idlController = new IDLController((Controller)owner);
                msgDrvInterface = new MsgDrvInterface((Controller)owner, agentProxyConsumer);
                    // For the message driver, one object serves both for delivery and as the
                    // recovery proxy.
                    recoveryProxy = msgDrvInterface;
                    break;
            }
        } catch (InterchangeExceptions ex)
        {
            // Only InterchangeExceptions are converted. Other runtime failures propagate
            // unchanged.
            throw new TransportException (ex.getExceptionObject());
        }
    }

    // Signals the end of initialization to the transport in use.
    public void initDone()
    {
        switch (deliveryTransport)
        {
            // Relies on msgDrvInterface having been set by startAcceptConnections, which happens
            // only in its default branch.
            case 0: // message driver
                msgDrvInterface.initDone();
                break;

            case 4: // packet sync driver
                ((ServerPacketSyncDrvFormatter)clientProxy).initEventFlow();
                break;

            // IIOP needs no end-of-initialization signal.
            default:
                break;
        }
    }

    // Return the object that will be exported for incoming deposits
    public Object getDeliveryExportedObject()
    {
        Object exportedObject = null;

        if (config.isTraceEnabled())
            trace("Processing getDeliveryExportedObject");

        switch (deliveryTransport)
        {
            case 1: // IIOP
                exportedObject = idlController;
                break;
            // IIOP and the packet sync driver both export the IDL controller, so transports 1 and
            // 4 give the same object here.
            case 4: // packet sync driver
                exportedObject = idlController;
                break;
            default:
                // For transport 0 this is the message-driver interface, or null if
                // startAcceptConnections has not run.
                exportedObject = msgDrvInterface;
                break;
        }

        return exportedObject;
    }

    // Return the object that will be exported for admin calls
    public Object getAdminExportedObject()
    {
        Object exportedObject = null;

        if (config.isTraceEnabled())
            trace("Processing getAdminExportedObject");

        // Admin calls always go through the IDL controller, whatever the delivery transport.
        exportedObject = idlController;

        return exportedObject;
    }

    /**
     * The cast holds because owner is assigned from a Controller in the constructor.
     */
    private void trace(String message)
    {
        ((Controller)owner).trace(message);
    }

    private void logMsg(CxExceptionObject excObj)
    {
        ((Controller)owner).logMsg(excObj);
    }

    /**
     * Plain equality on the transport code. For example, a manager built with 4 given an agent
     * type of 1 returns false.
     */
    public boolean verifyAgentAndControllerDeliveryTransports(int type)
    {
        boolean isEqual=false;
        if(type==deliveryTransport)
            isEqual=true;
    
        return isEqual;
    }
    
}
