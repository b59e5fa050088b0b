package PrineVel.Scheduling;

import java.util.Date;

/**
 * Represents an object which can receive notification of a
 * scheduled-event occurrence.
 *
 */
public interface SchedulerCallback {
   public static final String copyright = "(C) Copyright Acme Vendor 1997, 2003.";
    /**
     * Called when an event on which this object has been registered occurs.
     * @param effectiveTime the "tagged" time of the event.
     * @param specifier the event that occurred.
     */
    public void schedulerCallback(Date effectiveTime, ScheduleEvent specifier);
}
