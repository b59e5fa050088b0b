/*
 * Provides the shared behaviour of DLM runtime entities. After configure picks the usable message
 * catalogues, the raiseException overloads and the logMessage variants resolve a message id by
 * searching the server catalogue (msgFormat) first, then the user catalogue, then the generic one.
 * getRelConnection wraps a relationship's persistent session in a DtpConnection and records it in
 * connInUse. releaseRelConnection later commits or rolls back and releases those recorded
 * sessions, so the two calls pair up around a unit of work. executeMethod has to be overridden,
 * since the base version always throws.
 */
package DLM;

import PrineVel.BaseRunTimes.BaseRunTimeEntity;
import PrineVel.BaseRunTimes.BaseRunTimeManager;
import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxExecutionContext;
import PrineVel.CxMsgFormat;
import PrineVel.CxVector;
import PrineVel.Dtp.DtpConnection;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.DtpConnectionException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.MetaDataNotFoundException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.Tracing.Trace;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Base class for DLM implementations.  It extends the runtime base
 * class BaseRunTimeEntity with message lookup, exception raising,
 * method invocation and relationship connection handling.
 */

public abstract class BaseDLM extends BaseRunTimeEntity
{
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	/**
	 * Connections handed out by getRelConnection and not yet released; the vector is created
	 * lazily on the first request and is drained by releaseRelConnection.
	 */
	private CxVector connInUse = null;

	/**
	 * User message catalogue, or null when its index was not created, in which case lookups skip
	 * straight to the generic catalogue.
	 */
	private CxMsgFormat userMsgFormat = null;
	/**
	 * Generic catalogue, kept by configure without any index check, and used as the last lookup in
	 * every search.
	 */
	private CxMsgFormat CwMsgFormat = null;

	public void reInitSpecific()
	{
		// Empty by default; subclasses may add their own reinit steps.
	}

	/**
	 * The base configure runs first so that msgFormat is set before its index is checked. A
	 * catalogue whose index was not created is nulled, and the null checks in generateExcObject
	 * and logMessage then pass over it.
	 */
	public final void configure(BaseRunTimeManager mgr, Trace tr, Object conf)
		throws RunTimeEntityException
	{
		Object lock = null;

		super.configure(mgr, tr, conf);

		// Drop the msgFormat reference when no message index was created for it.
		if (!msgFormat.wasMsgsIndexCreated()) {
			msgFormat = null;
		}

		userMsgFormat = CxContext.userMapMsgs;
		if (!userMsgFormat.wasMsgsIndexCreated()) {
			userMsgFormat = null;
		}

		CwMsgFormat = CxContext.cwGenericMapMsgs;

		return;
	}


	/**
	 * Builds the exception object for id from the first catalogue that has it, in the order
	 * server, user, generic. For example, an id absent from both the server and the user catalogue
	 * is formatted by CwMsgFormat. The args vector, which may be null, is passed through unchanged
	 * to generateMsg.
	 */
	private CxExceptionObject generateExcObject(int id, int severity, 
														 CxVector args) 
	{
		Object lock = null;

		CxExceptionObject exc = null;

		// Look the message up in the server messages first, then in the
		// user messages, and fall back to the generic messages.
		if((this.msgFormat != null) &&
			(this.msgFormat.msgExists(id)))
			{
				exc = this.msgFormat.generateMsg(id, severity, args);
			}
		else if ((this.userMsgFormat != null) &&
					(this.userMsgFormat.msgExists(id)))
			{
				exc = this.userMsgFormat.generateMsg(id, severity, args);
			}
		else 
			{
				exc = this.CwMsgFormat.generateMsg(id, severity, args);
			}
		
		return exc;
	}

	/**
	 * Each raiseException overload packs its string arguments, in order, into a CxVector sized to
	 * their count and formats the message at XRD_ERROR severity. Every overload then throws a
	 * RunTimeEntityException of type excType; this one passes no arguments.
	 */
	public final void raiseException(String excType, int excId)
		throws RunTimeEntityException
	{
		Object lock = null;

		CxExceptionObject exc = generateExcObject(excId, CxMsgFormat.XRD_ERROR,
																(CxVector)null);

		throw new RunTimeEntityException(excType, exc);
	}


	public final void raiseException(String excType, int excId, String arg1)
		throws RunTimeEntityException
	{
		Object lock = null;

		CxVector newArgs = new CxVector(1);
		newArgs.addElement(arg1);

		CxExceptionObject exc = generateExcObject(excId, CxMsgFormat.XRD_ERROR,
																newArgs);
		throw new RunTimeEntityException(excType, exc);
	}


	public final void raiseException(String excType, int excId, String arg1,
												String arg2)
		throws RunTimeEntityException
	{
		Object lock = null;

		CxVector newArgs = new CxVector(2);
		newArgs.addElement(arg1);
		newArgs.addElement(arg2);
		
		CxExceptionObject exc = generateExcObject(excId, CxMsgFormat.XRD_ERROR,
																newArgs);
		throw new RunTimeEntityException(excType, exc);
	}


