/*
 * Adapts a BaseRunTimeManager to the CORBA IRunTimeEntity interface, so remote clients can read
 * and set properties, query method state and drive a debugger. Most methods forward straight to
 * the wrapped manager. Checked failures become ICxServerError with code 0, so remote callers see a
 * single error type. Results that are objects themselves, such as method state and string
 * enumerations, are wrapped in new servants and turned into object references through the root
 * POA.
 */
package PrineVel.BaseRunTimes;

import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CxContext;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.InterchangeExceptions;

import PrideTia.ICxServerError;
import PrideTia.IRTEDebuggerCallback;
import PrideTia.IRTEMethodState;
import PrideTia.IRTEMethodStateHelper;
import PrideTia.IRunTimeEntityPOA;
import PrideTia.IStringEnumeration;
import PrideTia.IStringEnumerationHelper;

import Server.IdlStringEnumeration;

import java.util.Enumeration;

import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

public class IdlRunTimeEntity extends IRunTimeEntityPOA
{
	private static final String copyright = 
		"(C) Copyright IBM Corporation 1997, 2003.";

	private BaseRunTimeManager runtimeMgr;

	public IdlRunTimeEntity(BaseRunTimeManager runtimeMgr)
	{
		this.runtimeMgr = runtimeMgr;
	}

	/**
	 * Looks the manager up by name through the engine and casts the result to BaseRunTimeManager;
	 * a lookup failure is rethrown as ICxServerError carrying only the message.
	 */
	public IdlRunTimeEntity(String name) throws ICxServerError
	{
		try
		{
			this.runtimeMgr = (BaseRunTimeManager) EngineGlobals.getEngine().getInterchangeObject(name);
		}
		catch(InterchangeExceptions ix)
		{
			throw new ICxServerError(ix.getMessage(), 0);
		}
	}

	/**
	 * Gives local code the wrapped manager directly, bypassing the CORBA layer.
	 */
	public BaseRunTimeManager getObject()
	{
		return runtimeMgr;
	}

	public String IgetName()
	{
		return runtimeMgr.getName();
	}

	public String IgetVersion()
	{
		return runtimeMgr.getVersion().toString();
	}

	/**
	 * Property calls share one pattern: forward to the manager and rethrow any
	 * RunTimeEntityException as ICxServerError with its message and code 0, so its type and
	 * subtype never reach the client.
	 */
	public String IgetProperty(String name) throws ICxServerError
	{
		try
		{
			return runtimeMgr.getProperty(name);
		}
		catch(RunTimeEntityException rtx)
		{
			throw new ICxServerError(rtx.getMessage(), 0);
		}
	}

	public void IsetProperty(String name, String value) throws ICxServerError
	{
		try
		{
			runtimeMgr.setProperty(name, value);
		}
		catch(RunTimeEntityException rtx)
		{
			throw new ICxServerError(rtx.getMessage(), 0);
		}
	}

	/**
	 * System properties go through the manager's separate getSystemProperty and setSystemProperty
	 * calls, with the same error mapping as IgetProperty.
	 */
	public String IgetSystemProperty(String name) throws ICxServerError
	{
		try
		{
			return runtimeMgr.getSystemProperty(name);
		}
		catch(RunTimeEntityException rtx)
		{
			throw new ICxServerError(rtx.getMessage(), 0);
		}
	}

	public void IsetSystemProperty(String name, String value) 
		throws ICxServerError
	{
		try
		{
			runtimeMgr.setSystemProperty(name, value);
		}
		catch(RunTimeEntityException rtx)
		{
			throw new ICxServerError(rtx.getMessage(), 0);
		}
	}

    public IRTEMethodState IgetMethodState(String methodName)
		throws ICxServerError
    {
		IRTEMethodState istate = null;
		try
		{
			// A new IdlRTEMethodState servant is built on every call, so each request yields its
			// own remote object wrapping whatever state the manager returned.
			RTEntityMethodState state = runtimeMgr.getMethodState(methodName);
			IdlRTEMethodState state_object = new IdlRTEMethodState(state);
			// servant_to_reference registers the servant with the root POA or throws
			// ServantNotActive or WrongPolicy, depending on the POA's policies; both of those,
			// like a manager error, reach the client as ICxServerError.
			istate =  IRTEMethodStateHelper.narrow(CxCorbaConfig.getRootPOA().servant_to_reference(state_object));
		}
		catch(RunTimeEntityException rtx)
		{
			throw new ICxServerError(rtx.getMessage(), 0);
		}
		catch(ServantNotActive sex)
		{
			throw new ICxServerError(sex.getMessage(), 0);
		}
		catch(WrongPolicy wex)
		{
			throw new ICxServerError(wex.getMessage(), 0);
		}

		return istate;
    }

