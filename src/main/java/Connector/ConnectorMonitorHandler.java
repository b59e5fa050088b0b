/*
 * Exposes connector runtime figures as strings for a system-management domain member. These are
 * uptime from a stored start-time string, sent and received business-object totals less each stat
 * monitor's reset offset, per-group event and request sums, and instance-queue statistics. The
 * Controller given to the constructor supplies the member's name and version. Several methods cast
 * it to BusObjManager to reach serialized agent monitors and the instance queue, so those calls
 * need a BusObjManager instance. Monitors are looked up by fixed names through the inherited
 * getMonitor and getValue.
 */
package Connector;

import PrineVel.CxContext;
import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.StringMonitor;
import PrineVel.CxMsgFormat;

import FlowControl.FCSErrList;
import FlowControl.FCSException;
import FlowControl.FCSResource;

import PrideTia.ICwServerException;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConnectorMonitorHandler extends DomainMember
{
	private static final String copyright = "(C) Copyright Example Software Co. 1997, 2003.";
	/**
	 * Set once in the constructor; getParallelAgentMonitors and the queue-statistics methods cast
	 * it to BusObjManager, which throws ClassCastException for any other Controller.
	 */
	Controller busObjMngr = null;
	
	public ConnectorMonitorHandler (Controller busObjMngr) 
	{
		// Name and version are read from the controller, so a null controller fails here with
		// NullPointerException before the field is assigned.
		super(busObjMngr.getName(), busObjMngr.getVersion(), 2);
		this.busObjMngr = busObjMngr;
	}


	/**
	 * Returns the milliseconds elapsed since the start time held as text in the ConnStartTime
	 * monitor, as a decimal string; for example, a start parsed to 1,000 ms since the epoch with a
	 * current time of 4,000 gives "3000".
	 */
	public String getUpTime ()
		throws NumberFormatException, java.text.ParseException
	{
		try
		{
			StringMonitor upTimeMonitor = (StringMonitor)getMonitor("ConnStartTime");

			// The pattern must match how the start-time string was written, including the double
			// spaces and the comma before the zone; any mismatch makes parse throw ParseException
			// to the caller.
			SimpleDateFormat df	= new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss  , z");

			Date	StartTime = null;

			try
			{
				StartTime = df.parse(upTimeMonitor.value);
			}
			catch (java.text.ParseException e)
			{
				throw e;
			}

			// Clamped at zero so a start time later than the current clock yields "0" rather than
			// a negative count.
			return String.valueOf(java.lang.Math.max(0, System.currentTimeMillis() - StartTime.getTime()));
		}
		catch (NumberFormatException e)
		{
			throw e;
		}
	}

	/**
	 * Rebuilds a single Monitor object graph by Java deserialization of the byte array that the
	 * BusObjManager provides.
	 */
	public PrineVel.SystemManagement.Monitor getParallelAgentMonitors() 
		throws ICwServerException
	{
		PrineVel.SystemManagement.Monitor monitor = null;
		
		try
		{
			// Get the Serialized Agent Monitors
			byte[] b = ((BusObjManager)busObjMngr).getSerializedAgentMonitors();
	
			// Deserialize the Agent Monitors
			java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(b);
			java.io.ObjectInputStream   ois  = new java.io.ObjectInputStream(bais);
			// The first object in the stream must be a Monitor; anything else raises
			// ClassCastException, which the catch below turns into an ICwServerException.
			monitor = (PrineVel.SystemManagement.Monitor)ois.readObject();
	
			// Free up the input stream
			ois.close();
			bais.close();
	
		}			
		catch (Exception e)
		{
			// Any failure, including I/O, unknown-class or cast errors, logs message 26016 as an
			// internal error naming this method, then rethrows as ICwServerException carrying only
			// the original message.
			CxContext.msgs.generateMsg(26016, CxMsgFormat.XRD_INT_ERROR, "getParallelAgentMonitors");
			throw new ICwServerException(e.getMessage(), 0, 0, 0);			
		}

		return monitor;
	}

	public String getNumTotBusObjSent() throws PrineVel.Exceptions.MonitorException
	{	
		// The raw total is stored as a String, and a non-numeric value throws
		// NumberFormatException. The stat monitor's reset offset is subtracted so counts restart
		// after a reset: a stored "120" with offset 20 returns "100".
		Long totalNumBoSent = new Long((String)getValue("totalBusObjSent"));
		long offset = getMonitor ("TotalBusObjSentStat").getResetOffset();
		    
		return (String.valueOf(totalNumBoSent.longValue() - offset));
	}

	public String getNumTotBusObjRcv() throws PrineVel.Exceptions.MonitorException
	{
		// Same scheme as the sent count, using the received total and the offset of
		// TotalBusObjRcvdStat.
		Long totalNumBoRcv = new Long((String)getValue("totalBusObjRcvd"));
		
		long offset = getMonitor ("TotalBusObjRcvdStat").getResetOffset();
		return (String.valueOf(totalNumBoRcv.longValue() - offset));
	}

	public String getNumTotBusObjSentPersist()
		throws PrineVel.Exceptions.MonitorException
	{
		int totalSent = 0;
		PrineVel.SystemManagement.GroupMonitor collabMonitor = null;
		// ConnEventsRetrieved is a group of group monitors, and each inner group's ConnEventsNum
		// IntMonitor is added to the sum. For example, inner values 3 and 4 give "7", and an empty
		// outer group gives "0".
		PrineVel.SystemManagement.GroupMonitor monitor = (PrineVel.SystemManagement.GroupMonitor)getValue("ConnEventsRetrieved");
		for(java.util.Enumeration e = monitor.value.keys(); e.hasMoreElements(); )
		{
			String key = (String)e.nextElement();
			collabMonitor = (PrineVel.SystemManagement.GroupMonitor)monitor.value.get(key);
			
			for(java.util.Enumeration cm = collabMonitor.value.keys(); cm.hasMoreElements(); )
			{
				String collabKey = (String)cm.nextElement();
				// Inner groups without a ConnEventsNum key contribute nothing to the total.
				if(collabKey.equals("ConnEventsNum"))
				{
					PrineVel.SystemManagement.IntMonitor num =
						(PrineVel.SystemManagement.IntMonitor)collabMonitor.value.get("ConnEventsNum");
				
					totalSent += num.value;
				}
			}
		}
		
		Integer tSent = new Integer(totalSent);
			
		return tSent.toString();
	}

	public String getNumTotBusObjRcvPersist()
		throws PrineVel.Exceptions.MonitorException
	{
		int totalRc = 0;
		PrineVel.SystemManagement.GroupMonitor collabMonitor = null;
		// Same nested summing as the sent variant, over the ConnRequestsProc groups and their
		// ConnRequestsNum counters.
		PrineVel.SystemManagement.GroupMonitor monitor = (PrineVel.SystemManagement.GroupMonitor)getValue("ConnRequestsProc");
		for(java.util.Enumeration e = monitor.value.keys(); e.hasMoreElements(); )
		{
			String key = (String)e.nextElement();
			collabMonitor = (PrineVel.SystemManagement.GroupMonitor)monitor.value.get(key);
			
			for(java.util.Enumeration cm = collabMonitor.value.keys(); cm.hasMoreElements(); )
			{
				String collabKey = (String)cm.nextElement();
				if(collabKey.equals("ConnRequestsNum"))
				{
					PrineVel.SystemManagement.IntMonitor num =
						(PrineVel.SystemManagement.IntMonitor)collabMonitor.value.get("ConnRequestsNum");
					
					totalRc += num.value;
				}
			}
		}
		
		Integer tRc = new Integer(totalRc);
		
		return tRc.toString();
	}

	public String getEventsInBuf() throws PrineVel.Exceptions.MonitorException
	{
		// Queue statistics arrive as an int array from the instance queue; this method reports
		// index 0, and the sibling methods read indexes 1, 2 and 4 from the same array.
		FCSResource queue = ((BusObjManager)busObjMngr).getInstanceQueue();
		if (queue != null)
		{
			try
			{
				int[] stats = (int[])queue.stats();
				if (stats != null)
					return new Integer(stats[0]).toString();
			}
			catch (FCSException e)
			{
				// Queue errors are rethrown as MonitorException so callers handle a single
				// exception type.
				throw new PrineVel.Exceptions.MonitorException(e.getMessage());
			}
		}
		// Reached only when there is no queue or stats() returned null; the warning argument names
		// which of the two occurred.
		throw new PrineVel.Exceptions.MonitorException(FCSErrList.GetEx.getWarn(FCSErrList.FCS_ERROR_20, new String[]{(queue == null) ? "NullResource" : "NullStats"}));
	}

	public String getMaxEventsInBuf() throws PrineVel.Exceptions.MonitorException
	{
		FCSResource queue = ((BusObjManager)busObjMngr).getInstanceQueue();
		if (queue != null)
		{
			try
			{
				int[] stats = (int[])queue.stats();
				if (stats != null)
					return new Integer(stats[1]).toString();
			}
			catch (FCSException e)
			{
				throw new PrineVel.Exceptions.MonitorException(e.getMessage());
			}
		}
		throw new PrineVel.Exceptions.MonitorException(FCSErrList.GetEx.getWarn(FCSErrList.FCS_ERROR_20, new String[]{(queue == null) ? "NullResource" : "NullStats"}));
	}

	/**
	 * Reports "true" only when index 4 equals 1; any other value, not just 0, yields "false".
	 */
	public String getIsBlocked() throws PrineVel.Exceptions.MonitorException
	{
		FCSResource queue = ((BusObjManager)busObjMngr).getInstanceQueue();
		if (queue != null)
		{
			try
			{
				int[] stats = (int[])queue.stats();
				if (stats != null)
					// Stats array holds a value of 1 or 0 at index 4
					return (new Boolean(stats[4] == 1 ? true : false).toString());
			}
			catch (FCSException e)
			{
				throw new PrineVel.Exceptions.MonitorException(e.getMessage());
			}
		}
		throw new PrineVel.Exceptions.MonitorException(FCSErrList.GetEx.getWarn(FCSErrList.FCS_ERROR_20, new String[]{(queue == null) ? "NullResource" : "NullStats"}));
	}

	/**
	 * Reports index 2 of the queue statistics, with the same error rules as getEventsInBuf.
	 */
	public String getEventsInRepos() throws PrineVel.Exceptions.MonitorException
	{
		FCSResource queue = ((BusObjManager)busObjMngr).getInstanceQueue();
		if (queue != null)
		{
			try
			{
				int[] stats = (int[])queue.stats();
				if (stats != null)
					return new Integer(stats[2]).toString();
			}
			catch (FCSException e)
			{
				throw new PrineVel.Exceptions.MonitorException(e.getMessage());
			}
		}
		throw new PrineVel.Exceptions.MonitorException(FCSErrList.GetEx.getWarn(FCSErrList.FCS_ERROR_20, new String[]{(queue == null) ? "NullResource" : "NullStats"}));
	}

}
