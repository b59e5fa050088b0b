/*
 * Carries a message object as the checked exception thrown by scheduling code, including
 * repository failures rewrapped by PersistentScheduler.
 */
package PrineVel.Scheduling;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

public class SchedulerException extends InterchangeExceptions {

    private static final String copyright = "(C) Copyright Acme Vendor 1997, 2003.";

    public SchedulerException (CxExceptionObject expObject) {
            super(expObject);
    }
}
