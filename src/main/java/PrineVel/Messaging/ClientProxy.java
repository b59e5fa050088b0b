package PrineVel.Messaging;

import PrineVel.BusObjSpec;
import PrineVel.Connectors.ConnStatus;
import PrineVel.CxProperty;
import PrineVel.Exceptions.TransportException;

/**
 * Proxy interface implemented by the proxies generated for a connector.
 */
public interface ClientProxy extends ProxySession {
	/**
	 * Interface fields are implicitly public, static and final, so every implementing proxy
	 * inherits this constant.
	 */
	static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
	/**
	 * Connection states used with initDone's aConnectStatus and getConnectedState; 0 means the
	 * agent is not connected to the appserver.
	 */
	public static final int NOTCONNECTED = 0;
	/**
	 * Compare against these constants rather than literals, since both calls exchange the state as
	 * a plain int.
	 */
	public static final int CONNECTED = 1;

	/**
	 * Agent calls this method post performing all its tasks.
	 * @param aConnectStatus indicates whether the agent connected to the appserver 
	 * or not.
	 * @throws TransportException
	 */
	public void initDone( int aConnectStatus )
			throws TransportException;

	/**
	 * Suspend this agent
	 * @throws TransportException
	 */
	public void suspend()
	throws TransportException;

	/**
	 * Resume this agent
	 * @throws TransportException
	 */
	public void resume()
	throws TransportException;

	/**
	 * Deactivates the agent
	 * @throws TransportException
	 */
	public void deactivate()
	throws TransportException;

	/**
	 * Activates this agent
	 * @throws TransportException
	 */
	public void activate()
	throws TransportException;

	/**
	 * Terminates this agent
	 * @throws TransportException
	 */
	public void terminate()
	throws TransportException;

	/**
	 * Post a new business object spec to the controller
	 * @param busObjSpec
	 * @throws TransportException
	 */
	public void postNewBusObjSpec(BusObjSpec busObjSpec)
	throws TransportException;

	/**
	 * Post a new subscription to the controller
	 * @param collabName
	 * @param metaType
	 * @param instanceId
	 * @throws TransportException
	 */
	public void postNewSub(String collabName, String metaType, int instanceId)
	throws TransportException;

	/**
	 * Post a subscription update to the controller
	 * @param collabName
	 * @param metaType
	 * @param instanceId
	 * @param threadCount
	 * @throws TransportException
	 */
	public void postUpdateSub(String collabName, String metaType, int instanceId, int threadCount)
	throws TransportException;

	/**
	 * Cancel a subscription to the controller
	 * @param collabName
	 * @param metaType
	 * @throws TransportException
	 */
	public void cancelSub(String collabName, String metaType)
	throws TransportException;
	
	/**
	 * Get the connect status from the controller
	 * @param connStatus
	 * @throws TransportException
	 */
	public void getAppConnStatus(ConnStatus connStatus)
	throws TransportException;

	/**
	 * Update the service property on the agent
	 * @param propName
	 * @param propValue
	 * @throws TransportException
	 */
	public void updateAgentConfigProp(String propName, String propValue)
	throws TransportException;

	/**
	 * Update the service property on the agent
	 * @param propName
	 * @param cxProp
	 * @throws TransportException
	 */
	public void updateAgentConfigProp(String propName, CxProperty cxProp)
	throws TransportException;

	/**
	 * Try to reconnect the agent to the controller if it is not connected
	 */
	public void maintainConnection();

	/**
	 * Get SerializedAgentMonitors
	 * @return
	 * @throws TransportException
	 */
	public byte[] getSerializedAgentMonitors()
	throws TransportException;

	/**
	 * Get SerializedAgentPerfMonitors
	 * @return
	 * @throws TransportException
	 */
	public CwConnectorMonitorInfo[] getSerializedAgentPerfMonitors()
	throws TransportException;

	/**
	 * Update the agent with resources
	 * @param resources
	 * @throws TransportException
	 */
	public void updateResources(byte[] resources)
	throws TransportException;

	/**
	 * Return the connected state.
	 * @return state
	 */
	public int getConnectedState();
}
