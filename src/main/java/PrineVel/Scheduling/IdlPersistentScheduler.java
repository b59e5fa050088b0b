package PrineVel.Scheduling;

import PrideTia.IPersistentSchedulerPOA;

/**
 * The CORBA servant of the job scheduler that the repository session
 * hands to its clients.
 */
public class IdlPersistentScheduler extends IPersistentSchedulerPOA {
    private static final String copyright = "(C) Copyright Acme Vendor 1997, 2003.";
}
