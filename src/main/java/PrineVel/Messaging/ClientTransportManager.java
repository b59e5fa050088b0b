/*
 * Builds and holds the set of proxies a connector agent uses to reach the server for one delivery
 * transport, and runs the agent's incoming-call listener. The constructor picks the proxy objects
 * from the transport code and the slave flag, often letting one object fill several roles, and the
 * getters then return them unchanged. startAcceptConnections creates and starts the listener once,
 * and stopAcceptConnections deactivates it, also stopping the server proxy's session when that
 * proxy is a ClientPacketSyncDrvFormatter. getBenchAdminProxy checks the server's bench admin
 * reference through the metadata proxy before handing out the bench command object.
 */
package PrineVel.Messaging;

import JalvoDor.Agent;
import JalvoDor.AgentBusinessObjectManager;
import JalvoDor.AppEndConfig;
import JalvoDor.EventMsgInterface;

import PrineVel.BenchMark.BenchAdminProxy;
import PrineVel.Connectors.ConnectorConstants;
import PrineVel.Connectors.ConnectorManager;
import PrineVel.CxContext;
import PrineVel.CxLogging;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.IIOP.BaseIDLControllerProxy;
import PrineVel.Messaging.IIOP.IDLAgentServer;
import PrineVel.Messaging.IIOP.IDLControllerProxy;
import PrineVel.Messaging.IIOP.IDLMasterControllerProxy;
import PrineVel.Messaging.jms.CMEProxy;
import PrineVel.CxMsgFormat;

public class ClientTransportManager {
    private static final String copyright = 
        "(C) Copyright Sample Software Ltd 1997, 2003.";

    /**
     * Transport code passed to the constructor; it selects the proxy wiring there and the stop
     * path in stopAcceptConnections.
     */
    private int deliveryTransport;
    private ServerProxy serverProxy;
    private DeliveryProxy deliveryProxy;
    private CMEProxy cmeProxy;
    private AccessRequestProxy accessRequestProxy;
    private MetaDataProxy metadataProxy;
    private BenchAdminProxy benchmarkCmdObject;
    private ConnectorManager owner = null;
    /**
     * Set on the first startAcceptConnections call and reused after that; it stays null until
     * then.
     */
    private Object listener = null;
    private boolean isAgentSlave = false;
            
    public ClientTransportManager(Agent owner, int deliveryTransport, boolean needsDeliveryProxy, boolean isAgentSlave) throws TransportException {
        this.owner = owner;
       this.deliveryTransport = deliveryTransport;
       this.isAgentSlave = isAgentSlave;

      // Tracing is skipped when owner is null.
      if(AppEndConfig.traceLevel >= 5){
           if( owner != null ){                                     
              owner.trace(
                 "Creating ClientTransportManger for connector " + owner.getName() + 
                 " for delivery transport " +
                 ConnectorConstants.getTransportString(deliveryTransport) +
                 ". And isAgentSlave = " + isAgentSlave);
           }
      }

      switch(this.deliveryTransport) {
         case 0:
             /* All these casts are a bit weird but are necessary to
                preserve type safety when returning the desired proxy 
                objects through the "get" methods below
             */
            accessRequestProxy = new IDLControllerProxy((Agent)(this.owner));
            // A slave agent sends server calls through its own IDLMasterControllerProxy, so the
            // access request proxy stays a separate object; otherwise one IDLControllerProxy fills
            // both roles.
            if (isAgentSlave) {
              serverProxy = new IDLMasterControllerProxy((Agent)(this.owner));
            }
            else {
              serverProxy = (IDLControllerProxy)accessRequestProxy;
            }
            if (needsDeliveryProxy) {
               // The owner must also be an AgentBusinessObjectManager here, or the cast throws
               // ClassCastException.
               deliveryProxy = new EventMsgInterface((AgentBusinessObjectManager)(this.owner));
            }
            // Metadata and bench commands go through the server proxy, so for a slave the master
            // proxy object must also pass these casts.
            metadataProxy = (IDLControllerProxy)serverProxy;
            benchmarkCmdObject = (BaseIDLControllerProxy)serverProxy;   
            break;

         // Transport 1 wires its proxies like transport 0 except for delivery, which goes through
         // IDL controller proxies instead of EventMsgInterface.
         case 1:
            accessRequestProxy = new IDLControllerProxy((Agent)(this.owner));
            if (isAgentSlave) {
              serverProxy = new IDLMasterControllerProxy((Agent)(this.owner));
            }
            else {
              serverProxy = (IDLControllerProxy)accessRequestProxy;
            }
            if (needsDeliveryProxy) {
               // A slave gets a third IDLControllerProxy for delivery, distinct from the access
               // request proxy; a non-slave reuses the shared proxy.
               if (isAgentSlave) {
                 deliveryProxy = new IDLControllerProxy((Agent)(this.owner));
               }
               else {
                 deliveryProxy = (IDLControllerProxy)serverProxy;
               }
            }
            benchmarkCmdObject = (BaseIDLControllerProxy)serverProxy;
            metadataProxy = (IDLControllerProxy)serverProxy;
            break;

      // Transport 4 routes delivery, and the CME proxy, through a ClientPacketSyncDrvFormatter.
      case 4:
         if (isAgentSlave) {
           accessRequestProxy = new IDLControllerProxy((Agent)(this.owner));
           serverProxy = new IDLMasterControllerProxy((Agent)(this.owner));
           benchmarkCmdObject = (BaseIDLControllerProxy)serverProxy;
           metadataProxy = (IDLControllerProxy)serverProxy;
           if (needsDeliveryProxy) {
             // One formatter object serves as both the delivery proxy and the CME proxy; neither
             // is set when needsDeliveryProxy is false.
             deliveryProxy = new ClientPacketSyncDrvFormatter( ((Agent)(this.owner)), this.deliveryTransport );
             cmeProxy = (ClientPacketSyncDrvFormatter)deliveryProxy;
           }
         }
         else { 
           // A non-slave uses one formatter for the server, metadata and access request roles;
           // benchmarkCmdObject is not assigned on this path, so it stays null.
           serverProxy = new ClientPacketSyncDrvFormatter( ((Agent)(this.owner)), this.deliveryTransport );
           if (needsDeliveryProxy) {
              deliveryProxy = (ClientPacketSyncDrvFormatter)serverProxy;
              cmeProxy = (ClientPacketSyncDrvFormatter)serverProxy;
           }
           metadataProxy = (ClientPacketSyncDrvFormatter)serverProxy;
           accessRequestProxy = (ClientPacketSyncDrvFormatter)serverProxy;
         }
         break;

      // Any other transport code leaves every proxy null, so the getters return null.
      default:
         break;

      }
   }
	
