/*
 * Registers itself with the domain state manager under the server name and answers monitoring
 * queries about the server. Most event and call counters are sums of one named value over every
 * collaboration entry in the engine's object registry, and the success counts are those sums
 * subtracted from each other. Uptime is derived from the ServerBootTime value, and the maximum
 * connection count is read from configuration. getMsgQueues builds a group monitor of per-queue MQ
 * statistics on the first call and refreshes the values in place on later calls.
 */
package Server;

import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.InvalidMonitorTypeException;
import PrineVel.Exceptions.MonitorException;
import PrineVel.Messaging.MQSeries.CxMQStatistics;
import PrineVel.PersistentServices.ConnectionCache;
import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.GroupMonitor;
import PrineVel.SystemManagement.IntMonitor;
import PrineVel.SystemManagement.Monitor;
import PrineVel.SystemManagement.SystemManagementUtil;
import PrineVel.CxMsgFormat;

import PrideTia.ICxServerError;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Title: Server Monitor Handler class <br>
 * Description: This class provides server instrumentation data that was
 * requested by other domain members.<br>
 *
 */
public class ServerMonitorHandler extends DomainMember {
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Engine for which we provide monitoring attributes & values
	 */
	private Engine engine;
	
	/**
	 * For monitoring the MQ Queues
	 */
	private CxMQStatistics mqStatistics;

	/**
	 * Connection Cache for getting the maximum connections
	 */
	private ConnectionCache connCache;

	/**
	 * Construct the Server Monitor Handler
	 */
	public ServerMonitorHandler(Engine eng) {
		// Registration with the domain state manager happens before engine is assigned, so engine
		// is still null during addMember.
		super(InterchangeServerMain.getServerName(), "4.2.1.1", 0);
		
		// Add it to Domain State Manager
		CxContext.domainStateManager.addMember(this);
		// engine is later read only to fetch its connection cache into connCache.
		engine = eng;
	}

	/**
	 * Initialize the data in our monitor tree.
	 * 
	 */
	private void init() {
		// Create an instance of MQStatistics
		try {
			// If no statistics handle is available, init logs 26016 and returns before connCache
			// or any queue monitors are set.
			mqStatistics = CxMQStatistics.getStatisticsHandle();
		} catch (MonitorException e) {
			CxContext.msgs.generateMsg(26016, CxMsgFormat.XRD_INT_ERROR, "MQ Statistics");
			
			// Cannot monitor the queues
			return;
		}
		
		// Intialize connection cache for getting the maximum connections
		connCache = engine.getConnectionCache();		
		
		// Create monitor for server messaging queues
		GroupMonitor alerts = null;
		try {
			alerts = (GroupMonitor) addMonitor("ServerMessagingQueues", true, 0);
		}
		catch (InvalidMonitorTypeException e) {
			// The failure is only logged, and init carries on to the queue loop.
			CxContext.msgs.generateMsg(26016, CxMsgFormat.XRD_INT_ERROR, "ServerMessagingQueues");
		}
		
		// Iterate through the queues list and populate monitors
		int i = 0;
		GroupMonitor queue = null;
		// Each subscription queue gets a GroupMonitor holding three IntMonitors that all start at
		// 0.
		Enumeration queueNames = mqStatistics.getAllSubscriptionQueueNames();
		while (queueNames.hasMoreElements()) {
			// Create queue monitor
			String name = (String) queueNames.nextElement();
			queue = new GroupMonitor(name);
			
			// insert queue monitor into messaging monitor
			alerts.value.put(name, queue);
		
			// populate the fields
			queue.value.put("ServerQueueMaximumDepth", new IntMonitor(
					"ServerQueueMaximumDepth", 0));
			
			queue.value.put("ServerQueueCurrentDepth", new IntMonitor(
					"ServerQueueCurrentDepth", 0));
			
			queue.value.put("ServerQueueNumberOfEvents", new IntMonitor(
					"ServerQueueNumberOfEvents", 0));
			
			i++;
		}
	}
	
