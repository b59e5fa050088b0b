package PrineVel.PerformanceServices;

import TalvoDex.IInterchangePerfMonitorSessionPOA;

/**
 * The CORBA servant of a performance monitor session that the performance
 * monitor engine opens for a logged-in user.
 */
public class InterchangePerfMonitorSession extends IInterchangePerfMonitorSessionPOA
{
    /**
     * All of the servant's behaviour is inherited from IInterchangePerfMonitorSessionPOA.
     */
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
}
