/*
 * Watches JVM heap use on a background thread and throttles the engine's connectors when use
 * crosses a configured share of a memory ceiling. getInstance builds the single instance, which
 * reads its settings in readConfig. start then launches run only when the check interval is
 * nonzero, and run calls checkMemory in an endless loop. When isMemoryOverUpperThreshold reports
 * heap at or above the upper percentage, checkMemory records the active connectors in a shared
 * static list, locks every connector, logs one urgent warning and sleeps. When use drops back, it
 * resumes the recorded connectors, unlocks the others and sets the listener delay from
 * calculateSleepTimeForListener.
 */
package Server.MemoryServices;

import Connector.BusObjManager;

import PrineVel.Configurable;
import PrineVel.Connectors.ConnStatus;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVersion;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.CxUpgradeFailureException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Tracing.Trace;
import PrineVel.Tracing.TraceObject;
import PrineVel.CxMsgFormat;

import Server.Engine;

import java.util.Enumeration;
import java.util.Vector;

public class MemoryCheckThread implements Runnable, Configurable
{
    
    private static final String copyright =
       "(C) Copyright Example Vendor 1997, 2003.";

    public static final String  MY_NAME  = "MEMORY CHECKER THREAD";
    public static final String  SUBSYSTEM_NAME = "SERVER_MEMORY";
    /**
     * Keys looked up under SUBSYSTEM_NAME in the configuration; CW_MEMORY_MAX is first looked up
     * as a JVM system property.
     */
    public static final String  CONFIG_MEMORY_UPPER_THRESHOLD_PCT =
                                   "MEMORY_UPPER_THRESHOLD_PCT";
    public static final String  CONFIG_MEMORY_LOWER_THRESHOLD_PCT =
                                   "MEMORY_LOWER_THRESHOLD_PCT";
    public static final String  CONFIG_SLEEPTIME_AFTER_MAX_THRESHOLD =
                                   "SLEEPTIME_AFTER_MAX_THRESHOLD";
    public static final String  CONFIG_MEMORY_MAX = "CW_MEMORY_MAX";
    public static final String  CONFIG_MEMORY_CHECK_SLEEP =
                                   "MEMORY_CHECK_SLEEP";

    public static final int     MIN_MEM_THRESH_PCT  = 0;
    public static final int     MAX_MEM_THRESH_PCT  = 100;
    /**
     * memMax must be strictly greater than this (3 MB) to pass isMemMaxValid.
     */
    public static final long      MIN_MEM_MAX       = 3L * 1024L * 1024L;
    public static final int     MIN_CHECK_SLEEP     = 0;
    /**
     * A check interval of zero passes isMemCheckSleepValid but makes shouldCheckBeDone false, so
     * zero switches the checker off.
     */
    public static final int     OFF_CHECK_SLEEP     = 0;


    /**
     * Divisor that turns the post-threshold sleep into the listener's largest delay; with 1 the
     * two are equal.
     */
    public static final int     LISTENER_SLEEP_TIME_RATIO = 1;
    /**
     * Used when neither the system property nor the configuration gives CW_MEMORY_MAX.
     */
    public static final long    DEFAULT_MEM_MAX = 128L * 1024L * 1024L;
    public static final int     DEFAULT_UPPER_MEM_THRESH_PCT = 90;
    /**
     * Fixed percentage used by updateAndCheckMemory, whatever the configured upper percentage is.
     */
    public static final int     MEM_THRESH_PCT_FOR_RESUBMISSION = 90;
    public static final int     DEFAULT_LOWER_MEM_THRESH_PCT = 80;
    /**
     * Zero default means the checker stays off unless MEMORY_CHECK_SLEEP is configured.
     */
    public static final long      DEFAULT_MEM_CHECK_SLEEP = (long)0;
    /**
     * Default pause after the upper threshold is crossed: 300000 ms, which is five minutes.
     */
    public static final long      SLEEPTIME_AFTER_EMAIL = 300000L;

