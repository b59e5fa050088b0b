/*
 * Keeps a timer's start time, its next occurrence and an optional Recurrence, and moves the next
 * occurrence forward with java.util.Calendar arithmetic in incrementNextOccurrence.
 * getConditionString and parseConditionString turn these three fields into a comma-separated text
 * and back, so both must keep the same field order: initial milliseconds, next milliseconds, then
 * type, numWeeks and period only when a recurrence exists. getManagerType ties every Timer to
 * EventManager.
 */
package PrineVel.TimerServices;

import PrineVel.CxContext;
import PrineVel.Scheduling.EventManager;
import PrineVel.Scheduling.ScheduleEvent;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.Scheduling.SchedulerConstants;
import PrineVel.Scheduling.SchedulerException;
import PrineVel.CxMsgFormat;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * A schedule event that occurs at a point in time and, with a recurrence,
 * again after each interval.  Its condition string holds the initial and
 * next occurrence (in milliseconds) and the recurrence type, weeks and
 * period, comma separated.
 */
public class Timer extends ScheduleEvent implements SchedulerConstants
{
    private static final String copyright = "(C) Copyright Acme Vendor 1997, 2003.";
    private static final String DELIM = ",";

    private Date initialDate;
    private Date nextOccurrence;
    private Recurrence recurrence;

    /**
     * All fields stay null until parseConditionString fills them; getConditionString before that
     * would dereference a null initialDate.
     */
    public Timer()
    {
    }

    public Timer(Date initialDate, Date nextOccurrence, Recurrence recurrence,
                 int action, SchedulerCallback callback)
    {
        super(action, callback);
        this.initialDate = initialDate;
        this.nextOccurrence = nextOccurrence;
        this.recurrence = recurrence;
    }

    public Class getManagerType()
    {
        return EventManager.class;
    }

    public Date getInitialDate()
    {
        return initialDate;
    }

    public Date getNextOccurrence()
    {
        return nextOccurrence;
    }

    public Recurrence getRecurrence()
    {
        return recurrence;
    }

    /**
     * Moves the next occurrence on by one interval of the recurrence; a timer
     * without recurrence is left as it is.
     */
    public void incrementNextOccurrence()
    {
        // A timer without a recurrence keeps its next occurrence, so a one-shot timer is never
        // moved.
        if (recurrence == null || recurrence.type == RECURRENCE_NOT_SET)
        {
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(nextOccurrence);
        int type = recurrence.type;
        if (type == Recurrence.LAST_DAY_OF_MONTH)
        {
            // Starting from day 1 keeps the month step free of day clamping, and the last step
            // takes the new month's own length: 31 January with period 1 goes to 1 February, then
            // to 28 or 29 February. A period below 1 counts as one month.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.MONTH, Math.max(recurrence.period, 1));
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        else if (type > RECURRENCE_CONSTANTS_SHIFTER
                 && type <= RECURRENCE_CONSTANTS_SHIFTER + Calendar.SATURDAY)
        {
            // The range check above keeps day between Calendar.SUNDAY and Calendar.SATURDAY, the
            // values DAY_OF_WEEK returns.
            int day = type - RECURRENCE_CONSTANTS_SHIFTER;
            int weeks = Math.max(recurrence.numWeeks, 1);
            // The next such weekday, then whole weeks on if it recurs every few weeks.
            do
            {
                // Stepping a day before testing means the same weekday is never returned again:
                // from a Monday with a Monday recurrence the loop runs seven times to the next
                // Monday, and numWeeks 3 then adds two more weeks, 21 days in all.
                cal.add(Calendar.DAY_OF_MONTH, 1);
            } while (cal.get(Calendar.DAY_OF_WEEK) != day);
            cal.add(Calendar.WEEK_OF_YEAR, weeks - 1);
        }
        else
        {
            // Any other type is used as a Calendar field: Calendar.MINUTE with period 15 moves the
            // time 15 minutes on; a period below 1 counts as 1.
            cal.add(type, Math.max(recurrence.period, 1));
        }
        // Only the next occurrence changes; initialDate keeps the first time.
        nextOccurrence = cal.getTime();
    }

    protected String getConditionString()
    {
        StringBuffer buf = new StringBuffer();
        // For initial 1000 ms, next 61000 ms and a MINUTE recurrence with numWeeks 0 and period 1
        // the text is "1000,61000,12,0,1".
        buf.append(initialDate.getTime()).append(DELIM);
        buf.append(nextOccurrence.getTime());
        if (recurrence != null)
        {
            buf.append(DELIM).append(recurrence.type);
            buf.append(DELIM).append(recurrence.numWeeks);
            buf.append(DELIM).append(recurrence.period);
        }
        return buf.toString();
    }

    protected void parseConditionString(String condition) throws SchedulerException
    {
        try
        {
            // StringTokenizer skips empty tokens, so ",," counts as one delimiter; a missing token
            // throws NoSuchElementException and a bad number NumberFormatException, both caught
            // below.
            StringTokenizer tok = new StringTokenizer(condition, DELIM);
            initialDate = new Date(Long.parseLong(tok.nextToken().trim()));
            nextOccurrence = new Date(Long.parseLong(tok.nextToken().trim()));
            // Reset first so a two-value condition clears any recurrence left from an earlier
            // parse.
            recurrence = null;
            // Only one more token is tested; if fewer than three follow, nextToken throws and the
            // catch below reports it.
            if (tok.hasMoreTokens())
            {
                recurrence = new Recurrence(Integer.parseInt(tok.nextToken().trim()),
                                            Integer.parseInt(tok.nextToken().trim()),
                                            Integer.parseInt(tok.nextToken().trim()));
            }
        }
        catch (RuntimeException e)
        {
            // A null condition fails in the StringTokenizer constructor and ends here too, as does
            // any malformed text; the condition is passed into the message.
            throw new SchedulerException(CxContext.msgs.generateMsg(1660, CxMsgFormat.XRD_INT_ERROR, condition));
        }
    }
}
