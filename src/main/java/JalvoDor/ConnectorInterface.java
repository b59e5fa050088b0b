package JalvoDor;

import PrineVel.CxVersion;

/**
 * <p>
 * The ConnectorInterface interface defines the primary interfaces that a java-based
 * connector will implement.
 */
public interface ConnectorInterface {
		
    /**
     * Interface fields are implicitly static and final, so every implementing class inherits this
     * constant. ConnectorBase implements this interface and supplies defaults for the two init
     * methods and the command callbacks, but leaves getVersion, getBOHandlerForBO, pollForEvents
     * and terminate abstract. Each concrete connector must therefore provide those four itself.
     * The command callbacks are declared synchronous, so a caller waits for each one to return.
     */
    public static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	/**
	 * <p>
	 * Initializes the connector.  This occurs when the agent reaches the
	 * ACTIVE state.
	 */
	
	public int init(BusObjJavaInterface bojit, CxVersion userAppDLLVer);

	/**
	 * <p>
	 * Initializes the connector.  This occurs when the agent reaches the
	 * ACTIVE state.
	 */
	 
	public int init();
	
	/**
	 * <p>
	 * Returns handler specific to a give Business Object type.
	 */
	
	public BOHandlerBase getBOHandlerForBO(String boName);
	
	/**
	 * <p>
	 * This method is called by the Connector Infrastructure to retrieve 
     * app events.
	 */
	public int pollForEvents();

	/**
	 * <p>
	 * This method is for clean up that has to be performed prior to the adapter termination.
	 */
	
	public int terminate();

	/**
	 * <p>
	 * Returns the version of this application connector.
	 */
	public String getVersion();

	/**
	 * This callback method is called synchronously when a command 
	 * is to be sent to appl.
	 * @param connection Object - appl. identifier
	 * @param systemCommand String - the appl. specific cmd to be issued
	 */
	public void sendCommand(Object connection, String systemCommand);  
	/**
	 * This callback method is called synchronously when results are to be read.
	 * @param connection Object - appl. identifier
	 * @param waitForResponse boolean - whether to wait for the results
	 * @return String - the results
	 *
	 */
	public String recvCommandResult(Object connection, boolean waitForResponse) throws Exception;  

	/**
	 * This callback method is called synchronously when a command is to be executed.
	 * @param connection Object - appl. identifier
	 * @param command String - the command to execute
	 * @return String - the results
	 *
	 */
	public String executeCommand(Object connection, String command) throws Exception;
	
	
}
