package JalvoDor;

import PrineVel.Connectors.ConnectorManager;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.CwConnectorMonitorInfo;
import PrineVel.ReturnStatusDescriptor;

/**
 * The connector agent as the transports and the agent's CORBA servant see
 * it: the requests that the server sends to the agent, and what the agent
 * tells of itself.
 *
 * @see AgentBusinessObjectManager
 */
public interface Agent extends ConnectorManager {

    public static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    public ConnectorInterface getAppConnector();

    public int getConnState();
    public int getAppState();

    public int DoVerbFor(StringBucket boCreateStr, String cookie, boolean isSync, String theDotVerb, ReturnStatusDescriptor rtnObj);
    public int SubscribeTo(String rcmName, String dotVerb, int perfTraceLevel);
    public int updateSubscription(String rcmName, String dotVerb, int event, int subData);
    public int CancelSub(String rcmName, String cookie, String theDotVerb);

    public void initDone(int state);
    public void activate();
    public void deactivate();
    public void suspend();
    public void resume();
    public void terminate();
    /**
     * Of the control operations, shutDown alone is declared to throw; the others report no failure
     * to the caller.
     */
    public void shutDown() throws ActionFailedException;

    /**
     * The agent's monitors, serialised to bytes for the transport.
     */
    public byte[] getSerializedAgentMonitors() throws TransportException;
    public CwConnectorMonitorInfo[] getSerializedAgentPerfMonitors() throws AgentMasterException;
    /**
     * The properties arrive in serialised form and are decoded by the agent.
     */
    public void updateResources(byte[] serializedProperties) throws TransportException;

    public void logMsg(String msg, int priority);
}
