/*
 * Runs a generated step flow by passing continuation contexts through a queue, and gives the
 * generated code helpers for variables, properties, database connections, tracing, logging and
 * raising errors. The _code* methods decide the next step and enqueue a RunTimeContinuationCtx for
 * it, and _dequeueCC hands the next context back, records its target step in methodState and can
 * loop while the manager's debugger reports a stop point. Nested activities are linked by parent
 * node numbers: _codeActivity starts one with the current step as parent, and _codeEndNested or
 * _codeException report back to that parent with a SUBDIAGRAM_RETURNED context. configure must run
 * before tracing, numbered messages or property lookups, because those use myManager, traceObject
 * and msgFormat. reInitCommon resets per-run state from the manager's initial arrays so an
 * instance can be reused.
 */
package PrineVel.BaseRunTimes;

import Collaboration.BusObj;
import Collaboration.CollaborationException;

import PrineVel.BusObjAndSpecSerializer;
import PrineVel.BusinessObject;
import PrineVel.CwDBConnection.CwDBConnection;
import PrineVel.CwDBConnection.CwDBConnectionFactoryException;
import PrineVel.CwDBConnection.CwDBConstants;
import PrineVel.CwDBConnection.CwDBTransactionException;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxHashMap;
import PrineVel.CxMsgFormat;
import PrineVel.CxVector;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.QueueLL;
import PrineVel.Tracing.Trace;

import Server.CwDBConnectionFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Implementing CwDBConstants makes the constants it declares usable unqualified here and in
 * subclasses.
 */
