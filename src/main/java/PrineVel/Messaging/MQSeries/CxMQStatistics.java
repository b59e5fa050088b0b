/*
 * Reports MQ queue statistics for monitoring through one shared queue manager connection.
 * getStatisticsHandle creates the single instance. Its constructor puts the MESSAGING host,
 * channel and optional port into the static MQEnvironment and then connects to the configured
 * queue manager. The depth queries open the named queue upper-cased for inquiry, read a value and
 * close it. On an MQ error from an opened handle they call reconnect, which replaces the shared
 * qMngr, and then retry once. getNumOfEvents combines the current depth with a persisted WIP
 * record count.
 */
package PrineVel.Messaging.MQSeries;

import Connector.ActiveState;
import Connector.BusObjManager;

import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.MonitorException;
import PrineVel.Exceptions.PersistentBusinessObjectException;
import PrineVel.PersistentServices.PersistentBusinessObject;
import PrineVel.CxMsgFormat;

import Server.Engine;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.util.Enumeration;

public class CxMQStatistics
{
	private static final String copyright = 
	"(C) Copyright IBM Corporation 1997, 2003.";

	private MQQueueManager qMngr;

	private static CxMQStatistics statisticsHndl = null;

	/**
	 * Counts retries after connection-broken failures (reason 2009), so with 10 connectQManager
	 * makes at most 11 attempts before giving up.
	 */
	private static int MAX_CONNECT_TRIES = 10;

	private CxMQStatistics() throws MonitorException
	{
		int port = 0;
		String portStr = null;
		String qManName = null;
		
		try
		{
			// MQEnvironment fields are static, so these settings apply to every queue manager
			// connection made later in the process, reconnects included.
			MQEnvironment.hostname = CxContext.config.getAttrValue("MESSAGING", "HOST_NAME");
			MQEnvironment.channel = CxContext.config.getAttrValue("MESSAGING", "CLIENT_CHANNEL");
			qManName = CxContext.config.getAttrValue("MESSAGING", "QUEUE_MANAGER");
		}
		catch (CxConfigException e)
		{
			throw new MonitorException(e.getMessage());
		}
			
		// PORT is optional; if not present, don't try to use it
		try
		{
			portStr = CxContext.config.getAttrValue("MESSAGING", "PORT");
			// A missing PORT leaves port at 0, and a PORT of "0" also parses to 0; in both cases
			// MQEnvironment.port is left unchanged below. A non-numeric value such as "14x4" is
			// fatal and is reported with message 9032.
			port = Integer.parseInt(portStr);
		}
		catch (CxConfigException errIgnore)
		{
			// ignore port config errors
			port = 0;	
		}
		catch (NumberFormatException numErr)
		{
			CxVector args = new CxVector(4);
			args.addElement(qManName);
			args.addElement(MQEnvironment.channel);
			args.addElement(MQEnvironment.hostname);
			args.addElement(portStr);
			throw new MonitorException(CxContext.msgs.generateMsg(9032, CxMsgFormat.XRD_FATAL, args, numErr.getMessage()));
		}
		
		if (port != 0) MQEnvironment.port = port;
			
		connectQManager(qManName);
	}

	/**
	 * Reads PORT again only so it can appear in failure messages; a missing value is reported as
	 * "0".
	 */
	private boolean connectQManager(String qManName) throws MonitorException
	{
		String port;
		try 
		{
			port = CxContext.config.getAttrValue("MESSAGING", "PORT");
		}
		catch (CxConfigException errIgnore)
		{
			port = "0";
		}
		
		return connectQManager(qManName, port);
	}
	
