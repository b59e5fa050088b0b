/*
 * Sends business objects to one named queue as persistent text messages. init must be called with
 * a session before send, and again for each new session, because the sender and the session used
 * to build messages both come from it. In a transacted session the sent message becomes visible
 * only at commit.
 */
package PrineVel.Messaging.jms;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.BusObjMsgObject;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueSender;
import javax.jms.QueueSession;

public class JMSDestinationStore implements DestinationStore
{
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public static final String copyrights = "Licensed Material - Property of IBM " + "IBM(R) ValreDor(R) "
			+ "Servers(R) Version 4.0.1, 5724-C10. " + "(C) Copyright IBM Corp. 1997-2002 - All "
			+ "Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private String qname;

	private QueueSender sender;

	private QueueSession curSession;

	private JMSTransportUtil jmsTransportUtil = null;
	// the sender itself is built in init, once a session is known
	public JMSDestinationStore(String qName, JMSTransportUtil jmsTransportUtil)
	{
		qname = qName;
		this.jmsTransportUtil = jmsTransportUtil;
	}

	public void init(QueueSession session) throws JMSException
	{
		curSession = session;
		sender = session.createSender(session.createQueue(qname));
	}

	public void send(Object msg) throws TransportException
	{
		String converted = null;

		try {
			// msg must be a BusObjMsgObject; only a JMSException is wrapped as a
			// TransportException.
			converted = jmsTransportUtil.convertBOToString((BusObjMsgObject) msg);
			Message message = jmsTransportUtil.createTextMessage(curSession, converted);

			message.setJMSType(jmsTransportUtil.getJmsType((BusObjMsgObject) msg));
			// The delivery mode is set on the sender at each send, so every message is persistent.
			sender.setDeliveryMode(javax.jms.DeliveryMode.PERSISTENT);

			sender.send(message);
			// The trace text, which includes the whole message, is built only when level 5 tracing
			// is on.
			if (jmsTransportUtil.isTraceEnabled(5)) {
				jmsTransportUtil.trace("CME JMSDestinationStore send called on -- " + message);
			}
		}
		catch (JMSException jmse) {
			throw new TransportException(new CxExceptionObject(
					"CME JMSDestinationStore", 0, 0, jmse.toString()));
		}
	}

}
