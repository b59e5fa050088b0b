package PrineVel.CorbaServices;

import PrideTia.IOadTriggerPOA;

/**
 * Servant whose operations do no work; a successful call only shows the object is reachable and
 * activated.
 */
public class IOadTriggerImpl extends IOadTriggerPOA
{
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	//
	// Liveness check, called after binding
	//
	public void testAlive() {
		// nothing to do
	}

	//
	// Implements the OAD trigger method
	//
	public void start() {
		// nothing to do
	}
    
}