	/**
	 * Either returns true or throws MonitorException, so callers never see false. Reason 2009
	 * sleeps a random 0 to 499 ms and loops. Any other MQ reason, or running out of retries, logs
	 * message 9032 with queue manager, channel, host and port, then throws.
	 */
	private boolean connectQManager(String qManName, String port) throws MonitorException
	{
		boolean rtnVal = false;
		int retryCnt = 0;
		while (!rtnVal)
		{
			try
			{
				qMngr = new MQQueueManager(qManName);
				rtnVal = true;
			}
			catch (MQException mqErr)
			{
				switch (mqErr.reasonCode)
				{
					case 2009:	// connection broken
					{
						// if we haven't maxed out the retries, keep trying
						if (retryCnt < MAX_CONNECT_TRIES)
						{
							++retryCnt;
							try
							{
								Thread.currentThread().sleep((int)(Math.random() * 500));
							}
							catch (InterruptedException retryErr)
							{
								// we'll just try again
							}
						}
						else
						{
							// we've expired our retries
							CxVector args = new CxVector(4);
							args.addElement(qManName);
							args.addElement(MQEnvironment.channel);
							args.addElement(MQEnvironment.hostname);
							args.addElement(port);
							CxContext.msgs.generateMsg(9032, CxMsgFormat.XRD_FATAL, args, CxMQSession.getMQException(mqErr));
							throw new MonitorException(mqErr.getMessage());
						}
						
						break;
					}
					default:
					{
						// we've got some other MQ error that we don't know how to fix; bail
						// Report any interesting information before bailing out of this data source
						CxVector args = new CxVector(4);
						args.addElement(qManName);
						args.addElement(MQEnvironment.channel);
						args.addElement(MQEnvironment.hostname);
						args.addElement(port);
						CxContext.msgs.generateMsg(9032, CxMsgFormat.XRD_FATAL, args, CxMQSession.getMQException(mqErr));
						throw new MonitorException(mqErr.getMessage());
					}
				}
			}
			catch (Throwable badErr)
			{
				CxVector args = new CxVector(4);
				args.addElement(qManName);
				args.addElement(MQEnvironment.channel);
				args.addElement(MQEnvironment.hostname);
				args.addElement(port);
				CxContext.msgs.generateMsg(9032, CxMsgFormat.XRD_FATAL, args, badErr.getMessage());
				throw new MonitorException(badErr.getMessage());
			}
		}
			
		return rtnVal;
	}

	public void finalize()
	{
		try
		{
			qMngr.disconnect();
		}
		catch (MQException mqErr)
		{
		}
		qMngr = null;
	}

	/**
	 * Creates the shared instance on the first call. If construction throws, the handle stays null
	 * and the next call tries again.
	 */
	public static CxMQStatistics getStatisticsHandle() throws MonitorException
	{
		if (statisticsHndl == null)
		{
			statisticsHndl = new CxMQStatistics();
		}
		return statisticsHndl;
	}

	/**
	 * Collects the upper-cased listen queue names of connectors that are in ActiveState with
	 * delivery transport type 0. A name is added only if its queue opens for inquiry. Open
	 * failures and connectors the engine no longer finds are skipped silently, so the result may
	 * be empty.
	 */
	public java.util.Enumeration getAllSubscriptionQueueNames()	
	{
		CxVector tempVec = new CxVector();
	
		Engine e = EngineGlobals.getEngine();	
	
		Enumeration connNames = e.getAllConnectors();
	
		String tempStr;
	
		while (connNames.hasMoreElements())
		{
			String currConnStr = (String)connNames.nextElement();
		
			try
			{
				BusObjManager con = e.getConnector(currConnStr);
				tempStr = con.getListenQ();
			
				if (  (con.getBOMState() instanceof ActiveState) &&
						(con.getDeliveryTransportType() == 0) )
				{
					MQQueue inQ = null;

					tempStr = tempStr.toUpperCase();
					try
					{
						// 32 = MQOO_INQUIRE
						inQ = qMngr.accessQueue(tempStr, 32, null, null, null);

						if (inQ != null)
						{
							tempVec.addElement(tempStr);
							inQ.close();
						}
					}
					catch (MQException mqErr)
					{
					}
				}
			}
			catch (CxEngineObjectNotFound err){/* nothing to do here */ }
		}
		return tempVec.elements();
	}
	
