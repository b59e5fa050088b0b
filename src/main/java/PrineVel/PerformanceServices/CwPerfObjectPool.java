package PrineVel.PerformanceServices;

import PrineVel.CxContext;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The time stamps taken for one flowing event: each plug-in operation is
 * timed from prepareObjectForTimeStamp to addtimeStampedObject, and the
 * times are written to the performance trace.
 */
public class CwPerfObjectPool
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    private static final String SUBSYSTEM_NAME = PerformanceConfig.SUBSECTION;

    private CwPerfObjectFactory factory;
    private String objectEventId;
    private String businessProcessName = null;
    private Hashtable startTimes = new Hashtable();
    private Vector timings = new Vector();
    private boolean deleteFlag = false;

    CwPerfObjectPool(CwPerfObjectFactory factory, String objectEventId)
    {
        this.factory = factory;
        this.objectEventId = objectEventId;
    }

    public synchronized void setBusinessProcessName(String name)
    {
        businessProcessName = name;
    }

    /**
     * Marks the start of an operation; with updateOnCreate the start is
     * traced at once.
     */
    public synchronized void prepareObjectForTimeStamp(String objectId, String pluginName,
                                                       String functionName, boolean updateOnCreate)
    {
        long now = System.currentTimeMillis();
        // A second start of the same operation before its end replaces the earlier start time.
        startTimes.put(key(objectId, pluginName, functionName), new Long(now));
        if (updateOnCreate)
        {
            write(objectId + " " + pluginName + " " + functionName + " started at " + now);
        }
    }

    /**
     * Marks the end of an operation started before and keeps its time; with
     * logNow the time is traced at once, otherwise when the event ends.
     */
    public synchronized void addtimeStampedObject(String objectId, String pluginName,
                                                  String functionName, boolean logNow)
    {
        // The start is removed, not just read, so each start pairs with one end. An end without a
        // start, or a second end, is dropped without a trace.
        Long start = (Long) startTimes.remove(key(objectId, pluginName, functionName));
        if (start == null)
            return;
        // Example: a start at 1000 and an end at 1250 give "o1 p f 250 ms".
        String timing = objectId + " " + pluginName + " " + functionName + " "
            + (System.currentTimeMillis() - start.longValue()) + " ms";
        if (logNow)
            write(timing);
        else
            timings.addElement(timing);
    }

    /**
     * With true, the kept times are traced and the event's pool is dropped.
     */
    public void setDeleteFlag(boolean flag)
    {
        // The kept times are written and cleared under the pool lock. The factory is called only
        // after that lock is released, so the pool lock is never held while the factory lock is
        // taken.
        synchronized (this)
        {
            deleteFlag = flag;
            // False only records the flag; the kept times and the pool both stay.
            if (!deleteFlag)
                return;
            Enumeration e = timings.elements();
            while (e.hasMoreElements())
                write((String) e.nextElement());
            timings.removeAllElements();
        }
        factory.removePool(objectEventId);
    }

    private static String key(String objectId, String pluginName, String functionName)
    {
        // Example: object "o1", plug-in "p" and function "f" give "o1/p/f".
        return objectId + "/" + pluginName + "/" + functionName;
    }

    private void write(String msg)
    {
        // Every line starts with the event id, preceded by the business process name once one is
        // set, e.g. "bp ev1: msg".
        String prefix = (businessProcessName == null) ? objectEventId : businessProcessName + " " + objectEventId;
        CxContext.trace.write(SUBSYSTEM_NAME, "", prefix + ": " + msg);
    }
}
