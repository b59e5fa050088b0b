/*
 * Builds MQ queue connection factories for a named queue manager, in bindings mode when no host is
 * given and in TCP/IP client mode when one is.
 */
package PrineVel.Messaging.jms;

import com.ibm.mq.jms.JMSC;
import com.ibm.mq.jms.MQQueueConnectionFactory;

import javax.jms.JMSException;
import javax.jms.QueueConnectionFactory;

/**
* A helper class to get queue connection factory for MQSeries
*/
public class IBMMQSeriesFactory
{
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Only the queue manager is set, so all other settings keep the library defaults.
	 */
	public static QueueConnectionFactory getQueueConnectionFactory(String QmgrName)
		throws JMSException
	{
		QueueConnectionFactory qcf = new MQQueueConnectionFactory();
		((MQQueueConnectionFactory) qcf).setQueueManager(QmgrName);
		return qcf;
	}

	public static QueueConnectionFactory getQueueConnectionFactory(
		String QmgrName,
		String ChannelName,
		String hostName,
  	    Integer port)
		throws JMSException
	{
		QueueConnectionFactory qcf = new MQQueueConnectionFactory();
		((MQQueueConnectionFactory) qcf).setQueueManager(QmgrName);

		// A null host or one that trims to "" selects bindings mode; for example, "  " trims to ""
		// and selects it.
		if((hostName == null) || hostName.trim().equals("")) {
		   ((MQQueueConnectionFactory) qcf).setTransportType(JMSC.MQJMS_TP_BINDINGS_MQ);
		}
		else {  // we have a hostname so must be Client mode
		   ((MQQueueConnectionFactory) qcf).setHostName(hostName);
		   ((MQQueueConnectionFactory) qcf).setTransportType(JMSC.MQJMS_TP_CLIENT_MQ_TCPIP);			
		   // A blank channel or a null port leaves the library default for that setting.
		   if (ChannelName.trim().length() != 0) {	  
		      ((MQQueueConnectionFactory) qcf).setChannel(ChannelName);
		   }	
		   if(port != null) {
		      ((MQQueueConnectionFactory) qcf).setPort(port.intValue());
		   }
		}

		return qcf;

	}
}