	public final void raiseException(String excType, int excId, String arg1,
												String arg2, String arg3)
		throws RunTimeEntityException
	{
		Object lock = null;

		CxVector newArgs = new CxVector(3);
		newArgs.addElement(arg1);
		newArgs.addElement(arg2);
		newArgs.addElement(arg3);

		CxExceptionObject exc = generateExcObject(excId, CxMsgFormat.XRD_ERROR,
																newArgs);
		throw new RunTimeEntityException(excType, exc);
	}


	public final void raiseException(String excType, int excId, String arg1,
												String arg2, String arg3, String arg4)
		throws RunTimeEntityException
	{
		Object lock = null;

		CxVector newArgs = new CxVector(4);
		newArgs.addElement(arg1);
		newArgs.addElement(arg2);
		newArgs.addElement(arg3);
		newArgs.addElement(arg4);

		CxExceptionObject exc = generateExcObject(excId, CxMsgFormat.XRD_ERROR,
																newArgs);
		throw new RunTimeEntityException(excType, exc);
	}


	public final void raiseException(String excType, int excId, String arg1,
												String arg2, String arg3, String arg4,
												String arg5)
		throws RunTimeEntityException
	{
		Object lock = null;

		CxVector newArgs = new CxVector(5);
		newArgs.addElement(arg1);
		newArgs.addElement(arg2);
		newArgs.addElement(arg3);
		newArgs.addElement(arg4);
		newArgs.addElement(arg5);

		CxExceptionObject exc = generateExcObject(excId, CxMsgFormat.XRD_ERROR,
																newArgs);
		throw new RunTimeEntityException(excType, exc);
	}


	/**
	 * Resolves id through the same server, user, generic order as generateExcObject. It puts
	 * msgPrefix in front of the formatted text and logs an exception object built from that text
	 * at msgType.
	 */
	protected final void logMessage(int id, int msgType)
	{	
		String msgPrefix = this.msgPrefix;

		// Server Msg file
		if((this.msgFormat != null) && (this.msgFormat.msgExists(id)))
			{
				String end = this.msgFormat.getMsg(id, (CxVector)null);
				String message = (msgPrefix + end);
				CxContext.log.logMsg(this.msgFormat.generateMsg(id, message, msgType));
			}
		else
			// User Msg File
			if((this.userMsgFormat != null) &&
				(this.userMsgFormat.msgExists(id)))
				{
					String end = this.userMsgFormat.getMsg(id, (CxVector)null);
					String message = (msgPrefix + end);
					CxContext.log.logMsg(this.userMsgFormat.generateMsg(id, message, msgType));
				}
			else	// CwGenericMsgs
				{
					String end = this.CwMsgFormat.getMsg(id, (CxVector)null);
					String message = (msgPrefix + end);
					CxContext.log.logMsg(this.CwMsgFormat.generateMsg(id, message, msgType));
				}
	}


	/**
	 * Logs free text that has no catalogue id, formatting it through the generic catalogue with
	 * msgPrefix placed in front of the resulting message text.
	 */
	protected final void logMessage(String message, int msgType)
	{
		CxContext.log.logMsg(msgPrefix +
									this.CwMsgFormat.generateMsg(msgPrefix, message, msgType).getMsg());
	}


	/**
	 * Copies args into a CxVector in order and hands it to the catalogue's getMsg. args must not
	 * be null, since its length is read first; an empty array yields an empty vector.
	 */
	protected final void logMessage(int id, int msgType, Object[] args)
	{
		String msgPrefix = this.msgPrefix;
		int	i, size = args.length;

		CxVector msgArgs = new CxVector(size);

		for(i=0;i<size;i++)
			{
				msgArgs.addElement(args[i]);
			}

		// Server msg file
		if((this.msgFormat != null) && (this.msgFormat.msgExists(id)))
			{
				String end = this.msgFormat.getMsg(id, msgArgs);
				String message = msgPrefix + end;
				CxContext.log.logMsg(this.msgFormat.generateMsg(id, message, msgType));
			}
		else	
			// User Msg file
			if((this.userMsgFormat != null) &&
				(this.userMsgFormat.msgExists(id)))
				{
					String end = this.userMsgFormat.getMsg(id, msgArgs);
					String message = msgPrefix + end;
					CxContext.log.logMsg(this.userMsgFormat.generateMsg(id, message, msgType));
				}
			else		// CwGenericMsgs
				{
					String end = this.CwMsgFormat.getMsg(id, msgArgs);
					String message = msgPrefix + end;
					CxContext.log.logMsg(this.CwMsgFormat.generateMsg(id, message, msgType));
				}
	}


	/**
	 * Accepts a DLMManager-specific configuration and does nothing with it; because the method is
	 * final, subclasses cannot add steps here.
	 */
	public final void configSpecificEntity(DLMManager mgr, Trace tr, Object configObj)
		throws RunTimeEntityException
	{
		// Empty method.
	}



