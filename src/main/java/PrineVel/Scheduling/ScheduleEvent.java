package PrineVel.Scheduling;

import PrineVel.CxContext;
import PrineVel.CxMsgFormat;

import PrideTia.DateDef;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A ScheduleEvent represents a condition under which a component is to be
 * invoked.  All aspects of the condition are contained in the ScheduleEvent;
 * the component exposes only its name and type, all decisions about how the
 * component is to run are carried out using the ScheduleEvent.
 */
public abstract class ScheduleEvent {
    private static final String copyright = "(C) Copyright Acme Vendor 1997, 2003.";
    /**
     * The stored form is the class name, then this delimiter, then the condition string.
     */
    private static final String DELIM = ",";

    private int action;
    private SchedulerCallback callback;


    public ScheduleEvent() {
    }

    public ScheduleEvent(int action, SchedulerCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    /*
     * Return the Class of the EventManager instance that is used for
     * this event type.  This class must be a subclass of EventManager.
     * Instances of the class will be constructed using its no-arg
     * constructor.
     */
    public abstract Class getManagerType();

    /*
     * Returns a string representing the condition associated with this
     * component.  The following two properties must be satisfied:
     *  (1) The string cannot be empty
     *  (2) The string must contain only printable characters
     */
    protected abstract String getConditionString();

    /*
     * This method receives a string parameter as provided by
     * getConditionString.  It must parse the string and clearly
     * identify any parsing errors using a SchedulerException
     * whose message field describes the problem.  This method must
     * either set the condition associated with the event or throw
     * a SchedulerException;  it cannot set the condition partially.
     * It must also not attempt to enforce any semantic issues
     * such as start times being in the past, etc.
     */
    protected abstract void parseConditionString(String parm1) throws SchedulerException;

    public final int getAction() {
        return action;
    }

    public final void setAction(int action) {
        this.action = action;
    }

    public SchedulerCallback getCallback() {
        return callback;
    }

    public final void setCallback(SchedulerCallback callback) {
        this.callback = callback;
    }

    public String toString() {
        // This string is the persisted form that createEvent parses back into an event.
        return getClass().getName() + DELIM + getConditionString();
    }

    /*
     * Create a new ScheduleEvent object given the stored string
     * and the callback and action parameters
     */
    public static ScheduleEvent createEvent(String parm1, int parm2, SchedulerCallback parm3) throws SchedulerException {
        ScheduleEvent schedEvt = null;

        // The split happens at the first delimiter only, so the condition string may itself
        // contain commas.
        int offset = parm1.indexOf(DELIM);
        // Input with no delimiter is rejected, because the class name cannot be separated from the
        // condition.
        if (offset == -1) {
            throw new SchedulerException(CxContext.msgs.generateMsg(1660,
                                                                   CxMsgFormat.XRD_INT_ERROR,
                                                                   parm1));
        }

        String className = null;
        String condString = null;

        try {
             className = parm1.substring(0, offset);
             condString = parm1.substring(offset+1);
        }
        catch (StringIndexOutOfBoundsException siobe) {
           throw new SchedulerException(CxContext.msgs.generateMsg(1660,
                                                                   CxMsgFormat.XRD_INT_ERROR,
                                                                   parm1));
        }

        try {
            schedEvt = (ScheduleEvent) Class.forName(className).newInstance();
        }
        catch(ClassNotFoundException cnfe) {
            throw new SchedulerException(CxContext.msgs.generateMsg(1659,
                                                                   CxMsgFormat.XRD_INT_ERROR,
                                                                   className, parm1, cnfe.toString()));
        }
        catch(InstantiationException ie) {
            throw new SchedulerException(CxContext.msgs.generateMsg(1659,
                                                                   CxMsgFormat.XRD_INT_ERROR,
                                                                   className, parm1, ie.toString()));
        }
        catch(IllegalAccessException iae) {
            throw new SchedulerException(CxContext.msgs.generateMsg(1659,
                                                                   CxMsgFormat.XRD_INT_ERROR,
                                                                   className, parm1, iae.toString()));
        }

        // Action and callback are set before parsing, so they are in place even on an event whose
        // condition parse then throws.
        schedEvt.setAction(parm2);
        schedEvt.setCallback(parm3);
        schedEvt.parseConditionString(condString);

        return schedEvt;
    }

    /**
     * getDateDef - converts a Date to a DateDef using the default calendar.
     * @return DateDef - the fields of the date and the calendar's time zone ID.
     *
     * Note:  This method lacks strong enough checking for future changes to the 
     *         DateDef object.
     */
    public static DateDef getDateDef(Date date){

        DateDef dateDef = new DateDef();
        // The default time zone is used, and its ID is stored so that getDate can rebuild the same
        // instant.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        dateDef.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is stored as 0. getDate sets the field back
        // unchanged.
        dateDef.month = calendar.get(Calendar.MONTH);
        dateDef.day = calendar.get(Calendar.DAY_OF_MONTH);
        dateDef.hour = calendar.get(Calendar.HOUR_OF_DAY);
        dateDef.minute = calendar.get(Calendar.MINUTE);
        dateDef.second = calendar.get(Calendar.SECOND);
        dateDef.miliseconds = calendar.get(Calendar.MILLISECOND);
        dateDef.timezone = calendar.getTimeZone().getID();
        return dateDef;
    }

   /**
    * getDate - converts a DateDef to a Date.
    * @return Date - the date described by the DateDef.
    *
    * Note:  This method lacks strong enough checking for future changes to the 
    *         DateDef object.
    */
    public static Date getDate(DateDef dateDef){

        // Every field, including milliseconds and time zone, is overwritten, so none of the
        // current time leaks into the result.
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.YEAR, dateDef.year);
        calendar.set(Calendar.MONTH, dateDef.month);
        calendar.set(Calendar.DAY_OF_MONTH, dateDef.day);
        calendar.set(Calendar.HOUR_OF_DAY, dateDef.hour);
        calendar.set(Calendar.MINUTE, dateDef.minute);
        calendar.set(Calendar.SECOND, dateDef.second);
        calendar.set(Calendar.MILLISECOND, dateDef.miliseconds);
        calendar.setTimeZone(TimeZone.getTimeZone(dateDef.timezone));
        return calendar.getTime();
    }
}
