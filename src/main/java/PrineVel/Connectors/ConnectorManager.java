package PrineVel.Connectors;

import PrineVel.CxVersion;

/**
 * getTransportManager and getConfig return Object, so callers must cast to the concrete type they
 * expect.
 */
public interface ConnectorManager {
    public final static String copyright	= "(C) Copyright Example Vendor 1997, 2003.";

	// get the name of this connector agent
	public String		getName();

    // get the version of this connector agent
    public CxVersion	getVersion();

	// write a message to the log/trace
	public void		    trace(String msg);

	// gets the appropriate transport manager
	public Object	getTransportManager();

	// get the config object
	public Object	getConfig();

	// notifies the connector manager that the connection is established with the Controller
	public void		connectionEstablished();

	// notifies the connector manager that the connection has been lost
	public void		connectionDropped();
}
