/*
 * Reads messages from one named queue without waiting. init binds a receiver to the given session;
 * retreive returns the next message, or null when none is waiting, and wraps any exception,
 * including one raised before init, as a TransportException.
 */
package PrineVel.Messaging.jms;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.TransportException;

import javax.jms.JMSException;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;

/**
 * JMSEventStore implements EventStore
 */
public class JMSEventStore implements EventStore
{
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public static final String copyrights = "Licensed Material - Property of IBM " + "IBM(R) ValreDor(R) "
			+ "Servers(R) Version 4.0.1, 5724-C10. " + "(C) Copyright IBM Corp. 1997-2002 - All "
			+ "Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	String qname;

	QueueReceiver receiver;

	public JMSEventStore(String qname)
	{
		this.qname = qname;
	}

	public void init(QueueSession session) throws JMSException
	{
		receiver = session.createReceiver(session.createQueue(qname));
	}

	public Object retreive() throws TransportException
	{
		Object obj = null;

		try {
			// receiveNoWait returns null at once on an empty queue, which callers treat as the end
			// of a poll.
			obj = receiver.receiveNoWait();
		}
		catch (Exception exc) {
			throw new TransportException(new CxExceptionObject(
					"CME JMSEventStore", 0, 0, exc.toString()));
		}

		return obj;
	}
}
