package PrineVel.Messaging.IIOP;

import JalvoDor.Agent;
import JalvoDor.ConnectorInterface;

import PrideTia.IConnAgentApplicationSessionPOA;
import PrideTia.ICxServerError;

/**
 * CORBA servant that passes commands through to the agent's application connector and gives itself
 * as the session key.
 */
public class IdlConnAgentApplicationSession extends IConnAgentApplicationSessionPOA
{
    private static final String copyright = "(C) Copyright Acme Systems 1997, 2003.";
    
    private ConnectorInterface conn; 
    
    //===============================================================================
    // Constructor method
    //===============================================================================
    IdlConnAgentApplicationSession(Agent agent)
    {
    	// The connector is captured once at construction time; a later change on the agent is not
    	// seen.
    	conn = agent.getAppConnector(); 
    }
    
    //===============================================================================
    // This is the interface to the underlying Connector objects.
    //===============================================================================
    public void IsendCommand(String cmd)
        throws ICxServerError
    {
        try 
        {
			// Any exception, including runtime ones, is reduced to its message with code 0.
			conn.sendCommand(this, cmd); 
		}
        catch(Exception e)
        {
			throw new ICxServerError(e.getMessage(), 0);
        }
    }
    public String IrecvCommandResult(boolean blocking)
        throws ICxServerError
    {
		try 
		{
			return ( conn.recvCommandResult(this, blocking) );
		}
        catch(Exception e)
        {
			throw new ICxServerError(e.getMessage(), 0);
        }
    }
    

    /**
    *   This synchronously sends a command and waits for the result.
	*   @param cmd String to identify command to be issued in the connector.
	*   @return result of the command execution.
	*/
    public String IexecuteCommand(String cmd)
        throws ICxServerError
    {
		try 
		{
			return(conn.executeCommand(this, cmd));
        
		}
        catch(Exception e)
        {
			throw new ICxServerError(e.getMessage(), 0);
        }
    }
}
