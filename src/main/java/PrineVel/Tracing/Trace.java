package PrineVel.Tracing;

import PrineVel.Configurable;
import PrineVel.CxConfigException;
import PrineVel.CxConstant;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxFileArchive;
import PrineVel.CxHashMap;
import PrineVel.CxLogging;
import PrineVel.CxMsgFormat;
import PrineVel.CxStringBuffer;
import PrineVel.CxTeeOutputStream;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CxUpgradeFailureException;
import PrineVel.FlowExecContext;
import PrineVel.FormatFileName;
import PrineVel.SystemManagement.SystemManagementUtil;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Per-subsystem tracer that keeps trace levels and filters per caller, keyed by caller name plus
 * type, and routes messages to a trace file, standard out or the log. The trace file rolls over
 * into numbered archives once it reaches the configured size.
 */
public class Trace implements Configurable {

    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    public static final String INDENT1 = "   ";
    public static final String INDENT2 = "      ";
    public static final String INDENT3 = "         ";
    public static final String INDENT4 = "            ";
    /**
     * Public and mutable. setglobalTraceOff changes it under the class lock, but direct writes
     * bypass that lock.
     */
    public static boolean globalTraceOff = true;

    public static final int LEVEL1 = 1;
    public static final int LEVEL2 = 2;
    public static final int LEVEL3 = 3;
    public static final int LEVEL4 = 4;
    public static final int LEVEL5 = 5;
    public static final int LEVEL6 = 6;
    public static final int LEVEL7 = 7;
    public static final int LEVEL8 = 8;
    public static final int LEVEL9 = 9;

    private static final String SUBSYSTEM_NAME = "TRACING";
    private String subSystemName = SUBSYSTEM_NAME;
    private static final String TRACE_FILE = "TRACE_FILE";
    private static final String MIRROR_TRACE_TO_STDOUT = "MIRROR_TRACE_TO_STDOUT";
    private static final String MAX_TRACE_FILE_SIZE = "MAX_TRACE_FILE_SIZE";
    private static final String NUMBER_OF_ARCHIVE_TRACES = "NUMBER_OF_ARCHIVE_TRACES";
    private static final String MQSERIES_TRACE_FILE = "MQSERIES_TRACE_FILE";
    private static final String STANDARD_OUT = "STDOUT";
    private static final String LOGGING = "LOGGING";
    private static final String LOG_FILE = "LOG_FILE";
    private static final String SLEEP_TIME = "SLEEP_TIME";
    /**
     * The key ends in a trailing space, so the lookup only matches an attribute whose name carries
     * that space. Otherwise getConfiguredMaxTries falls back to the default.
     */
    private static final String MAX_TRACE_WRITE_TRIES = "MAX_TRACE_WRITE_TRIES ";
    private String[] archiveFileNames;
    private static final int MAX_NUMBER_OF_ARCHIVE_TRACES = 99;
    private static final int DEFAULT_SLEEP_TIME = 20000;
    private static final int DEFAULT_TRACE_WRITE_TRIES = 3;
    private static final int DEFAULT_NUMBER_OF_ARCHIVE_TRACES = 5;
    private static final CxExceptionObject SYSTEM_ERROR_TRACE_WARNING = CxContext.msgs.generateMsg(80254, CxMsgFormat.XRD_INFO, CxMsgFormat.LINE_SEPARATOR, CxMsgFormat.LINE_SEPARATOR);
    private static final String RETRY_FILE_TRACE = " Unable to write to the trace File. " + "Attempting to rewrite based on current retry interval. " + "To change the current retry interval modify cfg File. " + "Retry interval is : ";

    private boolean unlimitedTraceFileSize = false;
    private boolean teeToStdOut = false;
    /**
     * Guards rollover and writes to traceSession. Writers outside this lock can race with a
     * reopen.
     */
    private Object traceSemaphore = new Object();
    private int numberOfArchiveTraces;
    private long maxTraceFileSize;
    /**
     * Running size estimate. It starts from the real file length on open and then grows by message
     * character counts, not bytes written.
     */
    private long traceFileSize = 0;
    private boolean traceFileSameAsLog = false;

    private PrintWriter traceSession;
    private String traceFileName;
    private CxHashMap traceDir;

    public Trace() {

    }

    public Trace(boolean isCx) {
        this(SUBSYSTEM_NAME, isCx);
    }

