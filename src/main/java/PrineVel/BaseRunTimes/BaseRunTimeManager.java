/*
 * Base for managers of run time entities. The constructor loads the entity class named by the
 * metadata through a loader made for the owner type, builds an EntityPool over it, and then lets
 * the subclass set up its properties. Entities come from the pool and go back to it, and the pool
 * configures each one with this manager, its trace and its message format. The manager also holds
 * two property tables and the debugger state. An entity thread calls dbgReachStopPoint before a
 * step and waits on this object's monitor until debugGo, a step call or debugDetach removes its
 * entry and wakes it.
 */
package PrineVel.BaseRunTimes;

import PrideTia.IRTEDebuggerCallback;

import PrineVel.CxConstant;
import PrineVel.CxContext;
import PrineVel.CxMsgFormat;
import PrineVel.CxVersion;
import PrineVel.Tracing.Trace;

import Server.InterchangeObject;
import Server.RepositoryServices.RepositoryEntity;
import Server.RepositoryServices.RunTimeMetaData;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * Manages the run time entities of one generated class (such as a native
 * map's DLM): it loads the class from the owner type's class directory,
 * hands out pooled instances, keeps the entity's properties and serves the
 * debugger that may be attached to it.
 */
public abstract class BaseRunTimeManager extends InterchangeObject
{
	private static final String copyright =
		"(C) Copyright Example Vendor 1997, 2003.";

	/**
	 * Package of the generated classes of each owner type.
	 */
	private static final String DLM_PACKAGE = "NativeMaps";

	/**
	 * Owner type given at construction; it picks the class loader and is the second key passed to
	 * setTraceFor.
	 */
	public String strOwnerType;

	/**
	 * Initial branch and exception values that each pooled entity copies when
	 * it is reused.
	 */
	public boolean[] _bc_init = new boolean[1];
	public int[] _bcNext_init = new int[1];
	public String[] _exp_init = new String[1];
	public int[] _expHdl_init = new int[1];

	/**
	 * Set by debugAttach and cleared by debugDetach; while it is false, dbgReachStopPoint returns
	 * at once.
	 */
	public boolean dbgIsDebugging = false;

	protected EntityPool entityPool;

	private String name;
	private CxVersion version;
	/**
	 * Entity properties; a name that was never set is an error in getProperty, not a null result.
	 */
	private Hashtable properties = new Hashtable();
	private Hashtable systemProperties = new Hashtable();
	private Trace trace;
	private CxMsgFormat msgFormat;

	private IRTEDebuggerCallback debugger = null;
	private String debugEngineName = null;
	/**
	 * Breakpoints stored as "method:location" strings, e.g. method Main at node 12 is "Main:12";
	 * debugSetBreakpoint checks first, so the Vector holds no duplicates.
	 */
	private Vector breakpoints = new Vector();
	/**
	 * While true, every stop-point check holds its thread, not only those at a breakpoint.
	 */
	private boolean dbgStepping = false;
	/**
	 * Threads held at a stop point, keyed by thread name, each mapped to the continuation context
	 * it is paused at.
	 */
	private Hashtable dbgWaiting = new Hashtable();

	public BaseRunTimeManager(RunTimeMetaData entity, String ownerType)
		throws RTEInitFailedException
	{
		name = entity.getEntityName();
		version = ((RepositoryEntity) entity).getEntityVersion();
		strOwnerType = ownerType;
		trace = CxContext.trace;
		// The entity's own messages, deployed next to the other map messages.
		msgFormat = new CxMsgFormat(System.getProperty("user.home") + File.separator
			+ CxConstant.DLM_MSGS_DIRECTORY + File.separator + name + ".txt", name);

		String classPath = entity.getClassPath();
		// The class name is NativeMaps, then the trimmed classPath if present, then the name with
		// spaces turned into underscores. For example, classPath "orders" and name "Sales Map"
		// give NativeMaps.orders.Sales_Map, and a blank classPath gives NativeMaps.Sales_Map.
		String className = DLM_PACKAGE + "."
			+ ((classPath == null || classPath.trim().length() == 0) ? "" : classPath.trim() + ".")
			+ name.trim().replace(' ', '_');
		try
		{
			// A new RunTimeEntityClassLoader for the owner type is made on each construction.
			Class entityClass = new RunTimeEntityClassLoader(ownerType).loadClass(className);
			entityPool = new EntityPool(entityClass);
		}
		catch (ClassNotFoundException e)
		{
			// A missing class becomes RTEInitFailedException with message 16026, so no manager
			// exists without a pool.
			throw new RTEInitFailedException(CxContext.msgs.generateMsg(16026, CxMsgFormat.XRD_ERROR, name, e.toString()));
		}
		// Subclass hook, run after name, version, trace and entityPool are set, so overrides can
		// use them.
		setupEntitySpecificProps();
	}

	public abstract void setupEntitySpecificProps();

	public String getName()
	{
		return name;
	}

	public CxVersion getVersion()
	{
		return version;
	}

	public String getProperty(String propName) throws RunTimeEntityException
	{
		String value = (String) properties.get(propName);
		// A missing name fails with message 16030 rather than returning null.
		if (value == null)
		{
			throw new RunTimeEntityException(CxContext.msgs.generateMsg(16030, CxMsgFormat.XRD_ERROR, propName, name));
		}
		return value;
	}

	public void setProperty(String propName, String value) throws RunTimeEntityException
	{
		// Hashtable rejects a null name or value with NullPointerException.
		properties.put(propName, value);
	}

	public String getSystemProperty(String propName) throws RunTimeEntityException
	{
		String value = (String) systemProperties.get(propName);
		if (value == null)
		{
			throw new RunTimeEntityException(CxContext.msgs.generateMsg(16030, CxMsgFormat.XRD_ERROR, propName, name));
		}
		return value;
	}

	public void setSystemProperty(String propName, String value) throws RunTimeEntityException
	{
		systemProperties.put(propName, value);
	}

	public void setTraceLevel(int level)
	{
		trace.setTraceFor(name, strOwnerType, level);
	}

	public RTEntityMethodState getMethodState(String methodName) throws RunTimeEntityException
	{
		RTEntityMethodState state = new RTEntityMethodState();
		state.name = methodName;
		// The state covers the whole pool, not the named method: RUNNING if any instance is
		// checked out, else SUSPENDED.
		state.executionState = (entityPool.getInUseCount() > 0)
			? BaseRunTimeEntity.RUNNING : BaseRunTimeEntity.SUSPENDED;
		return state;
	}

	//======================================================================
	// Debugger support
	//======================================================================

	public void debugAttach(String engineName, IRTEDebuggerCallback idbg) throws RunTimeEntityException
	{
		// A second attach while one is active fails, naming the engine already attached.
		if (dbgIsDebugging)
		{
			throw new RunTimeEntityException(CxContext.msgs.generateMsg(16031, CxMsgFormat.XRD_ERROR, name, debugEngineName));
		}
		debugger = idbg;
		debugEngineName = engineName;
		dbgIsDebugging = true;
	}

	public synchronized void debugDetach()
	{
		dbgIsDebugging = false;
		debugger = null;
		debugEngineName = null;
		breakpoints.removeAllElements();
		dbgStepping = false;
		// Threads held at a stop point run on.
		dbgWaiting.clear();
		// Wakes held threads; their wait loop sees dbgIsDebugging false and they return.
		notifyAll();
	}

	public boolean debugIsAttached()
	{
		return dbgIsDebugging;
	}

	public synchronized boolean debugSetBreakpoint(String packageID, int location)
	{
		// This key must match the "methodName:nextNode" form that dbgReachStopPoint looks up.
		String bp = packageID + ":" + location;
		if (breakpoints.contains(bp))
			return false;
		breakpoints.addElement(bp);
		return true;
	}

	public synchronized boolean debugClearBreakpoint(String packageID, int location)
	{
		return breakpoints.removeElement(packageID + ":" + location);
	}

	public synchronized void debugClearAllBreakpoints()
	{
		breakpoints.removeAllElements();
	}

	public synchronized Enumeration debugGetAllBreakpoints()
	{
		// Enumerates a copy, so later changes to the breakpoint list do not disturb the caller's
		// iteration.
		return ((Vector) breakpoints.clone()).elements();
	}

	/**
	 * Called by an entity before it runs a step: at a breakpoint of the
	 * method (or while stepping) the thread is held until the debugger lets
	 * it go.  Returns false once the step may run.
	 */
	public synchronized boolean dbgReachStopPoint(String instanceId, String methodName, RunTimeContinuationCtx ctx)
	{
		if (!dbgIsDebugging || ctx == null)
			return false;
		// If not stepping and there is no breakpoint for this method at ctx.nextNode, the step
		// runs at once. For example, with breakpoint "Main:4", a thread in Main whose nextNode is
		// 4 stops, and one at node 5 does not.
		if (!dbgStepping && !breakpoints.contains(methodName + ":" + ctx.nextNode))
			return false;
		String threadID = Thread.currentThread().getName();
		// Registering the context lets the debugger read and change it by thread name while the
		// thread waits.
		dbgWaiting.put(threadID, ctx);
		// notifyAll wakes every held thread, so the loop rechecks; only the thread whose entry was
		// removed leaves, or all of them once detached.
		while (dbgIsDebugging && dbgWaiting.containsKey(threadID))
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				// An interrupt ends the hold early.
				break;
			}
		}
		// Removes the entry when the wait ended by detach or interrupt with it still present.
		dbgWaiting.remove(threadID);
		return false;
	}

	public synchronized void debugGo(String threadID)
	{
		// Go clears stepping, so threads stop only at breakpoints again.
		dbgStepping = false;
		release(threadID);
	}

	public synchronized void debugStepIn(String threadID)
	{
		// Stepping makes the next stop-point check, on any thread, hold that thread.
		dbgStepping = true;
		release(threadID);
	}

	public synchronized void debugStepOver(String threadID)
	{
		// Same effect as debugStepIn: stepping is set and the named thread is released.
		dbgStepping = true;
		release(threadID);
	}

	private void release(String threadID)
	{
		dbgWaiting.remove(threadID);
		// notifyAll needs this object's lock, which each caller holds because it is synchronized.
		notifyAll();
	}

	/**
	 * The fields of the step the thread is held at, as "name=value".
	 */
	public synchronized Enumeration debugGetAllVariables(String threadID)
	{
		Vector vars = new Vector();
		// A thread that is not held gives an empty enumeration.
		RunTimeContinuationCtx ctx = (RunTimeContinuationCtx) dbgWaiting.get(threadID);
		if (ctx != null)
		{
			vars.addElement("nextNode=" + ctx.nextNode);
			vars.addElement("prevNode=" + ctx.prevNode);
			vars.addElement("requestStatus=" + ctx.requestStatus);
		}
		return vars.elements();
	}

	public synchronized String debugGetVariable(String threadID, String variableName) throws RunTimeEntityException
	{
		Enumeration e = debugGetAllVariables(threadID);
		while (e.hasMoreElements())
		{
			String var = (String) e.nextElement();
			// Matches by the "name=" prefix; e.g. nextNode against "nextNode=7" returns "7".
			if (var.startsWith(variableName + "="))
				return var.substring(variableName.length() + 1);
		}
		// Thrown for an unknown variable or a thread that is not held.
		throw new RunTimeEntityException(CxContext.msgs.generateMsg(16032, CxMsgFormat.XRD_ERROR, variableName, threadID));
	}

	public synchronized void debugSetVariable(String threadID, String variableName, String value) throws RunTimeEntityException
	{
		RunTimeContinuationCtx ctx = (RunTimeContinuationCtx) dbgWaiting.get(threadID);
		// Only nextNode can be set, and only while the thread is held; this changes the node it
		// continues from once released.
		if (ctx == null || !variableName.equals("nextNode"))
		{
			throw new RunTimeEntityException(CxContext.msgs.generateMsg(16032, CxMsgFormat.XRD_ERROR, variableName, threadID));
		}
		try
		{
			ctx.nextNode = Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			// A non-numeric value is reported with the parse error's text.
			throw new RunTimeEntityException(e.toString());
		}
	}

	//======================================================================
	// Entity pool
	//======================================================================

	/**
	 * Free instances of the entity class; a new one is made and configured
	 * when none is free.
	 */
	protected class EntityPool
	{
		private Class entityClass;
		/**
		 * Free instances, reused last in, first out.
		 */
		private Stack free = new Stack();
		/**
		 * Instances handed out and not yet released; getMethodState reads it.
		 */
		private int inUse = 0;

		EntityPool(Class entityClass)
		{
			this.entityClass = entityClass;
		}

		public synchronized BaseRunTimeEntity getInstance() throws RunTimeEntityException
		{
			BaseRunTimeEntity entity;
			if (!free.isEmpty())
			{
				entity = (BaseRunTimeEntity) free.pop();
			}
			else
			{
				try
				{
					// Made through the no-argument constructor; any failure, including a class
					// that is not a BaseRunTimeEntity, becomes message 16026.
					entity = (BaseRunTimeEntity) entityClass.newInstance();
				}
				catch (Exception e)
				{
					throw new RunTimeEntityException(CxContext.msgs.generateMsg(16026, CxMsgFormat.XRD_ERROR, name, e.toString()));
				}
			}
			// Reused and new instances alike are configured with this manager, its trace and its
			// message format before being counted as in use.
			entity.configure(BaseRunTimeManager.this, trace, msgFormat);
			inUse++;
			return entity;
		}

		public synchronized void releaseInstance(BaseRunTimeEntity entity) throws RunTimeEntityException
		{
			// reset for its next use, which configures it again
			entity.reInitCommon();
			inUse--;
			free.push(entity);
		}

		public synchronized int getInUseCount()
		{
			return inUse;
		}
	}
}
