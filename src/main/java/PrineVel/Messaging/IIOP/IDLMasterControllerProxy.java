package PrineVel.Messaging.IIOP;

import JalvoDor.Agent;
import JalvoDor.AppEndConfig;

import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CxContext;
import PrineVel.Exceptions.TransportException;
import PrineVel.CxMsgFormat;

import PrideTia.IConnAgent;
import PrideTia.IConnControllerOperations;
import PrideTia.IControllerWrapperOperations;
import PrideTia.ICwServerException;

import org.omg.CORBA.SystemException;

/**
 * The job of this class is to get a CORBA object handle that can be used
 * to query the master agent about things other than agent configuration. Those
 * tasks are done with the [Master/Slave]AgentProxy classes.
 */
public class IDLMasterControllerProxy extends IDLControllerProxy
{
    private static final String copyright = "(C) Copyright Acme Systems 1997, 2003.";
    
    //===============================================================================
    // Constructor method
    //-------------------------------------------------------------------------------
    // @param owner the agent that owns this proxy.
    //===============================================================================
    public IDLMasterControllerProxy(Agent owner)
    {
        // The owner may be null; getController then takes the controller name from the
        // ConnectorName config property instead.
        this.owner = owner;
        initThread = new Thread(this, "IDLMasterControllerProxy");
    }
	
    //===============================================================================
    // The run method goes in a loop trying to connect and maintain its connection to 
    // the master agent controller. Whenever that connection is lost, it tries to 
    // reconnect.
    //===============================================================================
    public void run()
    {
        try
        {
            if (AppEndConfig.traceLevel >= 1)
                trace("IDLControllerProxy thread started");
			
			// The loop never ends on its own; while connected it spins and only reacts once the
			// state is set back to 0, as traceInMaster does on a CORBA failure.
			while(true)
			{
				// Only act while disconnected.
				if(getConnectedState() != 0)
                    continue;

				// Now go get the handle on the controller.
				getController();
				
				// If I'm sucessfully connected, let the agent know about it.
				if(getConnectedState() == 1)
				{
					if(AppEndConfig.traceLevel >= 1)
						trace("Connected to agent master controller successfully");
					// Called each time a disconnected pass ends in state 1, so the agent hears of
					// every reconnect, not just the first one.
					if(owner != null)
						owner.connectionEstablished();
				}
			}
		}
		catch(java.lang.OutOfMemoryError e)
		{
			// Out of memory: log if still possible, then exit.
            try {CxContext.log.logMsg(e);}
            catch(java.lang.OutOfMemoryError ee) {}
            // The exit call sits in a loop so the thread can never fall out of this handler and
            // keep running in a low-memory state.
            while(true)
            {
                System.exit(-1);
            }
		}
		catch(Throwable e)
		{
            // Any other throwable is logged and ends the thread, so no further reconnects are
            // tried.
            CxContext.log.logMsg(e);
		}
    }
	
    //===============================================================================
    // Binds to the master agent and fetches its controller. The connector controller 
    // process may not have been started yet, so failures are retried; after more 
    // than 3 failures the process exits.
    //===============================================================================
    protected void getController()
    {
        if (AppEndConfig.traceLevel >= 1) trace("getController called"); 
        // The counter is local, so each getController call allows up to four failed binds; the
        // fourth failure exits the process.
        int tries = 0;
        String agentBindName = masterFactoryNameToBind();
        IConnAgent agentFactory;
        IControllerWrapperOperations slaveController;
		String ctlrName;
		
		// With no owner, the ConnectorName config property names the controller to ask the agent
		// for.
		if(owner == null)
			ctlrName = AppEndConfig.getConfig().getConfigProp("ConnectorName");
		else
			ctlrName = owner.getName();
		
		while (true)
		{
			try
			{
				if (AppEndConfig.traceLevel >= 1) trace("Binding to " + agentBindName);
				
				// The helper class is loaded once by name and cached in the static field; a
				// missing class surfaces as NoClassDefFoundError and is not retried.
				agentFactory = (IConnAgent)CxCorbaConfig.cxBind(agentBindName, 
									connAgentHelperClass == null ? (connAgentHelperClass =
									loadClass("PrideTia.IConnAgentHelper")) : connAgentHelperClass);
				
				// The agent hands back the slave controller for this connector; 
				// its IDL controller is the handle that gets kept.
				slaveController = (IControllerWrapperOperations)agentFactory.IgetSlaveController(ctlrName);
				connectorController = slaveController.IgetIdlController();
				// State 1 is what run checks after this call to report the connection to the
				// agent.
				setConnectedState(1);
				
				break;
			}
			catch (SystemException e1)
			{
				// Pre-increment: tries 1 to 3 retry after the bind retry interval, and the fourth
				// failure exits with status -1.
				if(++tries > 3)
					System.exit(-1);
				
				try { Thread.sleep(BIND_RETRY_INTERVAL); } catch (InterruptedException ie) {}
				continue; 
			}
			catch (ICwServerException ex)
			{
				if(++tries > 3)
					System.exit(-1);
				
				try { Thread.sleep(BIND_RETRY_INTERVAL); } catch (InterruptedException ie) {}
				continue;
			}
		}
    }
	
	//===============================================================================
    // Builds the bind name of the master agent factory from the interchange name,
	// the master name and the suffix "Agent".
    //===============================================================================
	protected String masterFactoryNameToBind()
	{
		String s;
		
		// For example, InterchangeName "IC" and MasterName "M1" give "ICM1Agent". A missing
		// property would be concatenated as it is returned.
		s = AppEndConfig.getConfig().getConfigProp("InterchangeName") +
			AppEndConfig.getConfig().getConfigProp("MasterName") + "Agent";
		
		return(s);
	}
	
	/**
	 * Passes a trace message to the master controller. It fails fast when not connected, and a
	 * CORBA failure drops the state to 0 so run binds again.
	 */
	public void traceInMaster(String msg, String traceLevel, String category)
		throws TransportException
	{
		String n = "traceInMaster";
		
		try
		{
			if(getConnectedState() != 1)
				throw new TransportException(CxContext.msgs.generateMsg(
									  9047, CxMsgFormat.XRD_ERROR, n, traceLevel, "Not connected"));
			
			((IConnControllerOperations)connectorController).ItraceInMaster(msg, traceLevel, category);
		}
		catch(SystemException e)
		{
			// Reset before throwing so the keep-alive loop sees the loss and reconnects.
			setConnectedState(0);
			throw new TransportException(CxContext.msgs.generateMsg(
											9047, CxMsgFormat.XRD_ERROR, n, traceLevel,
											e.toString()));
		}
	}
	
	/**
	 * No connected-state check here; the call goes straight to the stored controller handle.
	 */
	public int getMasterConnStatus()
	{
		return(((IConnControllerOperations)connectorController).IgetMasterConnStatus());
	}
	
    static Class connAgentHelperClass;
    
    /**
     * Turns a checked ClassNotFoundException into an error so it can be called inside an
     * expression.
     */
    static Class loadClass(String name)
    {
        try { return Class.forName(name); }
        catch(ClassNotFoundException e)
            { throw new NoClassDefFoundError(e.getMessage()); }
    }
}