	/**
	 * Closes the stale handle, then makes up to MAX_RETRIES connection attempts (3 if unset or
	 * non-numeric). It sleeps SLEEP seconds (60 by default) before each attempt, including the
	 * first, so with the defaults a full failure takes about 180 seconds plus each attempt's inner
	 * retries. A zero or negative MAX_RETRIES returns false without trying.
	 */
	private boolean reconnect(MQQueue q, String qName) throws MonitorException
	{
		int reconnectCnt = 0;
		int maxReconnects = 0;
		int sleepTime = 0;
		boolean rtnVal = false;
		
		String qMan = "";
		
		try 
		{ 
			q.close();
		}
		catch (Exception e){}
		
		// Get the configuration information
		try
		{
			qMan = CxContext.config.getAttrValue("MESSAGING", "QUEUE_MANAGER");
		}
		catch (CxConfigException e)
		{
			throw new MonitorException(e.getMessage());
		}

		try { maxReconnects = Integer.parseInt(CxContext.config.getAttrValue("MESSAGING", "MAX_RETRIES")); }
		catch (Exception e) { maxReconnects = 3; }

		try { sleepTime = Integer.parseInt(CxContext.config.getAttrValue("MESSAGING", "SLEEP")); }
		catch (Exception e) { sleepTime =	60; }	

		// Do the reconnect
		while ( (!rtnVal) && (reconnectCnt++ < maxReconnects) )
		{
			// log the current attempt and the maximum number of attempts
			CxContext.log.logMsg(CxContext.msgs.generateMsg(9053, CxMsgFormat.XRD_INFO, (new Integer(reconnectCnt)).toString(), (new Integer(maxReconnects)).toString()));
			try
			{
				Thread.currentThread().sleep((sleepTime * 1000));
			}
			catch (InterruptedException err)
			{
			}

			// connectQManager throws instead of returning false, so a failed attempt is caught here
			// and the loop tries again.
			try
			{
				rtnVal = connectQManager(qMan);
			}
			catch (MonitorException connErr)
			{
				rtnVal = false;
			}
		}

		// did we connect to the queue manager?
		if (rtnVal)
		{
		// make sure the queue is still online
			try
			{
				// A reconnect counts as successful only if the queue can also be opened on the new
				// connection.
				qMngr.accessQueue(qName.toUpperCase(), 32, null, null, null);
			}
			catch (Exception err)
			{
				rtnVal = false;
			}
		}
		
		return rtnVal;
	}
	
	/**
	 * Reconnect is tried only when the error comes after the queue has opened, since a failed open
	 * leaves q null. After a successful reconnect, the depth is read once from a new handle.
	 */
	public int getMaxDepth(String qName) throws MonitorException
	{
		int rtnVal = 0;
		MQQueue q = null;
		
		try
		{
			q = qMngr.accessQueue(qName.toUpperCase(), 32, null, null, null);		
		
			rtnVal = q.getMaximumDepth();
			q.close();
		}
		catch (MQException e)
		{
			// check to see if we've been disconnected
			// if the queue could not be opened or we can't reconnect, bail
			if ( (q == null) || (!reconnect(q, qName)) )
			{
				throw new MonitorException(e.getMessage());
			}
		
			try
			{
				// This reads from a freshly opened handle on the new connection.
				q = qMngr.accessQueue(qName.toUpperCase(), 32, null, null, null);
				rtnVal = q.getMaximumDepth();
				q.close();
			}
			catch (MQException m)
			{
				throw new MonitorException(m.getMessage());
			}
		}

		return rtnVal;
	}

	public int getCurrDepth(String qName) throws MonitorException
	{
		int rtnVal = 0;
		MQQueue q = null;
		
		try
		{
			q = qMngr.accessQueue(qName.toUpperCase(), 32, null, null, null);
		
			rtnVal = q.getCurrentDepth();
			q.close();
		}
		catch (MQException mqErr)
		{
			if ( (q == null) || (!reconnect(q, qName)) )
			{
				throw new MonitorException(mqErr.getMessage());
			}
		
			try
			{
				q = qMngr.accessQueue(qName.toUpperCase(), 32, null, null, null);
				rtnVal = q.getCurrentDepth();
				q.close();
			}
			catch (MQException e)
			{
				throw new MonitorException(e.getMessage());
			}
		}
		
		return rtnVal;
	}

	/**
	 * Returns the CxWIPObjects record count minus the current queue depth; for example, 50 records
	 * with 12 messages queued gives 38. The depth is read first, so any reconnect happens before
	 * the count is taken. The result is negative when the depth exceeds the count.
	 */
	public int getNumOfEvents(String qName) throws MonitorException
	{
		int rtnVal = 0;
		
		rtnVal = getCurrDepth(qName);
		
		try
		{
			MQQueue q = qMngr.accessQueue(qName.toUpperCase(), 32, null, null, null);

			PersistentBusinessObject pbo = new PersistentBusinessObject("CxWIPObjects");			
	
			rtnVal = pbo.getCount() - rtnVal;
			
			q.close();
		}
		catch (MQException mqErr)
		{
			throw new MonitorException(mqErr.getMessage());
		}
		catch (PersistentBusinessObjectException pboErr)
		{
			throw new MonitorException(pboErr.getMessage());
		}

		return rtnVal;
	}
}
