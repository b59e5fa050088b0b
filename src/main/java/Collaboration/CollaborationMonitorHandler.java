/*
 * Exposes collaboration runtime figures as strings for a monitoring domain member: uptime, current
 * time, running mode, event and call counters, the concurrent-events group, and statistics of the
 * manager's work-in-progress queue. Counters are read as numeric strings through getValue, and the
 * reset-aware ones are reduced by the reset offset of a named monitor fetched with getMonitor.
 * Queue figures all come from the int array returned by the queue's stats(), each getter picking a
 * fixed index. Apart from getConcurrentEvents, which writes elapsed times back into the monitors
 * it reads, the getters only read.
 */
package Collaboration;

import PrineVel.Exceptions.MonitorException;
import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.GroupMonitor;
import PrineVel.SystemManagement.IntMonitor;
import PrineVel.SystemManagement.LongMonitor;
import PrineVel.SystemManagement.Monitor;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.SystemManagement.StringMonitor;
import PrineVel.ThreadingServices.ThreadPool;

import FlowControl.FCSErrList;
import FlowControl.FCSException;
import FlowControl.FCSResource;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public class CollaborationMonitorHandler extends DomainMember implements MonitorConstants
{

    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    private CollaborationManager collabMgr;
    private ThreadPool threadPool;

    /**
     * The domain member is registered under the manager's name and version string; the manager is
     * kept for state, in-doubt and queue queries, and its thread pool is cached here at
     * construction.
     */
    public CollaborationMonitorHandler(CollaborationManager collabMgr)
    {
        super(collabMgr.getName(), collabMgr.getVersion().toString(),
                1);

        this.collabMgr = collabMgr;
        this.threadPool = collabMgr.getThreadPool();
    }

    private long idleTime = 0L;

    /**
     * Computes the milliseconds since the CollabStartTime monitor's value, which is parsed as a
     * date, time and zone. Example: a start time that parses to 1,000,000 ms with the clock at
     * 1,004,500 ms gives "4500", and a start later than the clock gives "0" through Math.max. An
     * unparseable value throws ParseException to the caller.
     */
    public String getUpTime() throws MonitorException, ParseException
    {
        try
        {

            StringMonitor startTimeMonitor = (StringMonitor) getMonitor("CollabStartTime");
            DateFormat fmt = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss  , z");
            Date date = null;
            try {
                date = fmt.parse(startTimeMonitor.value);
            }
            catch (ParseException e) {
                throw e;
            }

            long dateMillis = date.getTime();

            return String.valueOf(Math.max(0L, System.currentTimeMillis() - dateMillis));
        }
        catch (NumberFormatException e)
        {
            throw e;
        }
    } // End of getUpTime

    /**
     * Epoch milliseconds of the local clock, as a decimal string.
     */
    public String getCurrentTime()
    {
        return String.valueOf(new Date().getTime());
    } // End of getCurrentTime


    /**
     * The in-doubt flag takes precedence, so an in-doubt manager reports InDoubt whatever its
     * state bits. Otherwise the bit worth 8 decides the mode: for state 12 it is set, giving
     * Normal, and for state 4 it is clear, giving Recovery.
     */
    public String getRunningMode()
    {
        int state = collabMgr.getCollaborationState();
        String mode = null;

        if (collabMgr.isInDoubt())
        {
            mode = "InDoubt";
        }
        else if ((state & 8) == 0)
        {
            mode = "Recovery";
        }
        else
        {
            mode = "Normal";
        }
        return mode;
    } // End of getRunningMode

    /**
     * Reports the manager class's static thread upper limit, not a count of events running at this
     * moment.
     */
    private String getMaxNumOfConcurrentEvents()
    {
        return String.valueOf(CollaborationManager.getMaxNumThreadsUpperLimit());
    } // End of getMaxNumOfConcurrentEvents


    /**
     * Returns the concurrent events group monitor after updating the elapsed
     * time of each event and of its outstanding requests.
     **/
    public Monitor getConcurrentEvents()
    {
        // A missing events group monitor yields null rather than an exception.
        GroupMonitor eventsMonitor = (GroupMonitor) getMonitor("CollabEventsMonitor");
        if (eventsMonitor == null)
            return null;

        try
        {
            GroupMonitor eventMon = null;
            LongMonitor startTimeMon = null;
            // Keys of the events group are event names, each used to look up that event's group
            // monitor.
            for (Enumeration e = eventsMonitor.value.keys(); e.hasMoreElements();)
            {
                Object eventName = e.nextElement();
                if (eventsMonitor.value.containsKey(eventName))
                    eventMon = (GroupMonitor) eventsMonitor.value.get(eventName);
                if (eventMon.value.containsKey("CollabEventStartTime"))
                    startTimeMon = (LongMonitor) eventMon.value.get("CollabEventStartTime");
                // Elapsed time is the current clock minus the event's CollabEventStartTime, so a
                // start of 5,000 with the clock at 7,250 stores 2,250. It replaces any earlier
                // CollabEventElapsedTime entry, so every call refreshes the figure.
                LongMonitor longMon = new LongMonitor("CollabEventElapsedTime", System.currentTimeMillis() - startTimeMon.value);
                eventMon.value.put("CollabEventElapsedTime", longMon);
                GroupMonitor reqGrpMon = (GroupMonitor) eventMon.value.get("CollabEventOutstandingRequests");
                // Each outstanding request gets the same treatment: its own CollabRequestStartTime
                // yields a CollabRequestElapsedTime entry in the request's group.
                for (Enumeration r = reqGrpMon.value.keys(); r.hasMoreElements();)
                {
                    Object reqName = r.nextElement();
                    GroupMonitor reqMon = (GroupMonitor) reqGrpMon.value.get(reqName);
                    startTimeMon = (LongMonitor) reqMon.value.get("CollabRequestStartTime");
                    longMon = new LongMonitor("CollabRequestElapsedTime", System.currentTimeMillis() - startTimeMon.value);
                    reqMon.value.put("CollabRequestElapsedTime", longMon);
                }
            }
        }
        catch (Exception ex)
        {
            // the monitor is returned as far as it could be updated
        }
        return eventsMonitor;
    } // End of getConcurrentEvents

    /**
     * Failed events since the last reset are the persisted failedEvents total minus the reset
     * offset of the CollabNumOfEventsFailed monitor, so a total of "40" with offset 15 gives "25".
     * A value that is not a decimal number makes the Long constructor throw NumberFormatException.
     */
    public String getNumFailedEvents() throws MonitorException
    {
        Long totalFailedEvents = new Long((String) getValue("failedEvents"));

        long resetOffset = getMonitor("CollabNumOfEventsFailed").getResetOffset();

        return String.valueOf(totalFailedEvents.longValue() - resetOffset);
    }

    /**
     * Returns the total number of events processed.
     */
    public String getNumEvents() throws MonitorException
    {
        // Both the reset offset of CollabNumOfEventsProc and the totalAsyncResponses count are
        // subtracted, so a total of 120 with offset 20 and 5 asynchronous responses gives "95".
        Long numEvents = new Long((String) getValue("totalEvents"));
        int totalAsyncResponses = new Integer((String) getValue("totalAsyncResponses")).intValue();

        long resetOffset = getMonitor("CollabNumOfEventsProc").getResetOffset();

        return String.valueOf(numEvents.longValue() - resetOffset - totalAsyncResponses);
    } // End of getNumEvents

    /**
     * Returns the total number of events processed successfully.
     */
    public String getNumSuccessEvents() throws MonitorException
    {

        // Reads the CollabNumOfEventsProc and CollabNumOfEventsFailed monitor values directly,
        // with no reset offset applied here, and also subtracts asynchronous responses. For
        // example, 95 processed, 10 failed and 5 async give "80".
        Long totalSucceededEvents = new Long((String) getValue("CollabNumOfEventsProc"));
        Long totalFailedEvents = new Long((String) getValue("CollabNumOfEventsFailed"));
        int totalAsyncResponses = new Integer((String) getValue("totalAsyncResponses")).intValue();

        return String.valueOf(totalSucceededEvents.longValue() - totalFailedEvents.longValue() - totalAsyncResponses);
    } // End of getNumSuccessEvents

    /**
     * Returns the total number of errors in performing method calls to
     * Applications.
     */
    public String getNumFailedCalls() throws MonitorException
    {
        // Uses the same reset pattern as getNumFailedEvents, with failedCalls and the
        // CollabNumOfFailedAccessEvents offset.
        Long totalFailedCalls = new Long((String) getValue("failedCalls"));
        long resetOffset = getMonitor("CollabNumOfFailedAccessEvents").getResetOffset();
        return String.valueOf(totalFailedCalls.longValue() - resetOffset);
    } // End of getNumFailedCalls

    /**
     * Returns the total number of method calls made to Applications.
     */
    public String getNumCalls() throws MonitorException
    {
        // Subtracts the CollabNumOfAccessEvents reset offset from totalCalls, so 300 calls with
        // offset 100 give "200".
        Long totalCalls = new Long((String) getValue("totalCalls"));
        long resetOffset = getMonitor("CollabNumOfAccessEvents").getResetOffset();
        return String.valueOf(totalCalls.longValue() - resetOffset);
    } // End of getNumCalls

    /**
     * Returns the total number of successful method calls made to Applications.
     */
    public String getNumSuccessCalls() throws MonitorException
    {

        // This is the plain difference of the two call monitors' current values, with no offset or
        // asynchronous adjustment, so 200 minus 12 gives "188".
        Long totalSuccessCalls = new Long((String) getValue("CollabNumOfAccessEvents"));
        Long totalFailedCalls = new Long((String) getValue("CollabNumOfFailedAccessEvents"));

        return String.valueOf(totalSuccessCalls.longValue() - totalFailedCalls.longValue());
    } // End of getNumSuccessCalls



    /**
     * Returns the total number of events minus failed events and asynchronous
     * responses.
     */
    public String getNumSucceededEventsPersist() throws MonitorException
    {
        // Works on the persisted totals with no reset offset, so resets do not change the result.
        // For example, 120 events, 40 failed and 5 async give "75".
        Long numEvents = new Long((String) getValue("totalEvents"));
        Long numFailedEvents = new Long((String) getValue("failedEvents"));
        int totalAsyncResponses = new Integer((String) getValue("totalAsyncResponses")).intValue();

        return String.valueOf(numEvents.longValue() - numFailedEvents.longValue() - totalAsyncResponses);
    } // End of getNumSucceededEventsPersist

    /**
     * Returns the total number of calls to applications minus failed calls.
     */
    public String getNumSucceededCallsPersist() throws MonitorException
    {
        // Persisted-total counterpart of getNumSuccessCalls, so no reset offset is applied.
        Long numCalls = new Long((String) getValue("totalCalls"));
        Long numFailedCalls = new Long((String) getValue("failedCalls"));

        return String.valueOf(numCalls.longValue() - numFailedCalls.longValue());
    } // End of getNumSucceededCallsPersist

    /**
     * Returns the number of events in FCS buffer
     */
    public String getEventsInBuf() throws MonitorException
    {
        // The queue getters from here on share one shape. A null queue or a null stats array ends
        // in a MonitorException carrying warning FCS_ERROR_20, with "NullResource" or "NullStats"
        // as its argument, and an FCSException is rewrapped keeping only its message. This getter
        // returns element 0 of the stats array.
        FCSResource resource = collabMgr.getWipQ();
        if (resource != null)
        {
            try
            {
                int[] stats = (int[]) resource.stats();
                if (stats != null)
                    return (new Integer(stats[0])).toString();
            }
            catch (FCSException fne)
            {
                throw new MonitorException(fne.getMessage());
            }
        }
        throw new MonitorException(FCSErrList.GetEx.getWarn(FCSErrList.FCS_ERROR_20, new String[]
        { ((resource == null) ? "NullResource" : "NullStats") }));

    } // End of getEventsInBuf

    /**
     * Returns the maximum events in FCS buffer
     */
    public String getMaxEventsInBuf() throws MonitorException
    {
        // Returns element 1 of the same stats array.
        FCSResource resource = collabMgr.getWipQ();
        if (resource != null)
        {
            try
            {
                int[] stats = (int[]) resource.stats();
                if (stats != null)
                    return (new Integer(stats[1])).toString();
            }
            catch (FCSException fne)
            {
                throw new MonitorException(fne.getMessage());
            }
        }
        throw new MonitorException(FCSErrList.GetEx.getWarn(FCSErrList.FCS_ERROR_20, new String[]
        { ((resource == null) ? "NullResource" : "NullStats") }));
    } // End of getMaxEventsInBuf

    /**
     * Returns the boolean value representing isBlocked condition in FCS buffer
     */
    public String getIsBlocked() throws MonitorException
    {
        // Element 4 is read as a flag: exactly 1 gives "true", and any other value, such as 0 or
        // 2, gives "false".
        FCSResource resource = collabMgr.getWipQ();
        if (resource != null)
        {
            try
            {
                int[] stats = (int[]) resource.stats();
                if (stats != null)
                    return ((stats[4] == 1) ? (new Boolean(true)).toString() : (new Boolean(false)).toString());
            }
            catch (FCSException fne)
            {
                throw new MonitorException(fne.getMessage());
            }
        }
        throw new MonitorException(FCSErrList.GetEx.getWarn(FCSErrList.FCS_ERROR_20, new String[]
        { ((resource == null) ? "NullResource" : "NullStats") }));
    } // End of getIsBlocked

    /**
     * Returns the number of events in FCS repository
     */
    public String getEventsInRepos() throws MonitorException
    {
        // Returns element 2 of the stats array.
        FCSResource resource = collabMgr.getWipQ();
        if (resource != null)
        {
            try
            {
                int[] stats = (int[]) resource.stats();
                if (stats != null)
                    return (new Integer(stats[2])).toString();
            }
            catch (FCSException fne)
            {
                throw new MonitorException(fne.getMessage());
            }
        }
        throw new MonitorException(FCSErrList.GetEx.getWarn(FCSErrList.FCS_ERROR_20, new String[]
        { ((resource == null) ? "NullResource" : "NullStats") }));
    } // End of getEventsInRepos

    /**
     * Returns the boolean value representing isSaturated condition in FCS buffer
     */
    public String getIsSaturated() throws MonitorException
    {
        // Element 5 is read the same way as element 4 in getIsBlocked, so only 1 yields "true".
        FCSResource resource = collabMgr.getWipQ();
        if (resource != null)
        {
            try
            {
                int[] stats = (int[]) resource.stats();
                if (stats != null)
                    return ((stats[5] == 1) ? (new Boolean(true)).toString() : (new Boolean(false)).toString());
            }
            catch (FCSException fne)
            {
                throw new MonitorException(fne.getMessage());
            }
        }
        throw new MonitorException(FCSErrList.GetEx.getWarn(FCSErrList.FCS_ERROR_20, new String[]
        { ((resource == null) ? "NullResource" : "NullStats") }));
    } // End of getIsSaturated

} // End of class CollaborationMonitorHandler