    public static final long BYTES_PER_MEGABYTE =
      1024L * 1024L;
    public static final long MILLISECONDS_PER_MINUTE =
      1000L * 60L;

    private volatile long    availableSystemMemory;
    private volatile long    currentProcessMemory;
    /**
     * Bytes in use (total minus free) from the latest isMemoryOverUpperThreshold call. checkMemory
     * reads it for the warning text and the lower-threshold test, and
     * calculateSleepTimeForListener reads it for the delay.
     */
    private long currentHeapUsage;
    /**
     * Static and shared by every caller of the static add/remove methods. It holds the names of
     * connectors that checkMemory found active at pause time, and checkMemory resumes each of them
     * once memory falls back.
     */
    private static Vector activableConnectorList = new Vector();

    /**
     * Set to currentHeapUsage + (memMax - currentHeapUsage), so it always equals memMax after a
     * check.
     */
    private long memoryUpperLimit;

    private static MemoryCheckThread memCheckThread_instance = null;

    private boolean memoryServiceLibraryAlreadyLoaded;
    /**
     * Stays 0 unless readConfig finishes without errors, in which case
     * calculateSleepTimeForListener can only return 0.
     */
    private long maxSleepTimeForListener = (long) 0;
    /**
     * memMax times the lower percentage, e.g. 128 MB at 80 gives about 102.4 MB; below this no
     * extra gc is requested.
     */
    private double lowThresholdMemory;
    /**
     * Makes sure only one urgent warning is logged per over-threshold episode; it is cleared on
     * the first check below the threshold.
     */
    private boolean emailSendOut = false;

    private Runtime runtime;

    private TraceObject traceObject;

    private Thread            myThread;
    private MemoryServiceInterface memoryService;
    private Engine            myEngine;

    private int               memUpperThreshPct;
    private int               memLowerThreshPct;
    private long                memMax;
    private long                checkSleep;
    private long                sleepAfterUppThresh;

    /**
     * True from the pause until the first check below the threshold, so connectors are paused and
     * resumed once per episode.
     */
    private boolean connectorsAlreadyPaused = false;
    /**
     * Set to the same reading as currentHeapUsage on each check, so both heap figures in the
     * warning come from the latest check.
     */
    private long prevMemValue;

    /**
     * Leaves trace, runtime and settings unset; the configured instance comes from getInstance.
     */
    public MemoryCheckThread()
    {
        super();
    }

    /**
     * traceObject must be set before the printTrace calls below, and runtime before any heap
     * check. The interval values are stored in milliseconds and divided by 60000 to show minutes.
     */
    private MemoryCheckThread(Trace trace)
    {
        super();

        this.traceObject = trace.getMyTraceObject(SUBSYSTEM_NAME);

        readConfig();

        runtime = Runtime.getRuntime();

        printTrace(1, MY_NAME + ": " + CONFIG_MEMORY_MAX + " = " + memMax);

        printTrace(1, MY_NAME + ": " + CONFIG_MEMORY_UPPER_THRESHOLD_PCT + " = " + memUpperThreshPct);

        printTrace(1, MY_NAME + ": " + CONFIG_MEMORY_LOWER_THRESHOLD_PCT + " = " + memLowerThreshPct);

        printTrace(1, MY_NAME + ": " + CONFIG_MEMORY_CHECK_SLEEP + " = " + checkSleep/MILLISECONDS_PER_MINUTE + " minutes");

          printTrace(1, MY_NAME + ": " + CONFIG_SLEEPTIME_AFTER_MAX_THRESHOLD + " = " + sleepAfterUppThresh/MILLISECONDS_PER_MINUTE + " minutes");

    }

    public boolean loadMemoryServiceLibrary() {
        boolean loadNativeLibrarySuccessful;
        loadNativeLibrarySuccessful = true;
        return loadNativeLibrarySuccessful;
    }

    //------------------------------------------------------------------
    //  Implementation of Singleton pattern.
    //------------------------------------------------------------------

