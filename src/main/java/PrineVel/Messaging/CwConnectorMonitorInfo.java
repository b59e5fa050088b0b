package PrineVel.Messaging;

/**
 * Monitor information of a connector agent.
 */
public class CwConnectorMonitorInfo {
    private static final String copyright = 
        "(C) Copyright Sample Software Ltd 1997, 2003.";
/**
 *  Name of the agent monitor.
 */
   public String agentMonitor;

   public CwConnectorMonitorInfo() {
   }

   public CwConnectorMonitorInfo(String agentMonitor) {
      this.agentMonitor = agentMonitor;
   }
	
	/**
	 * 
	 * @return agentMonitor
	 */
	public String getAgentMonitor()
	{
		return agentMonitor;
	}
}