    /**
     * Passes the client's callback reference and engine name through to the manager; only this
     * debug call and the variable accessors convert manager errors into ICxServerError.
     */
    public void IdebugAttach(String engineName, IRTEDebuggerCallback idbg) 
		throws ICxServerError
    {
		try
		{
			runtimeMgr.debugAttach(engineName, idbg);
		}
		catch(RunTimeEntityException rtx)
		{
			throw new ICxServerError(rtx.getMessage(), 0);
		}
    }

    /**
     * The debug controls from here to IdebugClearAllBreakpoints declare no checked exception, so
     * nothing is translated here and results pass straight back.
     */
    public void IdebugDetach()
    {
		runtimeMgr.debugDetach();
    }

    public boolean IdebugIsAttached()
    {
		return runtimeMgr.debugIsAttached();
    }

    public boolean IdebugSetBreakpoint(String packageID, int location)
    {
		return runtimeMgr.debugSetBreakpoint(packageID, location);
    }

    public boolean IdebugClearBreakpoint(String packageID, int location)
    {
		return runtimeMgr.debugClearBreakpoint(packageID, location);
    }

    public void IdebugClearAllBreakpoints()
    {
		runtimeMgr.debugClearAllBreakpoints();
    }

    public IStringEnumeration IdebugGetAllBreakpoints()
    {
		// Unlike IgetMethodState, POA failures here are only logged, so the client gets a null
		// reference instead of an error.
		IStringEnumeration breakpoints = null;

		Enumeration evalue = runtimeMgr.debugGetAllBreakpoints();
		IdlStringEnumeration strEnumCorbaObj = 
			new IdlStringEnumeration(evalue);

		try
		{
			breakpoints = IStringEnumerationHelper.narrow(CxCorbaConfig.getRootPOA().servant_to_reference(strEnumCorbaObj));
		}
		catch(ServantNotActive sex)
		{
			CxContext.log.logMsg(sex.getMessage());
		}
		catch(WrongPolicy wex)
		{
			CxContext.log.logMsg(wex.getMessage());
		}

		return breakpoints;
    }

    public void IdebugGo(String threadID)
    {
		runtimeMgr.debugGo(threadID);
    }

    /**
     * The interface's StepInto maps to the manager's debugStepIn.
     */
    public void IdebugStepInto(String threadID)
    {
		runtimeMgr.debugStepIn(threadID);
    }

    public void IdebugStepOver(String threadID)
    {	
		runtimeMgr.debugStepOver(threadID);
    }

    /**
     * Follows the same pattern as IdebugGetAllBreakpoints: the manager's enumeration is wrapped in
     * an IdlStringEnumeration servant, and a POA failure is logged and null returned.
     */
    public IStringEnumeration IdebugGetAllVariables(String threadID)
    {
		IStringEnumeration vars = null;

		Enumeration evalue = runtimeMgr.debugGetAllVariables(threadID);
		IdlStringEnumeration strEnumCorbaObj = 
			new IdlStringEnumeration(evalue);

		try
		{
			vars = IStringEnumerationHelper.narrow(CxCorbaConfig.getRootPOA().servant_to_reference(strEnumCorbaObj));
		}
		catch(ServantNotActive sex)
		{
			CxContext.log.logMsg(sex.getMessage());
		}
		catch(WrongPolicy wex)
		{
			CxContext.log.logMsg(wex.getMessage());
		}

		return vars;
    }

    public String IdebugGetVariable(String threadID, String variableName)
		throws ICxServerError
    {
		try
		{
			return runtimeMgr.debugGetVariable(threadID, variableName);
		}
		catch(RunTimeEntityException rtx)
		{
			throw new ICxServerError(rtx.getMessage(), 0);
		}
    }

    public void IdebugSetVariable(String threadID, String variableName, String value)
		throws ICxServerError
    {
		try
		{
			runtimeMgr.debugSetVariable(threadID, variableName, value);
		}
		catch(RunTimeEntityException rtx)
		{
			throw new ICxServerError(rtx.getMessage(), 0);
		}
    }
}
