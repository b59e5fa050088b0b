/*
 * Reads persisted events back using liveness data, and re-enqueues single persisted events.
 */
package FlowControl;

import PrineVel.CxVector;

public interface FCSEventReader
{
	public static final String copyright =
		"(C) Copyright Example Corporation 1997, 2003.";
	CxVector readPersistedEvents(CxVector livenessInfo)  throws FCSException;
	public void enquePersistedEvent(Object obj);
}
