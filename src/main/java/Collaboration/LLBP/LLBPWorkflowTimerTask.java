/*
 * Runs as a TimerTask to time out expired workflow events. A run ends at once when no LLBP
 * collaboration is active. Otherwise it fetches the expired events from persistent state and
 * handles them one by one. An event is handled only if its owning collaboration exists, is
 * initialized and is not suspended. It is then switched to timeout inside a persistent session,
 * its stored inbound receive record is deleted, and a TimeoutException workflow exception is
 * raised through the context manager.
 */
package Collaboration.LLBP;

import Collaboration.CollaborationManager;

import PrineVel.CxContext;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentReceiveInbound;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

public class LLBPWorkflowTimerTask extends TimerTask
{
	private static final String copyright =
		"(C) Copyright Example Co. 1997, 2003.";

	private final PersistentBusObjState m_pbs = new PersistentBusObjState();

	public void run()
	{
		try
		{
			if (CollaborationManager.getNumberOfActiveLLBPCollab() <= 0)
				return;

			List list = m_pbs.getExpiredWorkflowEvents();
			if (list == null)
				return;

			Iterator iter = list.iterator();
			// An InterchangeExceptions thrown while looping stops handling of the remaining events
			// for this run and is caught below.
			while (iter.hasNext())
				activateTimeoutException((PersistentBusObjState)iter.next());
		}
		catch (InterchangeExceptions ex)
		{
			// The failure is logged as message 38002 with the exception text, and run returns
			// normally.
			CxContext.log.logMsg(
				CxContext.msgs.generateMsg(
					38002, CxMsgFormat.XRD_ERROR, ex.getMessage()));
		}
	}

	private void activateTimeoutException(PersistentBusObjState pbs)
		throws InterchangeExceptions
	{
		CollaborationManager ownerColl = null;
		try
		{
			String collName = pbs.getStateOwnerName();
			ownerColl = EngineGlobals.getEngine().getCollaboration(collName);
		}
		catch (CxEngineObjectNotFound ex)
		{}
		if (ownerColl == null || !ownerColl.isInitialized() || ownerColl.isSuspended())
			return;

		// The state switch, the delete and the exception activation share this one session, so
		// they are committed or rolled back together.
		PersistentSession ps = EngineGlobals.getPersistentSession(0);
		try
		{
			ps.beginWork();
			if (pbs.setWaitingWorkflowToTimeout(pbs, ps))
			{
				// Activate the timeout exception only when the waiting
				// workflow state was switched to timeout.
				String uuid = pbs.getUUID();
				new PersistentReceiveInbound(uuid).delete(ps);

				LLBPContextManager ctxMgr = LLBPContextManager.getInstance();
				ctxMgr.activateWorkflowException(
					uuid, "TimeoutException", 38003);
			}
			ps.commit();
		}
		catch (Exception ex)
		{
			// Any exception in the unit of work rolls the session back without logging, and the
			// next event is still processed.
			ps.rollback();
		}
		finally
		{
			if (ps != null)
				ps.release();
		}
	}
}