    /**
     * Reads TRACE_FILE first so the file is open before any per-caller levels are registered. A
     * missing TRACE_FILE leaves traceFileName null and the session unopened.
     */
    public Trace(String subSystemName, boolean isCxTrace) {
        this.subSystemName = subSystemName;
        traceDir = new CxHashMap();
        try {
            traceFileName = CxContext.config.getAttrValue(this.subSystemName, TRACE_FILE);
            // Throws NullPointerException if the attribute lookup returns null instead of throwing
            // CxConfigException.
            if (!traceFileName.equalsIgnoreCase(STANDARD_OUT)) {
                openTraceFileForWriting(true);
            }
        } catch (CxConfigException e) {
            // only set up the trace file if it is given in the configuration
        }
        try {
            String objectName = null;
            String subSys = null;
            String trcLvl = null;
            for (Enumeration params = CxContext.config.getAttrs(this.subSystemName); params.hasMoreElements();) {
                String acName = (String) params.nextElement();
                // Every remaining attribute of the subsystem is taken as a caller name whose value
                // is a trace level. The file-related keys are excluded here, but LOG_FILE,
                // SLEEP_TIME and MAX_TRACE_WRITE_TRIES are not. They are skipped only when their
                // value is not an integer.
                if (!acName.equals(TRACE_FILE) && !acName.equals(MIRROR_TRACE_TO_STDOUT) && !acName.equals(MAX_TRACE_FILE_SIZE) && !acName.equals(NUMBER_OF_ARCHIVE_TRACES) && !acName.equals(MQSERIES_TRACE_FILE)) {
                    //only process for non-trace file attribute names
                    String trcLvlStr = CxContext.config.getAttrValue(this.subSystemName, acName);
                    Integer trcLvlInt = null;
                    try {
                        trcLvlInt = new Integer(trcLvlStr);
                    } catch (Exception n) {
                        // A non-numeric value such as "true" or "10MB" silently registers no level
                        // for that name.
                        continue;
                    }
                    setTraceFor(acName, trcLvlInt.intValue());
                }
            }
        } catch (CxConfigException e) {
        }
    }

    /**
     * traceSession is null after a failed open, after a previous close, or when the trace goes to
     * the log. In those cases there is nothing to close.
     */
    protected void finalize() {
        if (traceSession != null) {
            traceSession.close();
        }
        traceSession = null;
    }

    public static synchronized void setglobalTraceOff(boolean offflag) {
        globalTraceOff = offflag;
    }

    /**
     * shuts down the trace object: closes the session and deletes the reference
     * to this object so that it can be garbage collected
     */
    public void shutTrace() {
        // A second call to shutTrace finds traceSession already null and does nothing.
        finalize();
    }

    /**
     * This function contains logic with regards to how trace files are
     * archived.
     *
     * Part 1: Process though log archive actions to determine how large each
     * log archive can be and how many log archive files should are allowed.
     *
     * Part 2: Open a new trace file (based on the configuration file).
     * Additionally, if the trace file is the same as the log file only output
     * the trace output to the log file.
     *
     * @param newTraceAction -
     * determines wheither archive file names will be created.
     */

