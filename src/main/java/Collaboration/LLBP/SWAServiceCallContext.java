/*
 * Service call context that holds SWA-typed consumers apart from the base class. The constructor
 * passes null for both base consumer slots, so callers read the primary and compensating consumers
 * through the two getters here.
 */
package Collaboration.LLBP;

import Collaboration.BusObj;
import Collaboration.ContinuationContext;

public class SWAServiceCallContext extends LLBPServiceCallContext
{
	private final static String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	private final SWAEventBusObjConsumer m_swaConsumer;
	private final SWAEventBusObjConsumer m_compSwaConsumer;

	public SWAServiceCallContext(SWAEventBusObjConsumer  consumer, BusObj busObj, String verb, SWAEventBusObjConsumer compConsumer, BusObj compBusObj, String compVerb, ContinuationContext cc, int timeout)  {
		// Both consumer arguments to the base are null; the SWA consumers are kept only in the
		// fields below.
		super(null, busObj, verb, null, compBusObj, compVerb, cc, timeout);
		m_swaConsumer = consumer;
		m_compSwaConsumer = compConsumer;
	}

	public SWAEventBusObjConsumer getSWAConsumer()
	{
		return m_swaConsumer;
	}

	public SWAEventBusObjConsumer getCompSWAConsumer()
	{
		return m_compSwaConsumer;
	}

}