	/**
	 * Default that always throws, naming the concrete class and the requested method, so a
	 * subclass that lacks an override fails on its first call.
	 */
	public Object[] executeMethod(String methodName, Object[] methodArgs,
												CxExecutionContext exeCtx)
		throws RunTimeEntityException
	{
		// Subclasses must override this method.
		throw new RunTimeEntityException("executeMethod was NOT OVERRIDDEN by subclass "
				+ getClass() + ", methodName passed in: " + methodName);
	}

	/**
	 * Loads the DLM test driver by name and runs its tests against this DLM.
	 * @param args the arguments passed to the test driver
	 * @return the result of the test driver
	 * @throws RunTimeEntityException if the test driver cannot be loaded
	 */
	public int _runDLMInternalTests(Object[] args)
		throws RunTimeEntityException
	{
		Object lock = null;
		String name = "Tests.testutils.dlm.DLMTestDriver";
		// Instance of the test driver class, used as a TestDriver
		Object driverInst = null;

		try {
			// Because the driver is loaded by name, this class does not reference the test code at
			// compile time. Each reflective failure is rethrown as a RunTimeEntityException whose
			// type is the failure's class name.
			Class driverClass = Class.forName(name);

			driverInst = driverClass.newInstance();
		}
		catch (ClassNotFoundException e) {
			throw new RunTimeEntityException("ClassNotFoundException", e.getMessage());
		}
		catch (InstantiationException e) {
			throw new RunTimeEntityException("InstantiationException", e.getMessage());
		}
		catch (IllegalAccessException e) {
			throw new RunTimeEntityException("IllegalAccessException", e.getMessage());
		}

		// The cast needs the loaded class to implement TestDriver, and the driver receives this
		// DLM as the entity under test.
		return ((TestDriver)driverInst).runTests(args, this);
	}


	/**
	 * Looks up the named relationship through the engine and takes its connection session. The
	 * wrapper is recorded in connInUse before it is returned, so a later releaseRelConnection can
	 * finish it. Lookup failures are rethrown as DtpConnectionException carrying the original
	 * exception object.
	 */
	public DtpConnection getRelConnection(String strRelName) throws DtpConnectionException
	{
		if (connInUse == null)
		{
			connInUse = new CxVector();
		}

		PersistentSession ps = null;
		try
		{
			ps = EngineGlobals.getEngine().getRelationship(strRelName).getRelationshipConnection();

			DtpConnection dtpConn = new DtpConnection(ps);

			connInUse.addElement(dtpConn);
			return dtpConn;
		}
		catch (MetaDataNotFoundException e)
		{
			throw new DtpConnectionException(e.getExceptionObject());
		}
		catch (RepositoryException e2)
		{
			throw new DtpConnectionException(e2.getExceptionObject());
		}
	}

	/**
	 * With bSuccess true, every recorded session that is in a transaction is committed, and all
	 * sessions are released and removed. Otherwise only sessions in a transaction are rolled back,
	 * released and removed. A commit or rollback failure does not stop the loop; the last failure
	 * caught is rethrown after the loop ends. The method returns at once if no connection was ever
	 * requested.
	 */
	public void releaseRelConnection(boolean bSuccess) throws DtpConnectionException
	{
		if (connInUse == null)
			return;

		InterchangeExceptions ex = null;
		Enumeration e = connInUse.elements();
		DtpConnection dtpConn;
		PersistentSession ps;

		if (bSuccess == true)
		{
			while (e.hasMoreElements())
			{
				dtpConn = (DtpConnection) e.nextElement();
				ps = dtpConn.getPs();
				try {
					if (ps.inTransaction())
						ps.commit();
				} catch (PersistentSessionException ee) {
					// remember the failure; the connection is still released.
					ex = ee;
				}
				ps.release();
				// The element is removed, so the Enumeration is restarted on the vector.
				connInUse.removeElement(dtpConn);
				e = connInUse.elements();
			}
			if(ex != null)
			{
				throw new DtpConnectionException(ex.getExceptionObject());
			}
		}
		else
		{
			while (e.hasMoreElements())
			{
				dtpConn = (DtpConnection) e.nextElement();
				ps = dtpConn.getPs();
				if (ps.inTransaction())
				{
					try {
						ps.rollback();
					} catch (PersistentSessionException ee2) {
						// remember the failure; the connection is still released.
						ex = ee2;
					}
					ps.release();
					connInUse.removeElement(dtpConn);
					// Restarting after each removal means sessions that are not in a transaction
					// are passed over again on every restart and stay recorded in connInUse.
					e = connInUse.elements();
				}
			}
			if(ex != null)
			{
				throw new DtpConnectionException(ex.getExceptionObject());
			}
		}
	}

   /**
    * Base DLMs produce no result vector, so this returns null.
    */
   public Vector getResults()
   {
	   return(null);
   }


}