    public synchronized static MemoryCheckThread
    getInstance(Trace trace)
    {
        // Lazily creates the single instance under the class lock; the trace passed on later calls
        // is ignored.
        if (null == memCheckThread_instance)
            memCheckThread_instance =
              new MemoryCheckThread(trace);

        return memCheckThread_instance;
    }

    /**
     * Shares the instance lock with the checker's heap reads, so the two never update the shared
     * heap fields at the same time. It tests against the fixed 90 percent of memMax, and it also
     * refreshes currentHeapUsage and prevMemValue, which checkMemory then sees.
     */
    public synchronized boolean updateAndCheckMemory() throws InterchangeExceptions
    {

        int memoryServiceReturnValue = 0;

        printTrace(2, MY_NAME + ": RESUBMISSION MANAGER IS CHECKING MEMORY.");

        if (memoryServiceReturnValue != 0)
        {
            CxExceptionObject e = CxContext.msgs.generateMsg(183, CxMsgFormat.XRD_ERROR);
            CxContext.log.logMsg(e);
            throw new InterchangeExceptions(e);
        }

        return isMemoryOverUpperThreshold(MEM_THRESH_PCT_FOR_RESUBMISSION);
    }


    /**
     * Creates at most one thread, and none when checkSleep is zero, whether configured so or
     * forced by a configuration error.
     */
    public void start()
    {
        if (shouldCheckBeDone()
            && null == myThread)
        {
            myThread = new Thread(this, MY_NAME);
            CxContext.log.logMsg(CxContext.msgs.generateMsg(98, CxMsgFormat.XRD_INFO,
                                                            MY_NAME));
            myThread.start();
        }
    }

    /**
     * Loops until an error is thrown. An OutOfMemoryError ends the whole JVM; any other throwable
     * is logged and ends only this thread.
     */
    public void run()
    {

        int memoryServiceReturnValue = 0;

        CxContext.log.logMsg(CxContext.msgs.generateMsg(80350, CxMsgFormat.XRD_INFO));

        try {

             while (true)
            {
                printTrace(2, MY_NAME + ": CHECKING MEMORY.");
                synchronized(this)
                {
                    // no memory statistics are read here; the value stays zero
                    memoryServiceReturnValue = 0;
                }
                if (memoryServiceReturnValue != 0)
                {
                   CxContext.log.logMsg(CxContext.msgs.generateMsg(183, CxMsgFormat.XRD_ERROR));
                   continue;
                }

                // checkMemory sleeps inside each call, so these sleeps set the pace of the loop.
                checkMemory();
            }
        }
         catch (OutOfMemoryError memErr)
        {
            // Logging can itself allocate; a second OutOfMemoryError is swallowed so the exit
            // below is still reached.
            try {
                CxContext.log.logMsg(memErr);
            } catch (OutOfMemoryError memErr2)
            {
                //don't recurse infinitely if we run out of memory again
            }
            while (true) {
                System.exit(-1);
            }

        }
         catch (Throwable err)
        {
            // After this, run returns but myThread stays set, so start will not create another
            // thread.
            CxContext.log.logMsg(err);
        }
    }

    /**
     * Heap in use is totalMemory minus freeMemory, and the threshold is memMax times
     * localThreshold percent. Example: memMax 128 MB at 90 gives 115.2 MB; 120 MB in use returns
     * true, 100 MB returns false.
     */
    private synchronized boolean isMemoryOverUpperThreshold(int localThreshold)
    {
        long nowTotalMemory, nowFreeMemory, memoryLowerLimit;

        nowTotalMemory = runtime.totalMemory();
        nowFreeMemory = runtime.freeMemory();

        currentHeapUsage = nowTotalMemory - nowFreeMemory;
        // These two steps cancel, leaving memoryUpperLimit equal to memMax.
        memoryLowerLimit = this.memMax - currentHeapUsage;
        memoryUpperLimit = currentHeapUsage + memoryLowerLimit;
        double theUpperThresholdMemory = (((memoryUpperLimit * memUpperThreshPct) * .01));
        printTrace(2,
                    MY_NAME + ": Current heap usage is " + (currentHeapUsage / 1048576F) + "m"
                  );
        printTrace(2,
                    MY_NAME + ": Heap upper threshold is: "
                    + ((float) theUpperThresholdMemory / 1048576F)  + "m"
                  );
        printTrace(2,
                    MY_NAME + ": Current heap free memory is: "
                    + (nowFreeMemory / 1048576F) + "m"
                  );

        this.prevMemValue = currentHeapUsage;
        // Use exactly at the threshold counts as over; the cast drops the fractional byte.
        if (currentHeapUsage >= (long) theUpperThresholdMemory) {
                return true;
        }
            return false;
    }