	public String getUpTime() throws ParseException {
		long upTime = 0;
		try {
			// ServerBootTime must match this exact pattern, including the double spaces and the "
			// , z" time-zone suffix, or a ParseException reaches the caller.
			DateFormat format = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss  , z");
			Date bootTime = null;
			try {
				bootTime = format.parse((String)getValue("ServerBootTime"));
			}
			catch (ParseException e) {
				throw e;
			}
			// The result is milliseconds since boot, clamped at 0 if the clock reads earlier than
			// boot time. For example, a boot at 10:00:00 read at 10:00:05 gives "5000", and a
			// MonitorException from getValue leaves "0".
			upTime = java.lang.Math.max(0, System.currentTimeMillis() - bootTime.getTime());
		}
		catch (NumberFormatException ex) {
			// leave the number at 0
		}
		catch (MonitorException e) {
		}
		return String.valueOf(upTime);
	}
	
	/**
	 * Each counter getter returns the getSumMonValue total for its key as a decimal string.
	 */
	public String getNumOfEventsProc() throws MonitorException {
		return String.valueOf(this.getSumMonValue("CollabNumOfEventsProc"));
	}
	
	public String getNumOfEventsFailed() throws MonitorException {
		return String.valueOf(this.getSumMonValue("CollabNumOfEventsFailed"));
	}
	
	public String getNumOfFailedAccessEvents() throws MonitorException {
		return String.valueOf(this.getSumMonValue("CollabNumOfFailedAccessEvents"));
	}
	
	public String getNumOfAccessEvents() throws MonitorException {
		return String.valueOf(this.getSumMonValue("CollabNumOfAccessEvents"));
	}
	
	public String getMaxNumOfConnections() throws ICxServerError {
		try {
			// The value comes straight from the DB_CONNECTIVITY/MAX_CONNECTIONS configuration
			// attribute, not from connCache.
			return CxContext.config.getAttrValue("DB_CONNECTIVITY", "MAX_CONNECTIONS");
		} catch (CxConfigException e) {
			throw new ICxServerError(e.getMessage(), 0);
		}
	}

	public Monitor getMsgQueues() throws ICxServerError {
		CxMQStatistics mqStats = null;		
		
		// Create an instance of MQStatistics
		try {
			// A new statistics handle is obtained on every call, and failure is reported as
			// ICxServerError with code 0.
			mqStats = CxMQStatistics.getStatisticsHandle();
		} catch (MonitorException e) {
			throw new ICxServerError(e.getMessage(), 0);
		}
		
		// Lookup the monitor for all server messaging queues, and create it if
		// it doesn't exist
		GroupMonitor alerts = (GroupMonitor) getMonitor("ServerMessagingMonitor");
		// The messaging group monitor is created on the first call and reused on later ones.
		if (alerts == null) {
			try {
				alerts = (GroupMonitor) addMonitor("ServerMessagingMonitor",
						true, 0);
			} catch (InvalidMonitorTypeException e) {
				CxContext.msgs.generateMsg(26016, CxMsgFormat.XRD_INT_ERROR, "getMessageQueues");
				throw new ICxServerError(e.getMessage(), 0);
			}
		}
		
		// Intialize connection cache for getting the maximum connections
		connCache = engine.getConnectionCache();
		
		// Iterate through the queues list and populate monitors
		GroupMonitor queue = null;
		Enumeration queueNames = mqStats.getAllSubscriptionQueueNames();
		while (queueNames.hasMoreElements()) {
			String name = (String) queueNames.nextElement();

			// If no monitor exists yet under the queue name, one is created and filled with live
			// depth and event values. Otherwise its three IntMonitors are overwritten in place.
			queue = (GroupMonitor) getMonitor(name);

			if (queue == null) {
				// Create queue monitor
				queue = new GroupMonitor(name);
				
				// insert queue monitor into messaging monitor
				alerts.value.put(name, queue);

				// populate the fields
				try {
					queue.value.put("ServerQueueMaximumDepth", new IntMonitor(
							"ServerQueueMaximumDepth", mqStats.getMaxDepth(name)));
					queue.value.put("ServerQueueCurrentDepth", new IntMonitor(
							"ServerQueueCurrentDepth", mqStats.getCurrDepth(name)));
					queue.value.put("ServerQueueNumberOfEvents", new IntMonitor(
							"ServerQueueNumberOfEvents", mqStats.getNumOfEvents(name)));
				} catch (MonitorException e) {
					CxContext.msgs.generateMsg(26016, CxMsgFormat.XRD_INT_ERROR, "getMessageQueues");
					throw new ICxServerError(e.getMessage(), 0);
				}
			} else {
				try {
					((IntMonitor) queue.value.get("ServerQueueMaximumDepth")).value = mqStats.getMaxDepth(name);
					((IntMonitor) queue.value.get("ServerQueueCurrentDepth")).value = mqStats.getCurrDepth(name);
					((IntMonitor) queue.value.get("ServerQueueNumberOfEvents")).value = mqStats.getNumOfEvents(name);
				} catch (MonitorException e) {
					// Unlike the creation path, a refresh failure is only logged with 26017, and
					// the loop continues with the old values left in place.
					CxContext.msgs.generateMsg(26017, CxMsgFormat.XRD_INT_ERROR, "getMessageQueues");
				}
			}
		}

		return alerts;

	}
	
