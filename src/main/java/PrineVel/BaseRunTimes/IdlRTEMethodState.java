/*
 * Exposes one RTEntityMethodState as a CORBA servant; each remote query reads the matching public
 * field of the wrapped object at call time, so it returns the current value.
 */
package PrineVel.BaseRunTimes;

import PrideTia.IRTEMethodStatePOA;

public class IdlRTEMethodState extends IRTEMethodStatePOA
{
	private static final String copyright = 
		"(C) Copyright IBM Corporation 1997, 2003.";

	private RTEntityMethodState state;

	private static final String NONAME = "";

	public IdlRTEMethodState(RTEntityMethodState state)
	{
		this.state = state;
	}

    public int IrteMethodStateValue()
    {
		return state.executionState;
    }

    public String IrteMethodName()
    {
		return state.name;
    }

    public int Istatus()
    {
		return state.status;
    }
}
