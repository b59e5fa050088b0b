package PrineVel.Messaging.jms;

import PrineVel.Exceptions.TransportException;

/**
 * CMEProxy - "Common Message Event Proxy" This interface is implemented by
 * those classes that need the CMEHandler to be dynamically loaded.
 */

public interface CMEProxy {
	public static final String copyrights = "Licensed Material - Property of IBM IBM(R) ValreDor(R) "
		+ "Servers(R) Version 4.0.1, 5724-C10. (C) Copyright IBM Corp. 1997-2002 - All "
		+ "Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public void doTransaction() throws TransportException;

	public void initGED() throws TransportException;
}
