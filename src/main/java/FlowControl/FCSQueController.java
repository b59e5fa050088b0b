/*
 * Guards one flow-controlled queue by handing each operation to a state object while holding the
 * controller's monitor. It starts in UnavailableState; doStateChange swaps states, activates the
 * new one and reports the transition, with the new stats, to the descriptor's listener.
 * Initialisation runs through beginQueInit and then endQueInit, and event slots run through
 * acquire and release. update pushes a changed depth or mode into both the descriptor and the
 * current state.
 */
package FlowControl;

import PrineVel.CxExceptionObject;
import PrineVel.CxVector;

public final class FCSQueController implements FCSErrList
{
	private static final String copyright =
	"(C) Copyright Example Corporation 1997, 2003.";

	/**
	 * Index constants for the statistics that stats() passes through from the state.
	 */
	public static final int STATS_CURR_DEPTH_INDEX = 0;
	public static final int STATS_MAX_DEPTH_INDEX = 1;
	public static final int STATS_PERS_DEPTH_INDEX= 2;
	public static final int STATS_THRESH_INDEX = 3;
	public static final int STATS_BLOCKED_INDEX = 4;		
	public static final int STATS_SATURATED_INDEX = 5;
			
	/**
	 * Assigned in the constructor and afterwards only in doStateChange.
	 */
	private AbsQueState m_QueState;
	private FCSQueDescriptor m_QueDesc;
	
	FCSQueController(FCSQueDescriptor qDesc)
	{
		m_QueDesc = qDesc;
		m_QueState = new UnavailableState(this, qDesc);
	}
	
	public FCSQueDescriptor getQueDesc()
	{ return m_QueDesc; }
	
	public synchronized void beginQueInit()
	throws FCSException
	{
		m_QueState.beginQueInit();

		if (TraceMsgsOut.isEnabled(1))
			TraceMsgsOut.traceMsg(m_QueDesc.getName(),
				"Begin init: St: %%.",
				new String[]{m_QueState.toString()});			
	}

	public synchronized void endQueInit(CxVector persistedEvs)
	throws FCSException
	{
		// A null list is rejected with FCS_ERROR_8 before the state sees it; an empty vector
		// passes through.
		if (persistedEvs == null)
			throw createException(FCS_ERROR_8);
		
		m_QueState.endQueInit(persistedEvs);
		
		if (TraceMsgsOut.isEnabled(1))
			TraceMsgsOut.traceMsg(m_QueDesc.getName(),
				"End init: St: %%.",
				new String[]{m_QueState.toString()});			
	}
	
	public synchronized boolean acquire(FCSEventKey key) 
	throws FCSException, InterruptedException
	{
		AbsQueState currState = m_QueState;
		
		if (TraceMsgsOut.isEnabled(3))
		{
			TraceMsgsOut.traceMsg(m_QueDesc.getName(),
				"Enq start:St: %%, WIPIndex: %%.",			
				new String[]{currState.toString(),
							new Integer(key.getEventId()).toString()});					
		}
		
		// m_QueState can change during wait		
		for(;;)
		{
			// The state may change while its acquire runs, so the result counts only if the same
			// state is still current. Otherwise the key is offered to the new state: e.g. state A
			// switches to B, and B.acquire(key) is tried next.
			boolean rc = currState.acquire(key);
			
			if (currState == m_QueState)
			{
				if (TraceMsgsOut.isEnabled(3))
				{
					TraceMsgsOut.traceMsg(m_QueDesc.getName(),
						"Enq end:%%, St: %%, WIPIndex: %%",			
						new String[]{new Boolean(rc).toString(),
								currState.toString(),
								new Integer(key.getEventId()).toString()});					
				}
								
				return rc;
			}
			currState = m_QueState;
		}				
	}
	
