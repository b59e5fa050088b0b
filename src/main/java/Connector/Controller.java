/*
 * Declares the operations a business-object manager adds on top of ConnectorManager. These cover
 * agent message logging, business-object delivery and synchronous consumption, collaboration
 * names, domain-state setters, subscription and status queries, serialized specs, delta property
 * support and a WIP index. ConnectorMonitorHandler takes an instance for its name and version.
 */
package Connector;

import PrineVel.Connectors.ConnStatus;
import PrineVel.Connectors.ConnectorManager;
import PrineVel.CxExceptionObject;
import PrineVel.DeliveryItem;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.CwConnectorSubInfo;
import PrineVel.Messaging.CwProperty;
import PrineVel.ReturnStatusDescriptor;

/**
 * The Interface to the class that manages BOEs. 
 *
 * @see 		PrineVel.Connectors.ConnectorManager
 * @see			BusObjManager
 */


public interface Controller extends ConnectorManager 
{
	public static final String copyright = "(C) Copyright Example Software Co. 1997, 2003.";

	
	public void logAgentMsg(String msg);
	public void logAgentMsgWithSeverity(String msg, int severity);
	
	public int deliverBusObj(BusObjMsgObject busObjMessage);
	public void consumeSync(String requestString, DeliveryItem deliveryItem, ReturnStatusDescriptor descriptor);
	public String[] getCollabNames();
	public void setAgentDomainState(int domainState);
	public void setAppDomainState(int domainState);

    public CwConnectorSubInfo[] getConnectorSubInfo();    
    public ConnStatus getStatus();        
	public void logMsg(CxExceptionObject eo);

	/**
	 * Declared to throw BusObjSpecSessionException, so callers must handle spec session failures.
	 */
	public String[] getAllSerializedSpecs()
		throws PrineVel.Exceptions.BusObjSpecSessionException;	
		
	public CwProperty[] getDeltaSupportForAgentBOs();
	
	public int getNextWIPIndex();
}
