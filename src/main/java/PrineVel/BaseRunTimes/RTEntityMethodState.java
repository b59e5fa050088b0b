package PrineVel.BaseRunTimes;

/**
 * Plain mutable holder; IdlRTEMethodState reads these public fields directly.
 */
public class RTEntityMethodState 
{
	private static final String copyright = 
		"(C) Copyright IBM Corporation 1997, 2003.";

    // The name of the method that this is the state for
    public String name;
    // The current state
    public int executionState;

    // The current status
    public int status;

}