    //------------------------------------------------------------------
    //  Other methods.
    //------------------------------------------------------------------
    public boolean shouldCheckBeDone()
    {

      // False when the interval is zero, whether configured or forced by readConfig after an
      // error.
      return (checkSleep != OFF_CHECK_SLEEP);
    }


    /**
     * Wraps the text in an urgent-warning exception object with a null first argument and a zero
     * code, then logs it.
     */
    void sendNotification(String text)
    {
        CxExceptionObject e = new CxExceptionObject(
                                                        null,
                                                        0,
                                                        CxMsgFormat.XRD_URGENTWARNING,
                                                        text
                                                    );

        CxContext.log.logMsg(e);
    }

    /**
     * Logs an already built message object as it is.
     */
    void sendNotification(CxExceptionObject e)
    {
        CxContext.log.logMsg(e);
    }

    /**
     * Handles each setting the same way: a missing value takes its default, an unparsable one logs
     * message 101, and an out-of-range one logs message 102. Both failures mark an error, and any
     * error turns the checker off at the end. The upper percentage must be read before the lower,
     * whose check depends on it, and memMax before lowThresholdMemory is computed.
     */
    final void readConfig()
    {
        boolean configError = false;
        String configValueStr;

        /****************************************************************/
        /* CW_MEMORY_MAX                                                */
        /****************************************************************/
        configValueStr = null;
        // A JVM system property overrides the configured value.
        configValueStr = System.getProperty(CONFIG_MEMORY_MAX);
        if (null == configValueStr)
        {
            try {
                configValueStr = CxContext.config.getAttrValue(SUBSYSTEM_NAME,
                                                               CONFIG_MEMORY_MAX);
            }
            catch (CxConfigException notFound)
            {
                configValueStr = null;
            }
        }

        if (null == configValueStr)
        {
            memMax = DEFAULT_MEM_MAX;
        }
        else
        {
            // A plain integer is taken as megabytes, e.g. "256" gives 256 × 1048576 bytes.
            try
            {
                // this is for the case where the input is just an integer
                memMax = (new Long(configValueStr)).longValue() * BYTES_PER_MEGABYTE;
            }
            catch (NumberFormatException nfe)
            {
                // Falls back to a number followed by m or M; text after the letter is ignored. For
                // "512MB", lowercase m is absent, M is at index 3, and "512" is parsed. A letter
                // at index 0 or no letter at all is an error.
                int endIndex = configValueStr.indexOf("m",0);
                if (endIndex < 0) {
                    endIndex = configValueStr.indexOf("M",0);
                }
                if (endIndex > 0)
                {
                    try
                    {
                        char space = configValueStr.charAt(endIndex-1);
                        // Steps back over spaces before the letter, so "512 m" parses "512"; the
                        // loop always keeps at least the first character.
                        while(Character.isWhitespace(space) && (endIndex-1) >= 1 )
                        {
                            --endIndex;
                            space = configValueStr.charAt(endIndex-1);
                        }
                        memMax =
                        (new Long(configValueStr.substring(0,endIndex))).longValue() * BYTES_PER_MEGABYTE;
                    }
                    catch (NumberFormatException nfe2)
                    {
                        CxContext.log.logMsg(CxContext.msgs.generateMsg
                        (101, CxMsgFormat.XRD_ERROR, CONFIG_MEMORY_MAX, SUBSYSTEM_NAME));
                        configError = true;
                    }
                }
                else
                {
                    CxContext.log.logMsg(CxContext.msgs.generateMsg
                    (101, CxMsgFormat.XRD_ERROR, CONFIG_MEMORY_MAX, SUBSYSTEM_NAME));
                    configError = true;
                }
            }

            // Range checks run only while no error has been recorded. Because configError covers
            // all settings, an earlier failure also skips these checks for every later setting.
            if (!configError
                && ! isMemMaxValid())
            {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(
                  102, CxMsgFormat.XRD_ERROR, configValueStr, CONFIG_MEMORY_MAX,
                  SUBSYSTEM_NAME));
                configError = true;
            }
        }