public abstract class BaseRunTimeEntity
	implements CwDBConstants
{
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	/**
	 * Trace levels passed to isTraceEnabled; TRC_STATE_ACTIVITY gates the step start and
	 * completion lines and is also the threshold of the thread-level fallback.
	 */
	public static final int TRC_OPS = 1;
	public static final int TRC_EVENT_OPS = 2;
	public static final int TRC_STATE_ACTIVITY = 3;

	/**
	 * Pending continuation contexts in FIFO order; created in the constructor and only emptied
	 * afterwards, so _killAllCCOfSameParent can lock on this same object.
	 */
	private QueueLL contextQueue = null;
	/**
	 * This class only ever sets this to null; _codeException reads _currCC.nextNode when it
	 * forwards a failure to a parent, so it must hold a context by then.
	 */
	protected RunTimeContinuationCtx _currCC = null;

	/**
	 * One-element working arrays for branch conditions, branch targets and exception data;
	 * reInitCommon refills them from the manager's matching _init arrays.
	 */
	protected boolean[] _bc = new boolean[1];
	protected int[] _bcNext = new int[1];
	protected String[] _exp = new String[1];
	protected int[] _expHdl = new int[1];

	/**
	 * Step number of the most recently dequeued context, reported through getState.
	 */
	private int methodState = 0;
	/**
	 * _codeException subtracts from this the number of queued contexts it removes; reInitCommon
	 * resets it to zero.
	 */
	protected int _executionPathCount = 0;

	/**
	 * Named business object variables; lookups cast the values to BusObj.
	 */
	private CxHashMap runtimeVariables = null;
	private boolean exitNow = false;

	private BaseRunTimeManager myManager = null;
	private String rtEntityName = "";

	protected String msgPrefix = "";
	private String prefix;

	/**
	 * Set lazily from toString and passed to the manager's debugger stop-point check.
	 */
	private String instanceId = null;

	protected String runningMethod;
	protected String methodInstanceName;

	protected CxMsgFormat msgFormat = null;
	private Trace traceObject;

	/**
	 * Every connection handed out by getDBConnection, in order of acquisition; created on first
	 * use and set back to null by implicitDBTransactionBracketing's companion
	 * implicitReleaseDBConnections.
	 */
	private CxVector m_cwDBConnections = null;

	private int IMPLICIT_DB_TRANX_UNKNOWN = -1;
	private int IMPLICIT_DB_TRANX_FALSE = 0;
	private int IMPLICIT_DB_TRANX_TRUE = 1;

	/**
	 * Three-state cache for the system property: UNKNOWN until the first
	 * implicitDBTransactionBracketing call, then TRUE or FALSE for the life of the object,
	 * including across reInitCommon.
	 */
	private int m_implicitDBTransactionBracketing = IMPLICIT_DB_TRANX_UNKNOWN;

	public static final int SUSPENDED = 0;
	public static final int RUNNING = 1;

	protected static final String STATUS_NONE = "NONE";
	protected static final String STATUS_FAIL = "FAIL";
	protected static final String STATUS_SUCCEED = "SUCCEED";
	protected static final String STATUS_UNKNOWN = "UNKNOWN";

	/**
	 * Exception type names compared with equals in _codeException against handler names;
	 * AnyException works as a catch-all handler. The constant InterruptedException hides
	 * java.lang.InterruptedException inside this class, which is why the catch clauses name the
	 * latter in full.
	 */
	public static final String MissingIdException = "MissingIdException";
	public static final String ObjectException = "ObjectException";
	public static final String AttributeException = "AttributeException";
	public static final String OperationException = "OperationException";
	public static final String ConsumerException = "ConsumerException";
	public static final String SystemException = "SystemException";
	public static final String BranchException = "BranchException";
	public static final String TransitionException = "TransitionException";
	public static final String InterruptedException = "InterruptedException";
	public static final String AnyException = "AnyException";
	public static final String DebugException = "DebugException";
	public static final String JavaException = "JavaException";

	  /**
	   * myManager stays null until configure, so reInitCommon, printTrace and the numbered log and
	   * raise helpers need configure first.
	   */
	  public BaseRunTimeEntity()
	  {
		rtEntityName = "";
		contextQueue = new QueueLL();
		runtimeVariables = new CxHashMap();
		msgPrefix = "";
		msgFormat = null;
	  }
	
	/**
	 * Clears per-run state for reuse; myManager and instanceId survive, but the name, trace object
	 * and message format are cleared, so configure must run again before tracing or numbered
	 * messages. reInitSpecific runs last, after the common reset.
	 */
	final void reInitCommon()
	{
		rtEntityName = "";
		contextQueue.removeAllElements();
		runtimeVariables.clear();
		msgPrefix = "";
		msgFormat = null;
		_executionPathCount = 0;
		methodState = 0;
		_currCC = null;
	
		// Copies as many elements as the local arrays hold, so each manager _init array must be at
		// least that long or arraycopy throws.
		System.arraycopy(myManager._bc_init, 0, _bc, 0, _bc.length);
		System.arraycopy(myManager._bcNext_init, 0, _bcNext, 0, _bcNext.length);
		System.arraycopy(myManager._exp_init, 0, _exp, 0, _exp.length);
		System.arraycopy(myManager._expHdl_init, 0, _expHdl, 0, _expHdl.length);
	
		traceObject = null;
		msgFormat = null;
		
		exitNow = false;
	
		reInitSpecific();
	}
	  /**
	   * Default prints a notice to standard output; subclasses override it to reset their own
	   * fields.
	   */
	  public void reInitSpecific()
	  {
		  System.out.println("reInitSpecific method not overridden");
	  }
	  /**
	   * Entity name and message prefix come from the manager, e.g. name Order gives prefix "Order:
	   * ". msgFmt is cast to CxMsgFormat, so any other type throws ClassCastException.
	   */
	  public void configure(BaseRunTimeManager rtman, 
	                        Trace tObject, 
	 						Object msgFmt
	 					   )
	  				throws RunTimeEntityException
	  {
		myManager = rtman;
		rtEntityName = rtman.getName();
		traceObject = tObject;
		msgPrefix = rtEntityName + ": ";
	
		msgFormat = (CxMsgFormat)msgFmt;
	  }
	  /**
	   * Only the first call has an effect; the id is this object's toString text.
	   */
	  public final void setInstanceId()
	  {
		if (instanceId == null)
		  instanceId = this.toString();
	  }
	  public final String getInstanceId()
	  {
		if (instanceId == null)
		{
		  setInstanceId();
		}
	
		return instanceId;
	  }
	  public final String getName()
	  {
		return rtEntityName;
	  }
	  /**
	   * Returns a new snapshot each call, so later steps do not change an earlier result.
	   */
	  public RTEntityMethodState getState()
	  {
		RTEntityMethodState rmst = new RTEntityMethodState();
		rmst.name = rtEntityName;
		rmst.executionState = methodState;
	
		return rmst;
	  }
	/**
	 * Dereferences both traceObject and myManager, so both must be set by configure.
	 */
	final void printTrace(String tmsg)
	{
		traceObject.write(rtEntityName, myManager.strOwnerType, "", msgPrefix + tmsg);
	}
	  /**
	   * Reports 0 when tracing is switched off globally or no trace object is configured.
	   */
	  public int getTraceLevel()
	  {
		if (Trace.globalTraceOff)
			return 0;
	
		if (traceObject != null)
			return (traceObject.getMyTraceObject(rtEntityName, myManager.strOwnerType)).getLevel();
		else
			return 0;
	  }
	/**
	 * Without a trace object, the current thread's flow trace level decides, and it must exceed
	 * TRC_STATE_ACTIVITY whatever level is asked: thread level 3 gives false even for TRC_OPS,
	 * thread level 4 gives true for all.
	 */
	public final boolean isTraceEnabled(int level)
	{
		if (Trace.globalTraceOff)
			return false;
	
		if (traceObject != null)
		 return (traceObject.getMyTraceObject(rtEntityName, myManager.strOwnerType)).isEnabled(level);
		//Trace not yet ready for some objects so rely on thread specific trace level instead
		else
		{
			if ((CxContext.trace.getFlowTraceLevelFromCurrentThread()) > TRC_STATE_ACTIVITY)
				return true;
			else
				return false;
		}
	}
	public Enumeration _getAllVariables()
	{
		return (runtimeVariables.keys());
	}
	  /**
	   * Returns null when the name has no entry; otherwise serializes the BusObj's content.
	   */
	  public final String _getSerializedVariable(String name)
	  {
		BusObj busObj = (BusObj)runtimeVariables.get(name);
	
		if (busObj == null)
			return null;
	
		return BusObjAndSpecSerializer.serialize(busObj._getContent());
	  }
	  /**
	   * Replaces the content of an existing variable, so the name must first be registered with
	   * _addVariable. A CollaborationException from _setContent is rethrown as
	   * RunTimeEntityException with the prefixed call text.
	   */
	  public void _setSerializedVariable(String varName,
	                                     String serVarVal
	                                   )
	  				throws RunTimeEntityException
	  {
		BusObj busObj	=
			(BusObj)runtimeVariables.get(varName);
		BusinessObject bo = BusObjAndSpecSerializer.deSerialize(serVarVal);
		try
		{
			busObj._setContent(bo);
		}
		catch (CollaborationException ce) {
			throw new RunTimeEntityException(msgPrefix + "busObj._setContent(bo)", ce.toString());
		}
	  }
	/**
	 * Adding under an existing name replaces the earlier object.
	 */
	public void _addVariable(String varName, BusObj busObj)
	{
		runtimeVariables.put(varName, busObj);
	}
	public void _removeVariable(String varName)
	{
		runtimeVariables.remove(varName);
	}

	public void _enqueueCC(RunTimeContinuationCtx rtCtx)
	{
		_enqueueCC(rtCtx, null);
	}
	/**
	 * Only contexts in BEGIN state are traced, naming prevNode as the step just completed and,
	 * when given, the attribute name.
	 */
	public void _enqueueCC(RunTimeContinuationCtx rtCtx,
	                       String pinNameForDebugging
	                      )
	{
		if (isTraceEnabled(TRC_STATE_ACTIVITY) && rtCtx.internalState == RunTimeContinuationCtx.BEGIN)
		{
			if (pinNameForDebugging == null)
				printTrace("Completed Step" + rtCtx.prevNode + ", Status =" + rtCtx.requestStatus);
			else
				printTrace("Completed Step" + rtCtx.prevNode + " at attribute " + pinNameForDebugging + ", Status =" + rtCtx.requestStatus);
		}
		contextQueue.enqueue(rtCtx);
	}
	public RunTimeContinuationCtx _dequeueCC()
	{
		return _dequeueCC(null);
	}
	/**
	 * dequeue(true) may throw InterruptedException, handled below. While the manager is debugging
	 * and reports a stop point for the dequeued context, the loop dequeues again, so only a
	 * context with no stop point reported is returned.
	 */
	public RunTimeContinuationCtx _dequeueCC(String pinNameForDebugging)
	{
		/*** Debugger related code starts ***/
		boolean dbgReachStopPoint = true;
		RunTimeContinuationCtx tmpCCtx = null;

		try
		{
			while (dbgReachStopPoint)
			{
				tmpCCtx = (RunTimeContinuationCtx)contextQueue.dequeue(true);

				if (!(myManager != null
					&& myManager.dbgIsDebugging == true
					&& myManager.dbgReachStopPoint(instanceId, runningMethod, tmpCCtx))
				   )
					dbgReachStopPoint = false;
			}
		/*** Debugger related code ends ***/
		if (isTraceEnabled(TRC_STATE_ACTIVITY) && tmpCCtx.internalState == RunTimeContinuationCtx.BEGIN)
		{
			if (pinNameForDebugging == null)
				printTrace("Starting Step" + tmpCCtx.nextNode + ", Status =" + tmpCCtx.requestStatus);
			else
				printTrace("Starting Step" + tmpCCtx.nextNode + " at attribute " + pinNameForDebugging + ", Status =" + tmpCCtx.requestStatus);
		}
		// The returned context's target step becomes the state reported by getState.
		methodState = tmpCCtx.nextNode;
		return tmpCCtx;
	}
	catch (java.lang.InterruptedException ie) {
		// An interrupt becomes a FAIL context of type InterruptedException whose message 12520
		// carries the stack trace. It is put at the queue head and also returned, so the next
		// _dequeueCC returns it again.
		RunTimeContinuationCtx rtCtx = new RunTimeContinuationCtx(0, 0, 0, 0);
		rtCtx.requestStatus = RunTimeContinuationCtx.FAIL;
		rtCtx.exceptionType = InterruptedException;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ie.printStackTrace(new PrintWriter(baos, true));
		rtCtx.exceptionMsg = CxContext.msgs.generateMsg(12520, CxMsgFormat.XRD_ERROR, 
			CxMsgFormat.createParamList(msgPrefix, methodInstanceName,
				"_dequeueCC", baos.toString())).getMsg();

		contextQueue.enqueueAtHead(rtCtx);

		return rtCtx;
	 }

	}
	/**
	 * Under the queue's lock, drains every context, keeps those with a different parentNode in
	 * their order and re-enqueues them. Example: queue [A parent 5, B parent 2, C parent 5] with
	 * parentNode 5 leaves [B] and returns 2.
	 */
	public int _killAllCCOfSameParent(int parentNode)
	{
		int cc_killed = 0;

		synchronized(contextQueue)
		{
			CxVector vector = new CxVector();

			try
			{
				while (!contextQueue.isEmpty())
				{
					RunTimeContinuationCtx rtCtx = (RunTimeContinuationCtx)contextQueue.dequeue(false);
					if (rtCtx.parentNode != parentNode)
						vector.addElement(rtCtx);
					else
						cc_killed++;
				}
				for (int cntr = 0; cntr < vector.size(); cntr++)
				{
					contextQueue.enqueue((RunTimeContinuationCtx)vector.elementAt(cntr));
				}
			}
			catch (java.lang.InterruptedException ie) {
			}
		}
		return cc_killed;
	}
	public boolean _getExitStatus()
	{
		return exitNow;
	}
	public void _exitNow(boolean status)
	{
		exitNow = status;
	}
	/**
	 * Gives "0" when no manager is configured and "" when the lookup throws InterchangeExceptions.
	 */
	public final String getConfigProperty(String propName)
	{
		if (myManager == null) {
			return "0";
		}
		try
		{
			return myManager.getProperty(propName);
		}
		catch(InterchangeExceptions ie)
		{
			return "";
		}
	}
	/**
	 * Gives "" when the lookup throws InterchangeExceptions.
	 */
	public final String getSystemProperty(String propName)
	{
		try
		{
			return myManager.getSystemProperty(propName);
		}
		catch(InterchangeExceptions ie)
		{
			return "";
		}
	}
	/**
	 * Splits the property on ';' and trims each token; StringTokenizer drops empty tokens, but a
	 * blank token trims to "". Example: "a; ;b;;c" gives ["a", "", "b", "c"]. A failed lookup
	 * gives an empty array.
	 */
	protected final String[] getConfigPropertyList(String propName)
	{
		String[] array;
		try
		{
			StringTokenizer tokens = 
				  new StringTokenizer(myManager.getProperty(propName), ";");
			
			array = new String[tokens.countTokens()];
			for (int i = 0; tokens.hasMoreTokens(); i++)
				array[i] = tokens.nextToken().trim();
		}
		catch(InterchangeExceptions ie)
		{
			array = new String[0];
		}
		return array;
	}
	protected final String[] getConfigPropertyArray(String propName)
	{
		return getConfigPropertyList(propName);
	}
	/**
	 * Treats "" as absent, so a failed lookup gives false, while a missing manager gives "0" and
	 * therefore true.
	 */
	public final boolean existsConfigProperty(String propName)
	{
		return (!getConfigProperty(propName).equals(""));
	}
	public final boolean not(boolean value)
	{
		return (!value);
	}
	/**
	 * Uses the cached system-property setting for implicit transaction bracketing.
	 */
	public final CwDBConnection getDBConnection(String dbName) throws CwDBConnectionFactoryException {
		return getDBConnection(dbName, implicitDBTransactionBracketing());
	}
	/**
	 * Each call appends its connection to the tracked list, so asking twice for the same name
	 * gives two entries.
	 */
	public final CwDBConnection getDBConnection(String dbName, boolean implicitTran) throws CwDBConnectionFactoryException {
		CwDBConnection cwDBConnection = CwDBConnectionFactory.getInstance().getDBConnection(dbName, msgPrefix, implicitTran);
		if (m_cwDBConnections == null) {
			m_cwDBConnections = new CxVector();
		}
		m_cwDBConnections.add(cwDBConnection);
		return cwDBConnection;
	}
	/**
	 * Any value other than "false", ignoring case, turns bracketing on, including the "" returned
	 * when the lookup fails. Example: "FALSE" gives false, "no" gives true.
	 */
	public final boolean implicitDBTransactionBracketing() {
		if (m_implicitDBTransactionBracketing == IMPLICIT_DB_TRANX_UNKNOWN) {
			/* get the system property */
			String implicitDBTranStr = getSystemProperty("ImplicitDBTransactionBracketing");
			if ("false".equalsIgnoreCase(implicitDBTranStr)) {
				m_implicitDBTransactionBracketing = IMPLICIT_DB_TRANX_FALSE;
			} else {
				m_implicitDBTransactionBracketing = IMPLICIT_DB_TRANX_TRUE;
			}
		}
		return (m_implicitDBTransactionBracketing != IMPLICIT_DB_TRANX_FALSE);
	}
	/**
	 * Ends the transaction on every tracked connection, newest first, with the same success flag;
	 * a false return does not stop the loop. If any failed, one warning 37007 is logged under the
	 * pin number. The connections stay tracked.
	 */
	public final void implicitEndDBTransaction(int pinNumber, boolean successful)  throws CwDBTransactionException {
		if (m_cwDBConnections != null) {
			boolean transactionFailure = false;
			for (int i = (m_cwDBConnections.size() - 1); i >= 0; i--) {
				CwDBConnection cwDBConnection = (CwDBConnection)m_cwDBConnections.get(i);
				if (!cwDBConnection._endTransaction(successful)) {
					transactionFailure = true;
				}
			}
			if (transactionFailure) {
				CxExceptionObject logMsg = CxContext.msgs.generateMsg(37007, CxMsgFormat.XRD_WARNING);
				CxContext.log.logMsg(pinNumber, msgPrefix, logMsg);
			}
		}
	}
	/**
	 * Releases connections newest first, then drops the list so the next getDBConnection starts a
	 * new one.
	 */
	public final void implicitReleaseDBConnections() {
		if (m_cwDBConnections != null) {
			for (int i = (m_cwDBConnections.size() - 1); i >= 0; i--) {
				CwDBConnection cwDBConnection = (CwDBConnection)m_cwDBConnections.get(i);
				cwDBConnection._release();
			}
			m_cwDBConnections.clear();
			m_cwDBConnections = null;
		}
	}
	/* CwExceptions */
	public final void raiseException(String exceptionType,
	                                 String exceptionSubType
	                                )
	  				throws RunTimeEntityException
	{
		// Always throws; the two strings become the exception's type and subtype.
		throw new RunTimeEntityException(exceptionType, exceptionSubType);
	}
	/**
	 * Copies the arguments into a CxVector; an empty array uses the parameterless generateMsg.
	 * Needs msgFormat from configure.
	 */
	public final void raiseException(String exceptionType,
	                                    int msgNumber,
	                                    Object[] objs
	                                   )
	  				throws RunTimeEntityException
	  {
		CxVector msgParams = new CxVector();
		for (int i = 0; i < objs.length; i++)
		{
			msgParams.addElement(objs[i]);
		}
		CxExceptionObject eObj;
		if (objs.length > 0) {
			eObj = msgFormat.generateMsg(msgNumber, CxMsgFormat.XRD_ERROR, msgParams);
		} else {
			eObj = msgFormat.generateMsg(msgNumber, CxMsgFormat.XRD_ERROR);
		}

		throw new RunTimeEntityException(exceptionType, eObj);
	  }
	/**
	 * Each numbered overload formats the message at XRD_ERROR with msgFormat and throws it under
	 * the given type.
	 */
	public void raiseException(String type,
	                               int msgNumber
	                              )
	  				throws RunTimeEntityException
	{
		CxExceptionObject cxEx = msgFormat.generateMsg(msgNumber, CxMsgFormat.XRD_ERROR);
		throw new RunTimeEntityException(type, cxEx);
	}
	public void raiseException(String type,
	                               int msgNumber,
	                               String param1
	                              )
	  				throws RunTimeEntityException
	{
		CxExceptionObject cxEx = msgFormat.generateMsg(msgNumber, CxMsgFormat.XRD_ERROR, param1);
		throw new RunTimeEntityException(type, cxEx);
	}
	public void raiseException(String type,
	                               int msgNumber,
	                               String param1,
	                               String param2
	                              )
	  				throws RunTimeEntityException
	{
		CxExceptionObject cxEx = msgFormat.generateMsg(msgNumber, CxMsgFormat.XRD_ERROR, param1, param2);
		throw new RunTimeEntityException(type, cxEx);
	}
	public void raiseException(String type,
	                               int msgNumber,
	                               String param1,
	                               String param2,
	                               String param3
	                              )
	  				throws RunTimeEntityException
	{
		CxExceptionObject cxEx = msgFormat.generateMsg(msgNumber, CxMsgFormat.XRD_ERROR, param1, param2, param3);
		throw new RunTimeEntityException(type, cxEx);
	}
	public void raiseException(String type,
	                               int msgNumber,
	                               String param1,
	                               String param2,
	                               String param3,
	                               String param4
	                              )
	  				throws RunTimeEntityException
	{
		CxExceptionObject cxEx = msgFormat.generateMsg(msgNumber, CxMsgFormat.XRD_ERROR, param1, param2, param3, param4);
		throw new RunTimeEntityException(type, cxEx);
	}
	/**
	 * Five parameters go through the vector form of generateMsg, unlike the one-to-four parameter
	 * forms above, which pass the strings directly.
	 */
	public void raiseException(String type,
	                               int msgNumber,
	                               String param1,
	                               String param2,
	                               String param3,
	                               String param4,
	                               String param5
	                              )
	  				throws RunTimeEntityException
	{
		CxVector msgParams = new CxVector(5);
		msgParams.addElement(param1);
		msgParams.addElement(param2);
		msgParams.addElement(param3);
		msgParams.addElement(param4);
		msgParams.addElement(param5);

		CxExceptionObject cxEx = msgFormat.generateMsg(msgNumber, CxMsgFormat.XRD_ERROR, msgParams);
		throw new RunTimeEntityException(type, cxEx);
	}
	/**
	 * Rethrows the given exception unchanged.
	 */
	public final void raiseException(RunTimeEntityException rtE)
	  				throws RunTimeEntityException
	  {
	     throw rtE;
	  }
	/**  
	  * Writes msgTag to the trace when the given level is enabled.
	  */
	public final void trace(int level, String msgTag)
	{
		// The traceObject check keeps the thread-level fallback in isTraceEnabled from calling
		// printTrace while no trace object is set.
		if ((traceObject != null) &&
			(isTraceEnabled(level)))
		{
			printTrace(msgTag);
		}
	}
	  /**
	   * Traces at level TRC_OPS.
	   */
	  public final void trace(String msgStr)
	  {
		if ((traceObject != null) &&
			(isTraceEnabled(TRC_OPS)))
		{
			printTrace(msgStr);
		}
	  }
	/**
	  * Writes the formatted message msgNumber with its parameters to the
	  * trace when the given level is enabled.
	  */
	public final void trace(int level,
	                           int msgNumber,
	                           Object[] traceParams
	                          )
	{
		if ((traceObject != null) &&
			(isTraceEnabled(level)))
		{
			int len = traceParams.length;
			CxVector msgParams = new CxVector(len);
			for(int i = 0; i < len; i++)
			{
				msgParams.addElement(traceParams[i]);
			}
			// The parameters are copied into a CxVector and formatted by msgFormat before writing.
			printTrace(msgFormat.getMsg(msgNumber, msgParams));
		}
	}
	/**
	 * These overloads only pack their strings into an array for the general form above.
	 */
	public final void trace(int level, int msgNumber)
	{
		trace(level, msgNumber, new Object[] {});
	}
	public final void trace(int level, int msgNumber, String param1)
	{
		trace(level, msgNumber, new Object[] {param1});
	}
	public final void trace(int level, int msgNumber, String param1, String param2)
	{
		trace(level, msgNumber, new Object[] {param1, param2});
	}
	public final void trace(int level,
	                           int msgNumber,
	                           String param1,
	                           String param2,
	                           String param3
	                          )
	{
		trace(level, msgNumber, new Object[] {param1, param2, param3});
	}
	public final void trace(int level,
	                           int msgNumber,
	                           String param1,
	                           String param2,
	                           String param3,
	                           String param4
	                          )
	{
		trace(level, msgNumber, new Object[] {param1, param2, param3, param4});
	}
	public final void trace(int level,
	                           int msgNumber,
	                           String param1,
	                           String param2,
	                           String param3,
	                           String param4,
	                           String param5
	                          )
	{
		trace(level, msgNumber, new Object[] {param1, param2, param3, param4, param5});
	}
	/**
	 * The logError, logWarning and logInfo families differ only in severity; all go through
	 * logMessage.
	 */
	public final void logError(String tMsg)
	{
		logMessage(tMsg, CxMsgFormat.XRD_ERROR);
	}
	public final void logError (int msgNumber)
	{
		logMessage(msgNumber, CxMsgFormat.XRD_ERROR);
	}
	public final void logError(int msgNumber, String param1)
	{
		logMessage(msgNumber, CxMsgFormat.XRD_ERROR, new Object[] {param1});
	}
	public final void logError(int msgNumber, String param1, String param2)
	{
		logMessage(msgNumber, CxMsgFormat.XRD_ERROR, new Object[] {param1, param2});
	}
	public final void logError(int msgNumber,
	                              String param1,
	                              String param2,
	                              String param3
	                             )
	{
		logMessage(msgNumber, CxMsgFormat.XRD_ERROR, new Object[] {param1, param2, param3});
	}
	public final void logError(int msgNumber,
	                              String param1,
	                              String param2,
	                              String param3,
	                              String param4
	                             )
	{
		logMessage(msgNumber, CxMsgFormat.XRD_ERROR, new Object[] {param1, param2, param3, param4});
	}
	public final void logError(int msgNumber,
	                              String param1,
	                              String param2,
	                              String param3,
	                              String param4,
	                              String param5
	                             )
	{
		logMessage(msgNumber, CxMsgFormat.XRD_ERROR, new Object[] {param1, param2, param3, param4, param5});
	}
	public final void logError(int msgNumber, Object[] params)
	{
		logMessage(msgNumber, CxMsgFormat.XRD_ERROR, params);
	}
	/**
	 * Prepends the entity prefix to the formatted message; needs msgFormat from configure.
	 */
	protected void logMessage(int msgNumber, int severity)
	{
		CxContext.log.logMsg(msgPrefix + msgFormat.generateMsg(msgNumber, severity).getMsg());
	}
	protected void logMessage(String tMsg, int severity)
	{
		// msgPrefix is both passed to generateMsg and prepended to its result.
		CxContext.log.logMsg(msgPrefix + msgFormat.generateMsg(msgPrefix, tMsg, severity).getMsg());
	}
	/**
	 * Copies the parameters into a CxVector for generateMsg.
	 */
	protected void logMessage(int msgNumber, int severity, Object[] params)
	{
		int len = params.length;
		CxVector msgParams = new CxVector(len);
		for(int i = 0; i < len; i++)
		{
			msgParams.addElement(params[i]);
		}
	
		CxExceptionObject msgToLog = msgFormat.generateMsg(msgNumber, severity, msgParams);
		CxContext.log.logMsg(msgPrefix + msgToLog.getMsg());
	}
	public final void logWarning(String tMsg)
	{
		logMessage(tMsg, CxMsgFormat.XRD_WARNING);
	}
	public final void logWarning(int msgNumber)
	{
		logMessage(msgNumber, CxMsgFormat.XRD_WARNING);
	}
	public final void logWarning(int msgNumber, Object[] params)
	{
		logMessage(msgNumber, CxMsgFormat.XRD_WARNING, params);
	}
	public final void logWarning(int msgNumber, String param1)
	{
		logMessage(msgNumber, CxMsgFormat.XRD_WARNING, new Object[] {param1});
	}
	public final void logWarning(int msgNumber, String param1, String param2)
	{
		logMessage(msgNumber, CxMsgFormat.XRD_WARNING, new Object[] {param1, param2});
	}
	public final void logWarning(int msgNumber, 
	                                String param1,
	                                String param2,
	                                String param3
	                               )
	{
		logMessage(msgNumber, CxMsgFormat.XRD_WARNING, new Object[] {param1, param2, param3});
	}
	public final void logWarning(int msgNumber,
	                                String param1,
	                                String param2,
	                                String param3,
	                                String param4
	                               )
	{
		logMessage(msgNumber, CxMsgFormat.XRD_WARNING, new Object[] {param1, param2, param3, param4});
	}
	public final void logWarning(int msgNumber,
	                                String param1,
	                                String param2,
	                                String param3,
	                                String param4,
	                                String param5
	                               )
	{
		logMessage(msgNumber, CxMsgFormat.XRD_WARNING, new Object[] {param1, param2, param3, param4, param5});
	}
	public final void logInfo(String tMsg)
	{
		logMessage(tMsg, CxMsgFormat.XRD_INFO);
	}
	public final void logInfo(int msgNumber)
	{
		logMessage(msgNumber, CxMsgFormat.XRD_INFO);
	}
	public final void logInfo(int msgNumber, Object[] params)
	{
		logMessage(msgNumber, CxMsgFormat.XRD_INFO, params);
	}
	public final void logInfo(int msgNumber, String param1)
	{
		logMessage(msgNumber, CxMsgFormat.XRD_INFO, new Object[] {param1});
	}
	public final void logInfo(int msgNumber, String param1, String param2)
	{
		logMessage(msgNumber, CxMsgFormat.XRD_INFO, new Object[] {param1, param2});
	}
	public final void logInfo(int msgNumber,
	                              String param1,
	                              String param2,
	                              String param3
	                             )
	{
		logMessage(msgNumber, CxMsgFormat.XRD_INFO, new Object[] {param1, param2, param3});
	}
	public final void logInfo(int msgNumber,
	                             String param1,
	                             String param2,
	                             String param3,
	                             String param4
	                            )
	{
		logMessage(msgNumber, CxMsgFormat.XRD_INFO, new Object[] {param1, param2, param3, param4});
	}
	public final void logInfo(int msgNumber,
	                             String param1,
	                             String param2,
	                             String param3,
	                             String param4,
	                             String param5
	                            )
	{
		logMessage(msgNumber, CxMsgFormat.XRD_INFO, new Object[] {param1, param2, param3, param4, param5});
	}
	/**
	 * Enqueues a move to nextState, passing the current step as the second argument and keeping
	 * the same parent.
	 */
	protected void _codeNext(int nextState, RunTimeContinuationCtx rtCtx)
	{
		_enqueueCC(new RunTimeContinuationCtx(nextState, rtCtx.nextNode, rtCtx.parentNode));
	}
	protected void _codeBranch(boolean[] bc,
	                           int[] bcNext,
	                           int nBoolCond,
	                           RunTimeContinuationCtx rtCtx
	                          )
	  				throws RunTimeEntityException
	  {
		_codeBranch(bc, bcNext, nBoolCond, rtCtx, null);
	  }
	  /**
	   * Exactly one of the first nBoolCond conditions must be true, and its matching bcNext entry
	   * is the next step. Example: bc {false, true, false}, bcNext {7, 9, 12} enqueues step 9;
	   * none or several true throw TransitionException.
	   */
	  protected void _codeBranch(boolean[] bc,
	                             int[] bcNext,
	                             int nBoolCond,
	                             RunTimeContinuationCtx rtCtx,
	                             String pinNameForDebugging
	                            )
	  				 throws RunTimeEntityException
	  {
		int trueCount = 0;
		int tIndex = 0;
		for (int i = 0; i < nBoolCond; i++)
		{
			if (bc[i])
			{
				trueCount++;
				tIndex = i;
			}
		}
	
		if (trueCount > 1)
		{
		   throw new RunTimeEntityException (TransitionException, 
		                                     "More than one branch conditions are evaluated to true at step "+rtCtx.nextNode+"."
										    );
		}
	
		if (trueCount < 1)
		{
		   throw new RunTimeEntityException (TransitionException, 
		                                     "Less than one branch condition is evaluated to true at step "+rtCtx.nextNode+"."
										    );
		}
		
		_enqueueCC(new RunTimeContinuationCtx(bcNext[tIndex], rtCtx.nextNode, rtCtx.parentNode), pinNameForDebugging);
	  }
	  /**
	   * Rethrows the stored exception only for a completed request with FAIL status; otherwise
	   * returns without effect.
	   */
	  protected void _codeReqDone (RunTimeContinuationCtx rtCtx)
	    				throws RunTimeEntityException
	{
		if ((rtCtx.internalState == RunTimeContinuationCtx.REQUEST_COMPLETED) && 
		    (rtCtx.requestStatus == RunTimeContinuationCtx.FAIL))
		{
			throw rtCtx.exceptionObject;
		}
	}
	  /**
	   * Reports the end of a nested run back to the activity step that opened it, which is
	   * rtCtx.parentNode, as a SUBDIAGRAM_RETURNED context whose parent is the given enclosing
	   * parentNode. On failure only the ConsumerException type is set, with no exception object,
	   * so _codeActivity builds one from the type and message.
	   */
	  protected void _codeEndNested(RunTimeContinuationCtx rtCtx,
		  					    int parentNode,
			  				    boolean completed
			 				   )
	{
		RunTimeContinuationCtx tRTCtx = new RunTimeContinuationCtx(rtCtx.parentNode, rtCtx.nextNode, parentNode);
		tRTCtx.internalState = RunTimeContinuationCtx.SUBDIAGRAM_RETURNED;
		if (completed) // meant some consumer is done.
		{
			tRTCtx.requestStatus = RunTimeContinuationCtx.SUCCEED;
		}
		else
		{	// meant some exception has occurrred in the nested activity
			// we will be setting the exception so that we can check for exception outside the activity
			tRTCtx.requestStatus = RunTimeContinuationCtx.FAIL;
			tRTCtx.exceptionType = ConsumerException;
		}
		_enqueueCC(tRTCtx);
	}
	  protected void _codeException(Exception exp,
		                         String[] exceptionNames,
			                     int[] nextNodes,
			                     int arraySize,
			                     RunTimeContinuationCtx rtCtx,
			                     int parentNode
			                   )
	   			throws RunTimeEntityException
	{
		_codeException(exp, exceptionNames, nextNodes, arraySize, rtCtx, parentNode, null);
	}
	  protected void _codeException(Exception exp,
		                         String[] exceptionNames,
			                     int[] nextNodes,
			                     int arraySize,
			                     RunTimeContinuationCtx rtCtx,
			                     int parentNode,
			                     String pinNameForDebugging
			                   )
	   			throws RunTimeEntityException
	{
		RunTimeEntityException rtEx = null;
	
		// RunTimeEntityException passes through; any other exception is wrapped as JavaException
		// with its class name as subtype.
		if (exp instanceof RunTimeEntityException) {
			rtEx = (RunTimeEntityException)exp;
		} else {
			// getName gives the fully qualified class name, such as
			// java.lang.NullPointerException.
			String simpleName = exp.getClass().getName();
			String msg = exp.getMessage();
			if (msg == null)
				msg = "";
			String exceptionType = JavaException;
			rtEx = new RunTimeEntityException(exceptionType, simpleName,
				simpleName + ": " + msg + "in " + myManager.getName());
		}
	
		String msg = rtEx.getMessage();
		int exMsgNumber = rtEx.getExceptionObject().getMsgNumber();
		
		// Builds the detail text: message "bad" with number 5 becomes ", Exception msg number - 5
		// , bad"; number 0 leaves ", bad".
		if ( msg == null )
		{	msg = ""; }
		else
		{	msg = ", " + msg;}
	
		if ( exMsgNumber != 0 )
		{
			msg = ", Exception msg number - " + exMsgNumber + " " + msg;
		}
			
		// The detail is wrapped in message 12522 with the step and attribute name, or 12523 with
		// the step only. The new exception keeps the type, subtype, tag and message type but takes
		// the new number.
		if (pinNameForDebugging != null) {			
			msg = CxContext.msgs.generateMsg( 12522, CxMsgFormat.XRD_ERROR, Integer.toString(rtCtx.nextNode),
				pinNameForDebugging, msg ).getMsg();

			rtEx = new RunTimeEntityException(rtEx.getType(), rtEx.getSubType(),
				new CxExceptionObject( rtEx.getExceptionObject().getMsgTag(), 12522,
				rtEx.getExceptionObject().getMsgType(), msg));
		} else {
			msg = CxContext.msgs.generateMsg( 12523, CxMsgFormat.XRD_ERROR, Integer.toString(rtCtx.nextNode),
				msg ).getMsg();			
			
			rtEx = new RunTimeEntityException(rtEx.getType(), rtEx.getSubType(),
				new CxExceptionObject( rtEx.getExceptionObject().getMsgTag(), 12523,
				rtEx.getExceptionObject().getMsgType(), msg));
		}

		String exceptionType = rtEx.getType();
	
		int exceptionNextNode = -1;
		int i;
		// The first handler whose name equals the type wins at once. AnyException entries seen
		// before that point are remembered, the later one overwriting the earlier, and are used
		// only when no exact match exists. Example: names {ObjectException, AnyException}, nodes
		// {4, 8}, type SystemException enqueues step 8.
		for (i = 0; i < arraySize; i++)
		{
			if (exceptionType.equals(exceptionNames[i]))
			{
				RunTimeContinuationCtx tRTCtx = new RunTimeContinuationCtx(
												nextNodes[i], rtCtx.nextNode, rtCtx.parentNode);
				tRTCtx.exceptionType = exceptionType;
				tRTCtx.exceptionMsg = rtEx.getMessage();
				tRTCtx.exceptionObject = rtEx;
				_enqueueCC(tRTCtx);
				return;
			}
			else
			{
				if (exceptionNames[i].equals(AnyException))
					exceptionNextNode = nextNodes[i];
			}
		}
	
		// meant the exception type does not match.  Either handle "Any_ Exception" case or raise an 
		// exception from within the activity, which ever is interested in dealing.
		if (exceptionNextNode != -1)
		{
			// The catch-all handler gets the same exception data as an exact match would.
			RunTimeContinuationCtx tRTCtx = new RunTimeContinuationCtx(exceptionNextNode, rtCtx.nextNode, rtCtx.parentNode);
			tRTCtx.exceptionType = exceptionType;
			tRTCtx.exceptionMsg = rtEx.getMessage();
			tRTCtx.exceptionObject = rtEx;
			_enqueueCC(tRTCtx);
	  		return;
		}
		
		// no handler matched, so drop the pending paths that share this parent
		_executionPathCount -= _killAllCCOfSameParent(rtCtx.parentNode);

		// create a dummy rtCtx for coding the endNested activity message.
	  	if (rtCtx.parentNode == -1)
	  	{
			// we completed handling the exceptions if any in all the nested actvities and
	  		// now it's time to deal this error with the help of the enclosing exception handler
			throw rtEx;
	  	}
		else
		{		
			// Reached when no handler matched and the context belongs to a nested run, after the
			// queued contexts of that run have been removed and the path count lowered. The
			// failure goes to the parent activity step as a SUBDIAGRAM_RETURNED FAIL context,
			// where _codeActivity tries that level's handlers.
			RunTimeContinuationCtx tRTCtx = new RunTimeContinuationCtx(
											rtCtx.parentNode, _currCC.nextNode, parentNode);
			tRTCtx.internalState = RunTimeContinuationCtx.SUBDIAGRAM_RETURNED;
			tRTCtx.requestStatus = RunTimeContinuationCtx.FAIL;
			tRTCtx.exceptionType = exceptionType;
			tRTCtx.exceptionMsg = rtEx.getMessage();
			tRTCtx.exceptionObject = rtEx;
			_enqueueCC(tRTCtx);
		}
	}
	  /**
	   * A BEGIN context starts the nested run at begNode with the current step as parent. A
	   * returned run without FAIL status moves on to nextNode, and a failed one goes to this
	   * step's exception handlers.
	   */
	  protected void _codeActivity(RunTimeContinuationCtx rtCtx, 
		                        int begNode,
			                    int nextNode,
			                    int parentNode,
			                    String[] exceptionNames,
			                    int[] nextNodes,
			                    int arraySize
			                   )
	   			throws RunTimeEntityException
	{
		// a begin node of -1 continues directly with nextNode
		if (begNode == -1)
		{
			// Enqueues nextNode directly, without opening a nested run.
			_enqueueCC(new RunTimeContinuationCtx(nextNode, rtCtx.nextNode, rtCtx.parentNode));
			return;
		}
	
		// Starting activty
		if (rtCtx.internalState == RunTimeContinuationCtx.BEGIN)
			_enqueueCC(new RunTimeContinuationCtx(begNode, rtCtx.nextNode, rtCtx.nextNode));	// send nextNode as parent node
		// if the activity is complete and there are no errors inside, lets code to the next step
		else if (rtCtx.requestStatus != RunTimeContinuationCtx.FAIL)
			_enqueueCC(new RunTimeContinuationCtx(nextNode, rtCtx.nextNode, rtCtx.parentNode));
		// errors handling
		else
		{
			// Covers returns that carry only a type and message, as from _codeEndNested on
			// failure.
			RunTimeEntityException nestedEntryEx = 
							new RunTimeEntityException(rtCtx.exceptionType, rtCtx.exceptionMsg);
			// The stored exception object is preferred so its number and subtype reach the
			// handlers.
			_codeException(rtCtx.exceptionObject != null ? rtCtx.exceptionObject : nestedEntryEx,
				exceptionNames, nextNodes, arraySize, rtCtx, parentNode);
		}	 
	}
}
