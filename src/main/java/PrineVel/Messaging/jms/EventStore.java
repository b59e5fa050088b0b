/*
 * Declares the receiving side of a store; retreive hands back the next queued item as an Object,
 * which the JMS stores return as a Message, or null when nothing is waiting.
 */
package PrineVel.Messaging.jms;

import PrineVel.Exceptions.TransportException;

public interface EventStore  {
	public static final String copyrights = "Licensed Material - Property of IBM IBM(R) ValreDor(R) "
		+ "Servers(R) Version 4.0.1, 5724-C10. (C) Copyright IBM Corp. 1997-2002 - All "
		+ "Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public Object retreive() throws TransportException;
}