	public String getNumSuccessEvents() throws MonitorException {
		// Each operand is a summed counter turned into a string and parsed back as a Long. For
		// example, 120 processed and 7 failed gives "113". The two sums are gathered in separate
		// passes over the registry.
		return String.valueOf((new Long(this.getNumOfEventsProc()).longValue() - new Long(this.getNumOfEventsFailed()).longValue()));
	}
	
	public String getNumSuccessCalls() throws MonitorException {
		return String.valueOf((new Long(this.getNumOfAccessEvents()).longValue() - new Long(this.getNumOfFailedAccessEvents()).longValue()));
	}
	


	/**
	 * The loop walks every registry entry and keeps only those whose type equals
	 * SystemManagementUtil.getComponentString(1). For each one it reads target from the domain
	 * member of the same name. Entries whose lookup throws InterchangeExceptions are skipped, and
	 * a null or non-numeric value counts as 0. For example, values "5", "abc" and "7" sum to 12.
	 */
	protected int getSumMonValue(String target) throws MonitorException {
		int sum = 0;
		String s = null;
		int num = 0;
		Iterator iter = EngineGlobals.getEngine().getEngineObjRegistry()
				.values().iterator();
		while (iter.hasNext()) {
			RegistryEntry reg = (RegistryEntry) iter.next();
			// only collaborations are summed up
			if (reg.getObjType().equals(
					SystemManagementUtil
							.getComponentString(1))) {
				try {
					s = (String) CxContext.domainStateManager.getMember(
							reg.getObjName(),
							1).getValue(target);
				} catch (InterchangeExceptions iex) {
					continue;
				}
				try {
					num = Integer.parseInt(s);
				} catch (NumberFormatException nfex) {
					num = 0;
				}
				sum += num;
			}
		}
		return sum;
	}

	/**
	 * The persistent event and call totals use the same summation with different keys.
	 */
	public String getNumEventsPersist() throws MonitorException {
		return String.valueOf(this.getSumMonValue("totalEvents"));
	}
	
	public String getNumFailedEventsPersist() throws MonitorException {
		return String.valueOf(this.getSumMonValue("failedEvents"));
	}
	
	public String getNumSucceededEventsPersist() throws MonitorException {
		return String.valueOf(this.getSumMonValue("successfulEvents"));
	}
	
	public String getNumCallsPersist() throws MonitorException {
		return String.valueOf(this.getSumMonValue("totalCalls"));
	}
	
	public String getNumFailedCallsPersist() throws MonitorException {
		return String.valueOf(this.getSumMonValue("failedCalls"));
	}
	
	public String getNumSucceededCallsPersist() throws MonitorException {
		return String.valueOf(this.getSumMonValue("successfulCalls"));
	}

	
}