        /****************************************************************/
        /* MEMORY_UPPER_THRESHOLD_PCT                                   */
        /****************************************************************/
        configValueStr = null;
        try
        {
            configValueStr = CxContext.config.getAttrValue(SUBSYSTEM_NAME,
                                                           CONFIG_MEMORY_UPPER_THRESHOLD_PCT);
        }
        catch (CxConfigException notFound)
        {
            configValueStr = null;
        }

        if (null == configValueStr)
        {
            memUpperThreshPct = DEFAULT_UPPER_MEM_THRESH_PCT;
        }
        else
        {
            try
            {
                memUpperThreshPct = (new Integer(configValueStr)).intValue();
            }
            catch (NumberFormatException nfe)
            {
                CxContext.log.logMsg(CxContext.msgs.generateMsg
                (101, CxMsgFormat.XRD_ERROR, CONFIG_MEMORY_UPPER_THRESHOLD_PCT,
                SUBSYSTEM_NAME));
                configError = true;
            }

            if (!configError
                && ! isUpperMemThreshPctValid())
            {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(
                  102, CxMsgFormat.XRD_ERROR, configValueStr,
                  CONFIG_MEMORY_UPPER_THRESHOLD_PCT,
                  SUBSYSTEM_NAME));
                configError = true;
            }
        }

        /****************************************************************/
        /* MEMORY_LOWER_THRESHOLD_PCT                                   */
        /****************************************************************/
        configValueStr = null;
        try
        {
            configValueStr = CxContext.config.getAttrValue(SUBSYSTEM_NAME,
                                                           CONFIG_MEMORY_LOWER_THRESHOLD_PCT);
        }
        catch (CxConfigException notFound)
        {
            configValueStr = null;
        }

        if (null == configValueStr)
        {
            // The default 80 is rejected when the upper percentage is 80 or less; the lower then
            // becomes upper minus 10, e.g. an upper of 50 gives a lower of 40.
            memLowerThreshPct = DEFAULT_LOWER_MEM_THRESH_PCT;
            if (! isLowerMemThreshPctValid())
            {
                memLowerThreshPct = (memUpperThreshPct - 10);
                CxContext.log.logMsg(CxContext.msgs.generateMsg(114, CxMsgFormat.XRD_INFO,
                    CONFIG_MEMORY_LOWER_THRESHOLD_PCT, SUBSYSTEM_NAME, CONFIG_MEMORY_UPPER_THRESHOLD_PCT));
            }
        }
        else
        {
            try
            {
                memLowerThreshPct = (new Integer(configValueStr)).intValue();
            }
            catch (NumberFormatException nfe)
            {
                CxContext.log.logMsg(CxContext.msgs.generateMsg
                (101, CxMsgFormat.XRD_ERROR, CONFIG_MEMORY_LOWER_THRESHOLD_PCT,
                SUBSYSTEM_NAME));
                configError = true;
            }

            if (!configError
                && ! isLowerMemThreshPctValid())
            {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(
                  102, CxMsgFormat.XRD_ERROR, configValueStr,
                  CONFIG_MEMORY_LOWER_THRESHOLD_PCT,
                  SUBSYSTEM_NAME));
                configError = true;
            }
        }

        // Uses whatever memMax and lower percentage were settled above, defaults included.
        lowThresholdMemory = ((memMax * memLowerThreshPct) * .01);

        /****************************************************************/
        /* MEMORY_CHECK_SLEEP                                           */
        /****************************************************************/
        configValueStr = null;
        try
        {
            configValueStr = CxContext.config.getAttrValue(SUBSYSTEM_NAME,
                                                           CONFIG_MEMORY_CHECK_SLEEP);
        }
        catch (CxConfigException notFound)
        {
            configValueStr = null;
        }

        if (null == configValueStr)
        {
            checkSleep = DEFAULT_MEM_CHECK_SLEEP;
        }
        else
        {
            try
            {
                // Configured in minutes and stored in milliseconds, e.g. 5 becomes 300000.
                checkSleep = (new Integer(configValueStr)).intValue()
                             * MILLISECONDS_PER_MINUTE;
            }
            catch (NumberFormatException nfe)
            {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(101, CxMsgFormat.XRD_ERROR,
                                                                CONFIG_MEMORY_CHECK_SLEEP,
                                                                SUBSYSTEM_NAME));
                configError = true;
            }

            if (!configError
                && ! isMemCheckSleepValid())
            {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(
                  102, CxMsgFormat.XRD_ERROR, configValueStr, CONFIG_MEMORY_CHECK_SLEEP,
                  SUBSYSTEM_NAME));
                configError = true;
            }
        }

        /****************************************************************/
        /* SLEEPTIME_AFTER_MAX_THRESHOLD                                */
        /****************************************************************/
        configValueStr = null;

        try
        { configValueStr = CxContext.config.getAttrValue(SUBSYSTEM_NAME,
                                                         CONFIG_SLEEPTIME_AFTER_MAX_THRESHOLD);
        }
        catch (CxConfigException notFound )
        { configValueStr = null;
        }

        if (null == configValueStr)
        {
            sleepAfterUppThresh = SLEEPTIME_AFTER_EMAIL;
        }
        else
        {
            try
            {
                sleepAfterUppThresh = (new Integer(configValueStr)).intValue() * MILLISECONDS_PER_MINUTE;
            }
            catch (NumberFormatException nfe)
            {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(101, CxMsgFormat.XRD_ERROR, CONFIG_SLEEPTIME_AFTER_MAX_THRESHOLD,
                SUBSYSTEM_NAME));
                configError = true;
            }

            if (!configError  && ! isMemCheckSleepAfterThreshValid())
            {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(
                  102, CxMsgFormat.XRD_ERROR, configValueStr, CONFIG_SLEEPTIME_AFTER_MAX_THRESHOLD,
                  SUBSYSTEM_NAME));
                configError = true;
            }
        }

        // On any error the checker is turned off and maxSleepTimeForListener keeps its zero.
        if (configError) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(
              99, CxMsgFormat.XRD_INFO, MY_NAME));
           checkSleep = OFF_CHECK_SLEEP;
        }
        else {
            // With a ratio of 1 the listener's largest delay equals the post-threshold sleep.
            maxSleepTimeForListener = sleepAfterUppThresh / LISTENER_SLEEP_TIME_RATIO;
        }
    }

    boolean isMemMaxValid()
    {
        // Strict comparison: exactly 3 MB is rejected.
        return memMax > MIN_MEM_MAX;
    }

    boolean isUpperMemThreshPctValid()
    {
        // Accepts 1 to 99; 0 and 100 are rejected.
        return memUpperThreshPct > MIN_MEM_THRESH_PCT
               && memUpperThreshPct < MAX_MEM_THRESH_PCT;
    }

    boolean isLowerMemThreshPctValid()
    {
        // The lower percentage must be positive and strictly below the upper one.
        return memLowerThreshPct > MIN_MEM_THRESH_PCT
               && memLowerThreshPct < memUpperThreshPct;
    }

    boolean isMemCheckSleepValid()
    {
        // Negative intervals are rejected; zero is allowed and means off.
        return checkSleep >= MIN_CHECK_SLEEP;
    }

    /**
     * Zero or negative pauses are rejected.
     */
    boolean isMemCheckSleepAfterThreshValid()
    {
        return sleepAfterUppThresh > 0;
    }

    final void printTrace(int level, String text)
    {
        String indent;

        // Levels 1 to 3 indent by 3, 6 and 9 spaces; any other level gets 12.
        switch (level)
        {
            case 1:
                indent = "   ";
                break;

            case 2:
                indent = "      ";
                break;

            case 3:
                indent = "         ";
                break;

            default:
                indent = "            ";
                break;
        }

        // Writes nothing when the trace object is unset, as with the no-argument constructor, or
        // when the level is not enabled.
        if (null != traceObject
            && traceObject.isEnabled(level))
            CxContext.trace.write(SUBSYSTEM_NAME, indent, text);
    }

    /**
     * Satisfies Configurable; performs no work.
     */
    public void upgradeConfig(CxVersion oldVersion, CxVersion newVersion)
       throws CxUpgradeFailureException
    {
    }

    /**
     * Over the threshold it pauses the connectors once, requests gc, warns once, then sleeps
     * sleepAfterUppThresh. Below the threshold it resumes connectors if they were paused, sets the
     * listener delay, and sleeps checkSleep.
     */
    private void checkMemory()
    {

        Object memStatsObj = null;
        Object memInUseObj = null;

        if ( isMemoryOverUpperThreshold(memUpperThreshPct))
        {
           // The flag is set before the loop, so a later over-threshold pass only requests gc and
           // sleeps.
           if (!connectorsAlreadyPaused)
           {
            this.connectorsAlreadyPaused = true;
            // The engine is kept in myEngine because the resume branch uses it.
            this.myEngine = EngineGlobals.getEngine();

            Enumeration connectorNameList = this.myEngine.getAllConnectors();
            BusObjManager theConn;
            while (connectorNameList.hasMoreElements())
            {
              // A connector that disappears between listing and lookup is skipped.
              try {
                 theConn = this.myEngine.getConnector((String)
                           connectorNameList.nextElement());
              } catch (  CxEngineObjectNotFound engExcp)
              {
                  continue;
              }


              // Only connectors reporting the active status are recorded for resuming; every
              // connector found, active or not, is locked below.
              if (theConn.getStatus().getStatusString() == ConnStatus.ACTIVE_STRING) {
                   addConnectorToActivelist(theConn.getName());
                   // A failed state change is logged; the connector stays recorded and is still
                   // locked.
                   try {
                      theConn.memCheckerdostateChange(false);
                   } catch (InterchangeExceptions ie)
                       {
                           CxContext.log.logMsg(CxContext.msgs.generateMsg(80356, CxMsgFormat.XRD_INFO, theConn.getName()));
                       }
              }
              theConn.lockConnectorState(true);
            }
            }

            // gc is requested on every over-threshold pass, not only the first.
            System.gc();


            // Heap figures are shown in MB, e.g. 125829120 bytes prints as 120.0m.
            if (!emailSendOut) {
                sendNotification(CxContext.msgs.generateMsg(100, CxMsgFormat.XRD_URGENTWARNING,
                      MY_NAME,
                      (this.currentHeapUsage / (float) 1048576) + "m",
                      (this.prevMemValue / (float) 1048576) + "m" ));
                emailSendOut = true;
            }

        /********************************************/
        /* Its time to get some zzz's.              */
        /********************************************/

            try
            { Thread.currentThread().sleep(sleepAfterUppThresh);
            }
            catch (InterruptedException ignorable) { }

        } else {

               // Runs once after a pause, on the first check below the threshold.
               if (connectorsAlreadyPaused)
                  {

                      if (emailSendOut) {
                        emailSendOut = false;
                      }

                      // The flag is cleared before resuming, so a resume that fails is not tried
                      // again on later checks.
                      connectorsAlreadyPaused = false;
                      Enumeration activeConnectorNames = this.activableConnectorList.elements();
                      BusObjManager theConn;
                      while (activeConnectorNames.hasMoreElements())
                      {
                        try {
                          theConn = this.myEngine.getConnector((String) activeConnectorNames.nextElement());
                          } catch (CxEngineObjectNotFound engExcp)
                          {
                                continue;
                          }
                        // The unlock happens only when the state change succeeds; if it throws,
                        // that connector stays locked.
                        try{
                           theConn.memCheckerdostateChange(true);
                           theConn.lockConnectorState(false);
                           } catch (InterchangeExceptions ie)
                             {
                                 CxContext.log.logMsg(CxContext.msgs.generateMsg(80351, CxMsgFormat.XRD_INFO, theConn.getName()));
                             }
                        }


                      // Connectors that were not recorded at pause time were only locked, so they
                      // are unlocked here.
                      Enumeration allConnectorNames = this.myEngine.getAllConnectors();
                      while (allConnectorNames.hasMoreElements())
                      {
                        try {
                          theConn = this.myEngine.getConnector((String) allConnectorNames.nextElement());
                          } catch (CxEngineObjectNotFound engExcp)
                          {
                                continue;
                          }
                        // Names are compared with the recorded list, so only connectors not
                        // recorded at pause time are unlocked here.
                        if (!activableConnectorList.contains(theConn.getName()))
                        {
                           theConn.lockConnectorState(false);
                        }
                      }

                      // The listener delay reflects the current heap use, now below the threshold.
                      EngineGlobals.setListenerTime(calculateSleepTimeForListener());

                      try
                      { Thread.currentThread().sleep(checkSleep);
                      } catch (InterruptedException ignorable1) { }
                  } else {

                      if (emailSendOut) {
                        emailSendOut = false;
                      }

                      EngineGlobals.setListenerTime(calculateSleepTimeForListener());
                      // Between the lower threshold and the upper one, gc is requested early
                      // before use reaches the pause point.
                      if (currentHeapUsage >= (long) this.lowThresholdMemory)
                      {
                             System.gc();
                      }
                      try
                      { Thread.currentThread().sleep(checkSleep);
                      }
                      catch (InterruptedException ignorable) { }
                  }
        }
    }


    /**
     * Scales the delay linearly between the lower and upper thresholds. Example: memMax 128 MB
     * with 80 and 90 gives 102.4 and 115.2 MB; 108.8 MB in use is halfway, so 0.5 × 300000 =
     * 150000 ms. It returns 0 at or below the lower threshold and at or above the upper one.
     */
    private synchronized long calculateSleepTimeForListener()
    {
       double  theUpperThresholdMemory = 0;
       long sleepTimeForListener = 0;
       double memoryRange = 0;

       theUpperThresholdMemory = (((memoryUpperLimit * memUpperThreshPct) * .01));
       if ((this.lowThresholdMemory >= this.currentHeapUsage )
           || (theUpperThresholdMemory <= this.currentHeapUsage)) {
           return 0;
       }

       return (long) (((currentHeapUsage - lowThresholdMemory)/(theUpperThresholdMemory - lowThresholdMemory) )
                        * (maxSleepTimeForListener));

    }


    public static synchronized void
    addConnectorToActivelist(String connectorName)
    {
       // Duplicate names are ignored, so each connector is recorded at most once.
       int ix = activableConnectorList.indexOf(connectorName);
       if (ix != -1)
         return;
       activableConnectorList.addElement(connectorName);
    }

    public static synchronized void
    removeConnectorFromActivelist(String connectorName)
    {
       // A name not in the list is ignored.
       int ix = activableConnectorList.indexOf(connectorName);
       if (ix == -1)
         return;
       activableConnectorList.removeElementAt(ix);
    }
}
