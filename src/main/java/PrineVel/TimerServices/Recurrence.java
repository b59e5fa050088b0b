package PrineVel.TimerServices;

/**
 * How a timer repeats.  The type is the java.util.Calendar field that the
 * period is added to (Calendar.MINUTE, DAY_OF_YEAR, WEEK_OF_YEAR, MONTH,
 * YEAR), a day of the week (SchedulerConstants.RECURRENCE_CONSTANTS_SHIFTER
 * plus the Calendar day, so 20 is Sunday and 26 Saturday) repeated every
 * numWeeks weeks, or LAST_DAY_OF_MONTH repeated every period months.
 */
public class Recurrence
{
    private static final String copyright = "(C) Copyright Acme Vendor 1997, 2003.";

    /**
     * This is checked before the weekday and Calendar field cases, so the value 31 always means
     * the last day of the month.
     */
    public static final int LAST_DAY_OF_MONTH = 31;

    public int type;
    /**
     * Only weekday types use numWeeks and the others use period; values below 1 count as 1.
     */
    public int numWeeks;
    public int period;

    public Recurrence(int type, int numWeeks, int period)
    {
        this.type = type;
        this.numWeeks = numWeeks;
        this.period = period;
    }
}
