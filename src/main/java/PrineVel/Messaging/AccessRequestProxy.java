/*
 * Declares a proxy session with two operations: one passes a business object and a status
 * descriptor to a named collaboration, and the other fetches the collaboration names.
 */
package PrineVel.Messaging;

import PrineVel.BusinessObject;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.TransportException;
import PrineVel.ReturnStatusDescriptor;

public interface AccessRequestProxy extends ProxySession {
	static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	public void consumeSync (String argManagedEventCollaborationName,
							 BusinessObject argEventBusinessObject,
							 ReturnStatusDescriptor argReturnStatusDesc)
							 throws InterchangeExceptions;


	public String[] getCollabNames () throws TransportException;

}
