package JalvoDor;

/**
 * The connector agent as the transports and the agent's CORBA servant see
 * it.
 *
 * @see AgentBusinessObjectManager
 */
public interface Agent {

    public static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

}