	public synchronized void release(FCSEventKey key) 
	throws FCSException
	{
		if (TraceMsgsOut.isEnabled(3))
			TraceMsgsOut.traceMsg(m_QueDesc.getName(),
				"Deq start:St:%%, WIPIndex: %%.",			
				new String[]{m_QueState.toString(),
							new Integer(key.getEventId()).toString()});					
		
		m_QueState.release(key);	
		if (TraceMsgsOut.isEnabled(3))
			TraceMsgsOut.traceMsg(m_QueDesc.getName(),
				"Deq end:St:%%, WIPIndex: %%.",			
				new String[]{m_QueState.toString(),
							new Integer(key.getEventId()).toString()});					
	}
			
	public synchronized void update(FCSDescriptor newDesc)
	throws FCSException
	{
		// Descriptors of other types are ignored. At most one change is applied per call, depth
		// before mode: if both depth and mode differ, only the new depth is set.
		if (newDesc instanceof FCSQueDescriptor)
		{
			FCSQueDescriptor queDesc = (FCSQueDescriptor)newDesc;
			queDesc.validate();
			
			if (queDesc.getMaxDepth() != m_QueDesc.getMaxDepth())
			{
				setMaxDepth(queDesc.getMaxDepth());
			}
			else if (queDesc.getMode() != m_QueDesc.getMode())
			{
				setMode(queDesc.getMode());
			}
		}
	}
			
	public synchronized Object stats() 
	throws FCSException
	{
		return m_QueState.stats();	
	}
			
	public synchronized boolean isAvailable(FCSEventKey key) 
	throws FCSException, InterruptedException
	{	
		// Probe that does not loop like acquire: a blocked or saturated state gives false, and an
		// available state takes the key via acquire and yields true.
		if (m_QueState.isBlocked() || m_QueState.isSaturated())
		{
			return false;
		}

		if (m_QueState.isAvailable())		
		{
			m_QueState.acquire(key);
			return true;
		}

		return false;			
	}
				
	public synchronized void notifyWaiters()
	{
		// Wakes all threads waiting on this controller's monitor; the method is synchronized
		// because notifyAll requires holding that monitor.
		notifyAll();
	}
					
			
	synchronized void doStateChange(AbsQueState nextState)
	{
		// The old name is taken before the swap so the listener is told both ends of the
		// transition, and it gets stats from the new state.
		String prevState = m_QueState.stateName();
		m_QueState = nextState;
		m_QueState.setAsActiveState();
		
		if (TraceMsgsOut.isEnabled(1))
			TraceMsgsOut.traceMsg(m_QueDesc.getName(),
				"State Change: %% -> %%.",			
				new String[]{prevState, nextState.stateName()});
				
		if(m_QueDesc.getStateListener() != null)
		{
		    m_QueDesc.getStateListener().flowControlstateChange( prevState,
		                                 					     nextState.stateName(),
		                                 					     m_QueState.stats());		
		}
	}

	private void setMaxDepth(int newSize)
	throws FCSException
	{
		m_QueDesc.setMaxDepth(newSize);
		m_QueState.setMaxDepth(newSize);
		if (TraceMsgsOut.isEnabled(1))
			TraceMsgsOut.traceMsg(m_QueDesc.getName(),
				"Set new capacity: %%.",			
				new String[]{ m_QueDesc.toString()});
	}
	
	private void setMode(String mode)
	throws FCSException
	{
		m_QueDesc.setMode(mode);
		m_QueState.setMode(mode);
		
		if (TraceMsgsOut.isEnabled(1))
			TraceMsgsOut.traceMsg(m_QueDesc.getName(),
				"Set new mode: %%.",			
				new String[]{ m_QueDesc.toString()});
	}
	
	private FCSException createException(int code)
	{
		CxExceptionObject exObj = FCSErrList.GetEx.getErr(code,
			new String[]{ m_QueDesc.getName() });
			
		return new FCSException(exObj);
	}	

	public synchronized String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append("Que: " + m_QueDesc);	
		buf.append("State: " + m_QueState);		

		return buf.toString();
	}
	
	/**
	 * Not synchronized, unlike the public methods, so these accessors read the state reference
	 * without the monitor.
	 */
	AbsQueState getQueState()
	{
		return m_QueState;
	}

	QueData getQueData()
	{
		return m_QueState.getQueData();
	}
}