    private void openTraceFileForWriting(boolean newTraceAction) {

        try {
            String name = FormatFileName.getLocalFileName(traceFileName);
            String logFileName = null;
            try {
                // The default TRACING subsystem reads its log file from the LOGGING section. Other
                // subsystems read LOG_FILE from their own section.
                if (subSystemName.equals(SUBSYSTEM_NAME)) {
                    logFileName = CxContext.config.getAttrValue(LOGGING, LOG_FILE);
                } else {
                    logFileName = CxContext.config.getAttrValue(subSystemName, LOG_FILE);
                }
            } catch (Exception e) {
                // Any lookup failure is treated as logging to standard out. This only matters for
                // the same-as-log comparison below.
                logFileName = STANDARD_OUT;
            }
            // for a new trace file we need to know how large the file
            // can be and how many archive files are allowed.
            if (newTraceAction) {
                // Only a fresh open rereads size and archive settings. A rollover (false) reuses
                // the archive names built earlier.
                setupArchiveTraces(traceFileName);
            }
            // if traceFile is the same as the logfile only output to the log file
            if (traceFileName.equalsIgnoreCase(logFileName)) {
                traceFileSameAsLog = true;
                traceSession = null;
                return;
            }
            // Rotation runs before the file is reopened, so the append below starts on the rotated
            // file. For a rollover, that file is normally empty.
            CxFileArchive.archiveOldFiles(numberOfArchiveTraces, traceFileName, archiveFileNames, maxTraceFileSize);
            // traceSession stays null if opening the file fails
            traceSession = null;
            // Opened in "rw" and positioned at the end so existing content is appended to, not
            // truncated.
            RandomAccessFile file = new RandomAccessFile(name, "rw");
            traceFileSize = file.length();
            file.seek(traceFileSize);
            if (teeToStdOut) {
                traceSession = new PrintWriter(new CxTeeOutputStream(new FileOutputStream(file.getFD()), System.out));
            } else {
                // Only this path forces UTF-8. The tee path and openTraceSession use the platform
                // default encoding.
                traceSession = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file.getFD()), "UTF8"));
            }

            // The version/time-zone header is written only into an empty file, once per new file.
            if (traceFileSize == 0) {
                writeMsgWithCheck("[Version:4.2.1.1][TZ:" + TimeZone.getDefault().getID() + "]");
            }

        } catch (Exception e) {
            String tmpTraceFile = traceFileName;
            // Clearing the name makes closeTraceFile a no-op later and leaves traceSession null.
            // Subsequent writes then go to standard out or the log.
            traceFileName = null;
            String eString = e.toString();
            CxContext.log.logMsg(CxContext.msgs.generateMsg(14, CxMsgFormat.XRD_ERROR, tmpTraceFile, eString));
        }
    }

    /**
     * Method called mainly from writeMsgWithCheck which reopens the trace
     * file for appending.
     *
     * @throws Exception
     */
    private void openTraceSession() throws Exception {

        // Reopens for append without archiving or rereading settings. writeMsgWithCheck uses it
        // between retries.
        try {
            String name = FormatFileName.getLocalFileName(traceFileName);
            traceSession = null;
            RandomAccessFile file = new RandomAccessFile(name, "rw");
            traceFileSize = file.length();
            file.seek(traceFileSize);
            if (teeToStdOut) {
                traceSession = new PrintWriter(new CxTeeOutputStream(new FileOutputStream(file.getFD()), System.out));
            } else {
                traceSession = new PrintWriter(new FileOutputStream(file.getFD()));
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * closes the trace file
     */
    public void closeTraceFile() {

        synchronized (traceSemaphore) {
            // Closes only when this object owns a file session. The null check on the name covers
            // a failed open; it does not cover a null session with a non-null name.
            if (traceFileName == null || traceFileName.equals(STANDARD_OUT) || traceFileSameAsLog) {
                //do nothing
                ;
            } else {
                traceSession.close();
            }
        }
    }

    /**
     * resets the trace file to a new file.
     */
    public void resetTraceFile(String newTraceFileName) {

        synchronized (traceSemaphore) {
            closeTraceFile();
            // A null or blank name leaves traceFileName unchanged, so the old file is reopened.
            // "STDOUT" clears it.
            setTraceFileName(newTraceFileName);
            if (traceFileName != null) {
                openTraceFileForWriting(true);
            } else {
                traceSession = null;
            }
        }
    }

    /**
     *
     * This method ignores the trace file name when it is the same as
     * STANDARD_OUT because it when traceFileName is set to STDOUT it is checked
     * in write
     *
     * @param newTraceFileName -
     * the new name of the trace file
     */

    private void setTraceFileName(String newTraceFileName) {

        // Blank or null input is ignored and keeps the current name.
        if (newTraceFileName == null || newTraceFileName.trim().equals("")) {
            return;
        } else if (newTraceFileName.equalsIgnoreCase(STANDARD_OUT)) {
            traceFileName = null;
        } else {
            traceFileName = newTraceFileName;
        }
    }

    /**
     * Function reads the configuration for the following
     * parameters:
     *
     * MIRROR_TRACE_TO_STDOUT MAX_TRACE_FILE_SIZE: units are MB,KB,GB
     * NUMBER_OF_ARCHIVE_TRACES: max limit is 99
     *
     * @param oldFileName
     */
    private void setupArchiveTraces(String oldFileName) {

        // only check for tee to std out if no console file is set
        if (!CxContext.isConsoleFileSet()) {
            try {
                // Any value other than "true" (ignoring case) disables mirroring.
                teeToStdOut = new Boolean(CxContext.config.getAttrValue(subSystemName, MIRROR_TRACE_TO_STDOUT)).booleanValue();
            } catch (CxConfigException e) {
                teeToStdOut = false;
            }
        }

        String maxString = null;
        try {
            maxString = CxContext.config.getAttrValue(subSystemName, MAX_TRACE_FILE_SIZE);
            if (maxString.equalsIgnoreCase("UNLIMITED")) {
                unlimitedTraceFileSize = true;
            } else {
                int endIndex;
                // Suffixes are checked as substrings in the order KB, MB, GB. For example, "10MB"
                // gives 10 * 1024 * 1024 = 10485760 bytes, and a bare "5000" means 5000 bytes.
                if ((endIndex = maxString.indexOf("KB")) >= 0) {
                    maxTraceFileSize = Long.parseLong(maxString.substring(0, endIndex).trim()) * 1024;
                } else {
                    if ((endIndex = maxString.indexOf("MB")) >= 0) {
                        maxTraceFileSize = Long.parseLong(maxString.substring(0, endIndex).trim()) * 1024 * 1024;
                    } else {
                        if ((endIndex = maxString.indexOf("GB")) >= 0) {
                            // The multiplication is done in long, so "4GB" gives 4294967296
                            // without overflow.
                            maxTraceFileSize = Long.parseLong(maxString.substring(0, endIndex).trim()) * 1024 * 1024 * 1024;
                        } else {
                            maxTraceFileSize = Long.parseLong(maxString);
                        }
                    } // else mb or gb                
                } // else kb, mb or gb
            }
        } catch (Exception e) {
            // A missing key and a bad number both fall back to unlimited size. Only the bad number
            // gets the extra parse message.
            if (e instanceof NumberFormatException) {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(102, CxMsgFormat.XRD_WARNING, maxString, MAX_TRACE_FILE_SIZE, subSystemName));
            }
            // Since the trace file property sheet fields are constants
            // The parameter string below is 'UNLIMITED'
            CxContext.log.logMsg(CxContext.msgs.generateMsg(159, CxMsgFormat.XRD_INFO, "UNLIMITED",  MAX_TRACE_FILE_SIZE, subSystemName));
            unlimitedTraceFileSize = true;
        }
        // With unlimited size, numberOfArchiveTraces and archiveFileNames are never set by this
        // call and keep any earlier values.
        if (unlimitedTraceFileSize) {
            // don't need to check anymore if the file size is unlimited
            return;
        }
        String numbTracesStr = null;
        try {
            numbTracesStr = CxContext.config.getAttrValue(subSystemName, NUMBER_OF_ARCHIVE_TRACES);
            numberOfArchiveTraces = Integer.parseInt(numbTracesStr);
        } catch (Exception e) {
        	if(e instanceof NumberFormatException) {
        		CxContext.log.logMsg(CxContext.msgs.generateMsg(102, CxMsgFormat.XRD_WARNING, numbTracesStr, NUMBER_OF_ARCHIVE_TRACES, subSystemName));
        	}
        	CxContext.log.logMsg(CxContext.msgs.generateMsg(159, CxMsgFormat.XRD_INFO, ( new Integer(DEFAULT_NUMBER_OF_ARCHIVE_TRACES)).toString(), NUMBER_OF_ARCHIVE_TRACES, subSystemName));
            numberOfArchiveTraces = DEFAULT_NUMBER_OF_ARCHIVE_TRACES;
        }
        // Capped at 99 so the two-digit archive suffix always fits. A negative value is not caught
        // here, and new String[n] would throw NegativeArraySizeException.
        if (numberOfArchiveTraces > MAX_NUMBER_OF_ARCHIVE_TRACES) {
            numberOfArchiveTraces = MAX_NUMBER_OF_ARCHIVE_TRACES;
        }
        // create the archive file names
        archiveFileNames = new String[numberOfArchiveTraces];
        // Splits at the last dot so the archive tag goes before the extension. For example,
        // "trace.log" with 3 archives gives "trace_Arc_01.log", "trace_Arc_02.log" and
        // "trace_Arc_03.log". A dot in a directory name with no extension in the file name would
        // split inside the path.
        int lastDotIndex = oldFileName.lastIndexOf(".");
        String truncatedFileName, fileExtension;
        if (lastDotIndex >= 0) {
            truncatedFileName = oldFileName.substring(0, lastDotIndex);
            fileExtension = oldFileName.substring(lastDotIndex);
        } else {
            truncatedFileName = oldFileName;
            fileExtension = "";
        }
        for (int i = 1; i <= numberOfArchiveTraces; i++) {

            String archiveNumberString;

            if (i <= 9) {
                archiveNumberString = "0" + i;
            } else {
                archiveNumberString = "" + i;
            }

            String archiveFileName = truncatedFileName + "_Arc_" + archiveNumberString + fileExtension;
            archiveFileNames[i - 1] = archiveFileName;
        }
        return;
    }

    /*
     * Utility writeMsg functions, used to write the components message to the
     * trace location
     */

    /**
     * Calls write(subSystem,type,prefix,message,null).
     *
     */
    public void write(String subSystem, String type, String prefix, String message) {
        write(subSystem, type, prefix, message, null);
    }

    /**
     * Calls write(subSystem,"",prefix,message,null)
     *
     * @param subSystem
     * @param prefix
     * @param message
     */
    public void write(String subSystem, String prefix, String message) {
        write(subSystem, "", prefix, message, null);
    }

    /**
     * Calls writeMsg(null,callerCompType,systemName,msg,null).
     *
     * @param callerCompType
     * @param systemName
     * @param msg
     */
    public void write(int callerCompType, String systemName, String msg) {
        if (msg != null) {
            writeMsg(null, callerCompType, systemName, msg, null);
        }
    }

    /**
     * Calls writeMsg(flowObjName,callerCompType,systemName,msg,null).
     *
     * @param flowObjName
     * @param callerCompType
     * @param systemName
     * @param msg
     */
    public void write(String flowObjName, int callerCompType, String systemName, String msg) {
        if (msg != null) {
            writeMsg(flowObjName, callerCompType, systemName, msg, null);
        }
    }

    /**
     * Calls writeMsg(flowObjName,callerCompType,systemName,msg,body).
     */
    public void write(String flowObjName, int callerCompType, String systemName, String msg, String body) {
        if (msg != null) {
            writeMsg(flowObjName, callerCompType, systemName, msg, body);
        }
    }

    /**
     * This method will write the message and prefix IF the type sent to this
     * method is among the list of traces this trace object is accepting and the
     * message passes the filter, if one is on. If it does not pass the filter,
     * this method will do nothing. If the flow tracer is set above level 3 then
     * this message is always written.
     *
     * @param subSystem -
     * subSystem that is being traced
     * @param type -
     * type of trace. Defines who is using the trace.
     * @param prefix -
     * the way in which the message should be prefixed
     * @param message -
     * actual message for tracing
     */
    public void write(String subSystem, String type, String prefix, String message, String filter) {
        write(subSystem, type, prefix, message, filter, false);
    }

    /**
     * This method will write the message and prefix IF the type sent to this
     * method is among the list of traces this trace object is accepting and the
     * message passes the filter, if one is on. If it does not pass the filter,
     * this method will do nothing. If the flow tracer is set above level 3 then
     * this message is always written.
     *
     * @param subsystem -
     * subSystem that is being traced
     * @param type -
     * type of trace. Defines who is using the trace.
     * @param prefix -
     * the way in which the message should be prefixed
     * @param message -
     * actual message for tracing
     * @param filter -
     * string given for filter.
     * @param useStdOut -
     * use standard out to write the message.
     */
    public void write(String subsystem, String type, String prefix, String message, String filter, boolean useStdOut) {

        Enumeration enumFilter = null;
        boolean filterMatched = false;
        String component = null;

        TraceObject traceObj;
        // A caller with no registered TraceObject is still traced when the current flow trace
        // level is above 3. In that case there are no filters to match.
        if ((traceObj = (TraceObject)traceDir.get(subsystem + type)) == null) {
            if (getFlowTraceLevelFromCurrentThread() <= 3) {
                return;
            }
        } else {
            enumFilter = traceObj.getAllFilters();
        }

        CxStringBuffer preamble = new CxStringBuffer();
        // A non-null filter passes only if it matches one of the caller's registered filters
        // exactly. A null filter always passes.
        if (filter != null && enumFilter != null) {
            while (enumFilter.hasMoreElements()) {
                if (filter.compareTo((String)enumFilter.nextElement()) == 0) {
                    filterMatched = true;
                    break;
                }
            }
        }
        String tmpMessage;
        StringTokenizer formattedMessage;
        int traceType;
        if (filterMatched || filter == null || getFlowTraceLevelFromCurrentThread() > 3) {
            // preamble is built, and dated below, but never written.
            preamble.append(prefix).append(subsystem).append(" ").append(message);
            try {
                traceType = SystemManagementUtil.getComponentType(type);
                // The subsystem trace level is fixed at 4 whatever the caller's configured level
                // is.
                tmpMessage = getFormattedMessage(traceType, subsystem, 4, message);
                formattedMessage = new StringTokenizer(tmpMessage, CxMsgFormat.LINE_SEPARATOR, false);
                if (traceSession != null) {
                    preamble.insert(0, CxLogging.getDate() + ":");
                    synchronized (traceSemaphore) {
                        // Rollover applies only with a finite size and at least one archive. It is
                        // checked before writing, so the message that crosses the limit goes into
                        // the new file. With zero archives the file grows without limit.
                        if (!unlimitedTraceFileSize && numberOfArchiveTraces > 0) {
                            traceFileSize = traceFileSize + tmpMessage.length();
                            if (traceFileSize >= maxTraceFileSize) {

                                traceSession.close();
                                openTraceFileForWriting(false);
                            }
                        }
                        if (useStdOut) {

                            while (formattedMessage.hasMoreTokens()) {
                                System.out.println(formattedMessage.nextToken());
                            }
                        } else {
                            while (formattedMessage.hasMoreTokens()) {
                                writeMsgWithCheck(formattedMessage.nextToken());
                            }
                        }
                    }
                } else if (useStdOut || teeToStdOut) {
                    while (formattedMessage.hasMoreTokens()) {
                        String token = formattedMessage.nextToken();
                        System.out.println( token );
                        if (traceFileSameAsLog) {
                            CxContext.log.logMsg(token);
                        }
                    }
                } else { 
                    // Logged with the raw message, not the formatted one.
                    CxContext.log.logMsg(traceType, subsystem, CxMsgFormat.XRD_TRACE, message);
                }
            } catch (Exception e) {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(17, CxMsgFormat.XRD_ERROR) + e.toString());
            }
        } // end filterMatched
    } // end write

    /**
     * Writes a message to the trace file.  
     * This function should only be used with string which 
     * that are already formatted for the cx format.
     * 
     * @param 
     *        message - string must be pre formatted.
     * @throws Exception 
     *      - thows exception if there is a issue writing to the trace file.    
     */
    public void writeFormattedMsg(String message) throws Exception {
        // Each line of a multi-line message is written as its own println. Empty lines are dropped
        // by StringTokenizer.
        StringTokenizer formattedMessage = new StringTokenizer(message, CxMsgFormat.LINE_SEPARATOR, false);
        // traceSession is tested outside the lock, so a concurrent reset can null it between this
        // check and the write.
        if (traceSession != null) {
            synchronized (traceSemaphore) {
                if (!unlimitedTraceFileSize && numberOfArchiveTraces > 0) {
                    traceFileSize = traceFileSize + message.length();
                    if (traceFileSize >= maxTraceFileSize) {
                        traceSession.close();
                        openTraceFileForWriting(false);
                    }
                }
                while (formattedMessage.hasMoreTokens()) {
                    writeMsgWithCheck(formattedMessage.nextToken());
                }
            } // end synchronized
        } // end if
        else {
            while (formattedMessage.hasMoreTokens()) {
                String token = formattedMessage.nextToken();
                System.out.println( token );            
                if (traceFileSameAsLog) {
                    CxContext.log.logMsg(token);
                }
            }
        } // end else
    }

   /**
    * Writes a line to the trace file. If the write fails, waits for the configurable retry interval and then
    * tries to rewrite to the trace file, up to the configured number of tries.
    * Each retry delays the caller by the sleep time in the retry interval.
    * 
    * If all retries fail, the trace session is closed and the message is written to the log instead.
    */
    private final void writeMsgWithCheck(String msg) {

        int configuredRetrys = 0;
        String tmpString = null;
        boolean problemWritingToFile = true;
        int numbRetrys = 0;
        // PrintWriter never throws on I/O failure; checkError flushes and reports a sticky error
        // flag instead.
        traceSession.println(msg);
        if (traceSession.checkError()) {
            configuredRetrys = getConfiguredMaxTries(MAX_TRACE_WRITE_TRIES);
            int configuredRetryInterval = getConfiguredRetryInterval(SLEEP_TIME);
            // Each attempt closes the session, sleeps, reopens and rewrites. The default is 3
            // tries at 20000 ms, which can block the caller for about 60 s while holding
            // traceSemaphore.
            while (numbRetrys < configuredRetrys && problemWritingToFile) {
                if (traceSession != null) {
                    finalize();
                }
                try {
                    numbRetrys++;
                    System.out.println(RETRY_FILE_TRACE + configuredRetryInterval + "ms");
                    // An interrupt still counts as a try but skips the reopen for that round.
                    Thread.currentThread().sleep(configuredRetryInterval);
                    openTraceSession();
                    traceSession.println(msg);
                    // If openTraceSession throws, traceSession stays null. The error check after
                    // the loop then throws NullPointerException.
                    problemWritingToFile = traceSession.checkError();
                } catch (InterruptedException i) {
                    // ignored, the retry loop continues
                } catch (Exception er) {
                    String fileName = traceFileName;
                    String maxTries = Integer.toString(configuredRetrys);
                    CxContext.log.logMsg(CxContext.msgs.generateMsg(193, CxMsgFormat.XRD_ERROR, fileName, maxTries));
                }
            } // end while
            // After all tries fail, the session is closed and the message goes to the log with a
            // warning naming the file. The next write then sees a null session.
            if (traceSession.checkError()) {
                finalize();
                String systemWarning = SYSTEM_ERROR_TRACE_WARNING + traceFileName;
                CxContext.log.logMsg(systemWarning);
                CxContext.log.logMsg(msg);
            }
        } // if problemWritingToFile=true
    }

    /**
     * Retrieves the configured retry interval from configuration file.
     *
     * @param retryConfg
     * @return int -- an integer representing the interval between trace
     * retrys.
     */
    private int getConfiguredRetryInterval(String retryConfg) {
        int retryWaitTime = 0;
        String sleepValue = null;
        try {
            // Both retry settings are always read from the TRACING section, whichever subsystem
            // this tracer serves. A non-numeric value falls back to the default.
            sleepValue = CxContext.config.getAttrValue(SUBSYSTEM_NAME, SLEEP_TIME);
            if (sleepValue != null) {
                retryWaitTime = Integer.parseInt(sleepValue);
            } else {
                retryWaitTime = DEFAULT_SLEEP_TIME;
            }
        } catch (Exception ge) {
            String fileName = traceFileName;
            retryWaitTime = DEFAULT_SLEEP_TIME;
        } // end assign Sleep Time
        return retryWaitTime;
    }

    /**
     * Retrieves the configured maximum number of retries for a trace file when
     * writing to the trace session fails.
     *
     * @param retryConfg
     * @return int -- an integer representing the number of trace file write
     * retrys
     */
    private int getConfiguredMaxTries(String retryConfg) {
        int maxTries = 0;
        String numbRetryValue = null;
        try {
            numbRetryValue = CxContext.config.getAttrValue(SUBSYSTEM_NAME, MAX_TRACE_WRITE_TRIES);
            if (numbRetryValue != null) {
                maxTries = Integer.parseInt(numbRetryValue);
            } else {
                maxTries = DEFAULT_TRACE_WRITE_TRIES;
            }
        } catch (Exception ge) {
            String fileName = traceFileName;
            maxTries = DEFAULT_TRACE_WRITE_TRIES;
        }
        return maxTries;
    }

    /**
     * Gets the tracer that is controlled by the caller and is of a specific
     * type. If one does not exists one will be created, registered, and
     * returned.
     *
     * @param callerCompName -
     * name of the subsystem
     * @param callerTraceType -
     * type of subsystem
     * @return TraceObject - uniquely identified by the caller and type
     */
    public TraceObject getMyTraceObject(String callerCompName, String callerTraceType) {
        TraceObject traceObj = null;
        // Returns the existing object or creates and registers one, so repeated calls share one
        // TraceObject per name-and-type key. Keys are plain concatenation, so "ab"+"c" and
        // "a"+"bc" collide.
        if ((traceObj = (TraceObject)traceDir.get(callerCompName + callerTraceType)) == null) {
            traceObj = new TraceObject(callerCompName, callerTraceType);
            traceDir.put(callerCompName + callerTraceType, traceObj);
        }
        return traceObj;
    }

    /**
     * overloaded function for those callers that don't have types for their
     * trace objects
     *
     * @param callerComp
     * @return TraceObject - TraceObject identified by the callerComp and having
     * an empty type
     */
    public TraceObject getMyTraceObject(String callerComp) {
        return getMyTraceObject(callerComp, "");
    }

    /**
     * sets the filter for the given caller and type
     *
     * @param callerCompName
     * @param callerTraceType
     * @param callerTracefilter
     */
    public void setFilter(String callerCompName, String callerTraceType, String callerTracefilter) {

        TraceObject traceObj = null;
        if ((traceObj = (TraceObject)traceDir.get(callerCompName + callerTraceType)) == null) {
            traceObj = new TraceObject(callerCompName, callerTraceType);
            traceDir.put(callerCompName + callerTraceType, traceObj);
        }
        traceObj.setFilter(callerTracefilter);
    }

    /**
     * set the trace level for a specific caller and type
     *
     * @param callerCompName
     * @param callerTraceType
     * @param callerTraceLevel
     */
    public void setTraceFor(String callerCompName, String callerTraceType, int callerTraceLevel) {

        TraceObject traceObj = null;

        if ((traceObj = (TraceObject)traceDir.get(callerCompName + callerTraceType)) == null) {
            traceObj = new TraceObject(callerCompName, callerTraceType);
            traceDir.put(callerCompName + callerTraceType, traceObj);
        }
        traceObj.setLevel(callerTraceLevel);
    }

    /**
     * overloaded function for those callers that don't have types for their
     * trace objects
     *
     * @param callerComp
     * @param callerLevel
     */
    public void setTraceFor(String callerComp, int callerLevel) {
        setTraceFor(callerComp, "", callerLevel);
    }

    /**
     * sets all the trace objects of the given type (or all of them for "ALL")
     * to a specific level
     *
     * @param level
     */
    public void setTraceForAll(int level, String callerTraceType) {
        Iterator tmpHashItr = traceDir.values().iterator();
        while (tmpHashItr.hasNext()) {
            TraceObject currentTO = (TraceObject)tmpHashItr.next();
            // "ALL" matches every object regardless of type. The type check ignores case, but the
            // map lookup in write does not.
            if (currentTO.getType().equalsIgnoreCase(callerTraceType) || callerTraceType.equalsIgnoreCase("ALL")) {
                currentTO.setLevel(level);
            }
        }
    }

    /**
     * return all the trace objects
     */
    public Collection getAllTraceObjects() {
        return traceDir.values();
    }

    /**
     * removes a specific filter from the tracer
     *
     * @param caller
     * @param callerTraceType
     * @param callerTraceFilter
     */
    public void removeFilter(String caller, String callerTraceType, String callerTraceFilter) {
        // Throws NullPointerException if no TraceObject was registered for this caller and type.
        TraceObject tmpObj = (TraceObject)traceDir.get(caller + callerTraceType);
        tmpObj.removeFilter(callerTraceFilter);
    }

    /**
     * Configuration upgrade hook; does nothing for the tracer.
     *
     * @param currentVersion -
     * current Cx version
     * @param preUpgradeVersion -
     * the Cx version before the upgrade
     */
    public final void upgradeConfig(CxVersion currentVersion, CxVersion preUpgradeVersion) throws CxUpgradeFailureException {
    }

    /**
     * returns the name of the trace file
     */
    public String getFileName() {
        return traceFileName;
    }

    /*************************************************************************
     * Builds a formatted trace entry for a subsystem trace message.
     * @param caller the component which called the trace function.
     * @param subSystem the subsystem name
     * @param traceLevel the trace level
     * @param msg the message to be put in the trace file
     *
     * @return a string representing the formatted trace entry.
     */
    private static String getFormattedMessage(int caller, String subSystem, int traceLevel, String msg)
    {
        int l = 0;

        if(msg != null)
            l = msg.length();

        CxStringBuffer retValue = new CxStringBuffer(256+l);

        retValue.append("[Time: ");
        retValue.append(CxLogging.getDate().toString());
        retValue.append("] ");

        retValue.append("[System: ");
        retValue.append(SystemManagementUtil.getComponentString(caller));
        retValue.append("] ");

        // The subsystem tag is left out when the caller type is 0 or the subsystem is null. An
        // empty subsystem still prints "[SS: ]" here, unlike the flow variant.
        if(caller != 0 && subSystem != null) {
            retValue.append("[SS: ");
            retValue.append(subSystem);
            retValue.append("] ");
        }

        // Add the Thread info to every message
        retValue.append("[Thread: ");
        retValue.append(Thread.currentThread().getName()+" (#"+
                        Thread.currentThread().hashCode()+")");
        retValue.append("] ");

        retValue.append("[Type: ");
        retValue.append("Trace");
        retValue.append("] ");

        retValue.append("[Mesg: ");
        // A null message is appended as the text "null". Only the buffer sizing guards against
        // null.
        retValue.append(msg);
        retValue.append("] ");

        return retValue.toString();
    }

    /*************************************************************************
     * This function is intended to simplify the manufacturing of a formatted
     * message prefix in any log message.  The following structure is defined:
     * <TABLE BORDER>
     * <TR><TD><CODE>[System: &lt;caller&gt;]</CODE></TD></TR>
     * <TR><TD><CODE>[Type: &lt;type&gt;]</CODE></TD></TR>
     * <TR><TD><CODE>[FID: &lt;fid&gt;]</CODE></TD></TR>
     * <TR><TD><CODE>[BO: &lt;bo&gt;]</CODE></TD></TR>
     * <TR><TD><CODE>[Mesg: &lt;mesg&gt;]</CODE></TD></TR>
     * <TR><TD><CODE>[BOD: &lt;bod&gt;]</CODE></TD></TR>
     * </TABLE>
     * <p>All values are populated via parameters except for <code>FID</code>
     * which is calculated via <code>
     * getFlowContext().getObjectEventId()</code> and the <code>bo</code>
     * variable which will default to
     * <code>getFlowContext().getOriginatorDefinitionName()</code>).</p>
     * @param boName the definition name of the flow
     * @param caller the component which called the trace function.
     * @param subSystem the subsystem name
     * @param msg the message field of the log.
     * @param bodString the business object body for a user-level tracing
     *        mechanism.
     */
    private static String getFormattedMessage(String boName, int caller, String subSystem, String msg, String bodString)
    {
        int l = 0;
        FlowExecContext fContext = CxContext.getFlowContext();
        if(bodString != null)
            l = bodString.length();
        if(msg != null)
            l = l + msg.length();

        CxStringBuffer retValue = new CxStringBuffer(256+l);

        retValue.append("[Time: ");
        retValue.append(CxLogging.getDate().toString());
        retValue.append("] ");

        retValue.append("[System: ");
        retValue.append(SystemManagementUtil.getComponentString(caller));
        retValue.append("] ");

        if(caller != 0 && (subSystem != null && !subSystem.equals(""))) {
            retValue.append("[SS: ");
            retValue.append(subSystem);
            retValue.append("] ");
        }

        // Add the Thread info to every message
        retValue.append("[Thread: ");
        retValue.append(Thread.currentThread().getName()+" (#"+
                        Thread.currentThread().hashCode()+")");
        retValue.append("] ");

        // Flow details are added only when a flow context exists, compared by identity with the
        // UNKNOWN_FLOW_CONTEXT sentinel.
        if(fContext == CxConstant.UNKNOWN_FLOW_CONTEXT) {
        	retValue.append("[Type: ");
        	retValue.append("Trace");
        	retValue.append("] ");
        }
        else {
            retValue.append("[Type: ");
            retValue.append("Flow Trace");
            retValue.append("] ");
            retValue.append("[FID: ");
            retValue.append(fContext.getObjectEventId());
            retValue.append("] ");
            retValue.append("[BO: ");
            if (boName != null) {  // Argument supercedes value in FlowExecContext
                retValue.append(boName);
            } else {      // default from the flow context
                retValue.append(fContext.getOriginatorDefinitionName());
            }
            retValue.append("] ");
        }

        retValue.append("[Mesg: ");
        retValue.append(msg);
        retValue.append("] ");

        if(bodString != null) {
            retValue.append("[BOD: ");
            retValue.append(bodString);
            retValue.append("] ");
        }

        return retValue.toString();
    }

   /********************************************************************
     * Formats the given message and writes it to the trace file.
     * If there is no trace file and output is not mirrored to standard
     * out, the message is handed to the log instead.
     * @param boName the definition name of the flow
     * @param caller the component which called the trace function.
     * @param subSystem the subsystem name
     * @param msg the message to be traced
     * @param bodStr the business object body
     */
    protected final void writeMsg(String boName, int caller, String subSystem, String msg, String bodStr)
    {
        try {
            String itemToWrite = getFormattedMessage(boName, caller, subSystem, msg, bodStr);
            writeFormattedMsg(itemToWrite);

            // if there is no trace file then hand the message to the log.
            if(traceSession == null && !teeToStdOut) {
                CxContext.log.logMsg(boName, bodStr, caller, subSystem, msg);
            }
        } catch (Exception e) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(17, CxMsgFormat.XRD_ERROR) + e.toString());
        }
    } // end method

    /**
     * Returns the current level from the current CxContext.
     *
     * @return int - for the current log level
     */
    public int getFlowTraceLevelFromCurrentThread() {

        // Assumes getFlowContext never returns null. Write compares this level with 3 to decide
        // whether unregistered callers are traced.
        return CxContext.getFlowContext().getTraceLevel();
    }
}
