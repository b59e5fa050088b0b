/*
 * Collects one row of server statistics from a domain member and queues it for persistence under
 * the table name in lTableName. run reads the member from the inherited domainMember field, builds
 * the row with getServerPersistInfo and passes it to PersistTask.enqueueStatistics. Monitor read
 * errors are reported through PersistentMonitorHandler and do not stop the row from being built.
 */
package PrineVel.SystemManagement;

import PrineVel.CxVector;
import PrineVel.Exceptions.IndirectGetMethodException;
import PrineVel.Exceptions.InvalidMonitorTypeException;
import PrineVel.Exceptions.MethodNotImplementedException;
import PrineVel.Exceptions.MonitorNotFoundException;

import java.sql.Timestamp;

class ServerPersistTask extends PersistTask
{
	private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	/**
	 * Table name sent with every row this task queues.
	 */
	String lTableName = "CxPersistentMonitorServer";

	public void run()
	{
		CxVector lStatInfo = getServerPersistInfo(domainMember);
		PersistTask.enqueueStatistics(lTableName, lStatInfo);
	}

	/**
	 * getServerPersistInfo.
	 * Get major monitors all in one info.  This includes failed calls, total calls, failed events, total events.
	 */
	static CxVector getServerPersistInfo(DomainMember pDM)
	{
		Timestamp tms;
		String failedCallsValue = null;
		String totalCallsValue = null;
		String failedEventsValue = null;
		String totalEventsValue = null;
		String monName = null;

		// Capacity 7 matches the seven elements added below: timestamp, member name, member
		// version, then the four monitor values in a fixed order.
		CxVector server = new CxVector(7);

		//get the values for attributes of Server component's monitor values
		try
		{
			// monName is set before each read so a catch block can report which monitor failed.
			// Reads stop at the first exception, so that value and every later one stay null while
			// the row is still built and returned.
			monName = "failedCalls";
			failedCallsValue = (String) pDM.getValue("failedCalls");
			monName = "totalCalls";
			totalCallsValue = (String) pDM.getValue("totalCalls");
			monName = "failedEvents";
			failedEventsValue = (String) pDM.getValue("failedEvents");
			monName = "totalEvents";
			totalEventsValue = (String) pDM.getValue("totalEvents");
		}
		catch (IndirectGetMethodException err)
		{
			PersistentMonitorHandler.handleException(26012, monName, null);
		}
		catch (MethodNotImplementedException mni)
		{
			// This handler call passes no monitor name, unlike the other three.
			PersistentMonitorHandler.handleException(26010, null, null);
		}
		catch (InvalidMonitorTypeException imt)
		{
			PersistentMonitorHandler.handleException(26015, monName, null);
		}
		catch (MonitorNotFoundException mnf)
		{
			PersistentMonitorHandler.handleException(26017, monName, null);
		}

		// populate the server attribute table

		tms = new Timestamp(System.currentTimeMillis());

		// The timestamp is taken after the reads, so it marks when the row was assembled.
		server.addElement(tms);
		server.addElement(pDM.getName());
		server.addElement(pDM.getVersion());
		server.addElement(failedCallsValue);
		server.addElement(totalCallsValue);
		server.addElement(failedEventsValue);
		server.addElement(totalEventsValue);
		return server;
	}
}