   // Creates a delivery proxy and runs as a non-slave agent.
   public ClientTransportManager(Agent owner, int deliveryTransport) throws TransportException {
      this(owner, deliveryTransport, true, false);
   }

   public CMEProxy getCMEProxy() {
      return this.cmeProxy;
   }

   public ServerProxy getServerProxy() {
      return this.serverProxy;
   }

   public AccessRequestProxy getAccessRequestProxy() {
      return this.accessRequestProxy;
   }

   public DeliveryProxy getDeliveryProxy() {
      return this.deliveryProxy;
   }

   public MetaDataProxy getMetaDataProxy() {
      return metadataProxy;
   }

   public int getTypeForDeliveryTransport() {
      return deliveryTransport;
   }

   public ConnectorManager getOwner(){
      return this.owner;
   }

   /**
    * Whatever the transport, the only branch creates and starts an IDLAgentServer on the first
    * call; later calls find the listener set and do nothing. Always returns null.
    */
   public Object startAcceptConnections() throws TransportException {
      if(AppEndConfig.traceLevel >= 5){
	      this.owner.trace("Processing startAcceptConnections");
	  }
      try {
         switch (deliveryTransport) {
         default:
            if (listener == null) {
               listener = new IDLAgentServer( ((Agent)(this.owner)));
               ((IDLAgentServer)listener).start();
            }
            break;
         }
      } catch (Throwable t) {
         // Any Throwable from creating or starting the server, errors included, is rethrown as a
         // TransportException whose message holds the exception text without its stack trace.
         String exceptionStrWithoutStackTrace = 
					CxLogging.getExceptionStringWithoutStackTrace(t);
			throw new TransportException(CxContext.msgs.generateMsg(17300, CxMsgFormat.XRD_ERROR, 
					exceptionStrWithoutStackTrace));
      }
      return null;
   }
    
   public void stopAcceptConnections() throws TransportException {
      if(AppEndConfig.traceLevel >= 5){
         owner.trace("Processing stopAcceptConnections");
      }
      switch (deliveryTransport) {
      // For transports 4 and 5 the server proxy's session is stopped when it is a
      // ClientPacketSyncDrvFormatter.
      case 4:
      case 5:
         if (listener != null) {
            ((IDLAgentServer)listener).deactivate();
         }
         // Only a formatter server proxy has a session to stop here; for a slave on transport 4
         // the server proxy is an IDLMasterControllerProxy, so only the listener is deactivated.
         if (serverProxy instanceof ClientPacketSyncDrvFormatter) {
            ((ClientPacketSyncDrvFormatter)serverProxy).stopSession();
         }
         break;
      default:
         // Nothing is deactivated if startAcceptConnections never ran.
         if (listener != null) {
            ((IDLAgentServer)listener).deactivate();
         }
         break;
      }
   }
	
   public Object getListener() {
      return listener;
   } // getListener()
				
   /**
    * Chooses the helper by the runtime type of the metadata proxy; if it is neither an
    * IDLControllerProxy nor a ClientPacketSyncDrvFormatter, or is null, the method returns null.
    */
   public BenchAdminProxy getBenchAdminProxy() {
      BenchAdminProxy helper=null;
      if( metadataProxy instanceof IDLControllerProxy)
         helper = (IDLControllerProxy)metadataProxy;
      else  {
         if( metadataProxy instanceof ClientPacketSyncDrvFormatter)
            helper = (BaseClientPacketSyncDrvFormatter)metadataProxy;
			}
      if (helper == null)
         return null;
      try {
         // This call only checks that the server's bench admin reference can be obtained, and its
         // result is discarded; a TransportException is logged and gives a null return.
         helper.getServerBenchAdminObjReference();
      } catch (TransportException e) {
         CxContext.log.logMsg(e);
         return null;
      }
      // Returns the bench command object set by the constructor, not the helper; for transport 4
      // without the slave flag it was never assigned, so this is null.
      return this.benchmarkCmdObject; 
   } 
}
