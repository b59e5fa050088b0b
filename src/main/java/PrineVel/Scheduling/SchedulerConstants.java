package PrineVel.Scheduling;

/**
 * A set of useful constants for classes related the Scheduler component.
 *
 */
public interface SchedulerConstants {
    public static final String copyright = "(C) Copyright Acme Vendor 1997, 2003.";
    
    /**
     * These values are the entry status codes. Only SCHEDULE_ENABLED entries are registered with
     * an event manager by addScheduleEntry.
     */
    public static final int SCHEDULE_DISABLED = 0;
    
    public static final int SCHEDULE_ENABLED = 1;
    
    public static final int SCHEDULE_COMPLETED = 2;

    /**
     * A recurrence type with this value marks a one-shot timer, which is completed rather than
     * rolled forward once it has passed.
     */
    public static final int RECURRENCE_NOT_SET = -1;
    
    public static final int RECURRENCE_CONSTANTS_SHIFTER = 19;

    /*
      Constant values are added to enumerate the status of subscription
      Status: composed of two primary labels, active and later
     */

    public static final int NOT_SUBSCRIBED  = 0;
    public static final int CHANGED_ACTIVE  = 1;
    public static final int ACTIVE          = 2;
    public static final int CHANGED_LATER   = 3;
    public static final int LATER           = 4;

}
