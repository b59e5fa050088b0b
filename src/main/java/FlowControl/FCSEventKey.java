/*
 * Gives an event an integer id, which queue controllers show in traces.
 */
package FlowControl;

public interface FCSEventKey
{
	public static final String copyright =
		"(C) Copyright Example Corporation 1997, 2003.";
	int getEventId();	
}
