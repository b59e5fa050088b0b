package PrineVel;

import PrineVel.Email.CxBaseEmail;
import PrineVel.Email.CxEmailFactory;
import PrineVel.Exceptions.CxUpgradeFailureException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.SystemManagement.SystemManagementUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The CxLogging class provides methods to log messages and events to an
 * output file. By using the appropriate logMsg method, messages and events
 * can be written to the log file.
 */
public class CxLogging implements Configurable {
    private static final String copyright =
    "(C) Copyright Acme Ltd 1997, 2003.";

    private static final String SUBSYSTEM_NAME       = "LOGGING";
    private static final String LOG_FILE             = "LOG_FILE";
    private static final String STANDARD_OUT         = "STDOUT";
    private static final String MIRROR_LOG_TO_STDOUT = "MIRROR_LOG_TO_STDOUT";
    private static final String MAX_LOG_FILE_SIZE    = "MAX_LOG_FILE_SIZE";
    private static final String NUMBER_OF_ARCHIVE_LOGS = "NUMBER_OF_ARCHIVE_LOGS";
    private static final String SLEEP_TIME           = "SLEEP_TIME";
    private static final String MAX_LOG_WRITE_TRIES  = "MAX_LOG_WRITE_TRIES";

    public static final String EMAIL_SUBSYSTEM_NAME  = "EMAIL";
    public static final String MESSAGE_RECIPIENT     = "MESSAGE_RECIPIENT"; // for backward compatibility

    public static final String SIZE_UNIT_KB          = "KB";
    public static final String SIZE_UNIT_MB          = "MB";
    public static final String SIZE_UNIT_GB          = "GB";
    public static final String SIZE_UNLIMITED        = "UNLIMITED";

    private static final int    MAX_NUMBER_OF_ARCHIVE_LOGS      = 99;
    private static final int    DEFAULT_SLEEP_TIME              = 20000;
    private static final int    DEFAULT_NUMBER_OF_ARCHIVE_LOGS  = 5;
    private static final int    DEFAULT_LOG_WRITE_TRIES         = 3;
    private static final String SYSTEM_ERROR_LOG_WARNING =  CxMsgFormat.LINE_SEPARATOR +
                                         "  ### " +
                                         "System" + " Error : " +
                                         "Operating system error when " +
                                         "writing to log file. For example, " +
                                         "the disk may be full." + CxMsgFormat.LINE_SEPARATOR +
                                         "                     " +
                                         "From now on, all log messages for " + 
                                         "this file will output to " +
                                         "STDOUT. The log file that " +
                                         "encountered the error is ";
                                         
    public static final String LOG_VERSION_STRING = "[Version:4.2.1.1]" +
                                         "[TZ:" + TimeZone.getDefault().getID() + "]";
                                         
    private static final String RETRY_FILE_LOGGING = " Unable to write to the " +
                      "log File. Attempting to rewrite based on current " +
                      "retry interval. To change the current retry interval " +
                      "modify cfg File. " +
                      "Retry interval is : ";
    private String logFileName;
    private String[] archiveFileNames;

    protected PrintWriter logSession;
    private boolean unlimitedLogFileSize = false;
    private boolean teeToStdOut = false;
    private Object logSemaphore = new Object();
    private CxBaseEmail email;
	
    private int		numberOfArchiveLogs;
    private long    maxLogFileSize;
    private long    logFileSize = 0;
    private boolean sendEmail   = false;

    public CxLogging() {}
    protected boolean mInstallerUse = false; 
    public CxLogging(String fileName, boolean interChange) {
        this(fileName, interChange, false);
    }
    
    /**
    *  This method is the same as the other constructor, but allows 
    *  you to specify if the the log file is used by installer.
    *  @param  fileName  the name of an output log file
    *  @param  interChange  indicator of whether to open InterChange log
    *  @param  mInstallerUse  indicator of whether installer uses log file
    */
    public CxLogging(String fileName, boolean interChange, boolean mInstallerUse) {
        // Set before any config read, because setupArchiveLogs uses it to decide whether to log
        // fallback messages.
        this.mInstallerUse = mInstallerUse;

        // Both branches start from standard output; the InterChange branch then lets the LOGGING
        // LOG_FILE setting override the given file name, and a value of STDOUT there forces
        // console output.
        if (interChange) {
            setStdOutFileName();
            setLogFileName(fileName);
            setInterChangeFileName();
        }
        else {
            setStdOutFileName();
            setLogFileName(fileName);
        }
        // open logging file
        if (logFileName != null) {
          	// With no file name nothing is opened, and every write goes to standard output.
          	openLogFileForWriting(true,true);
        }
    }

    /**
    *  Initialize the email delivery provider 
    */
    public void initializeEmailProvider() {
        // Email subsystem attributes
	    if (CxContext.config == null) {
		    sendEmail = false;
		    return;	
	    }
        if (CxContext.config.isSubSystemDefined(EMAIL_SUBSYSTEM_NAME)) {
            //email provider
            email = CxEmailFactory.getEmailProvider();
            // if something goes wrong, do not send email
            if(email == null) {
                sendEmail = false;
            } else {
                sendEmail = true;
            }
        } else {
            sendEmail = false;
        }
    }

    /**
     * Opens the log file for writing
     * @param  archive indicator used to archive the log file
     * @param  write indicator used to write log file
     */
    private void openLogFileForWriting(boolean archive, boolean write) {
       // Order matters: archive names are built first, old files are rotated using them, and only
       // then is the live file opened and positioned at its end so new lines are appended.
       try {
            String _fullLogFile = FormatFileName.getLocalFileName(logFileName);

           // setupArchiveLogs also sets teeToStdOut, maxLogFileSize and unlimitedLogFileSize,
           // which the code below depends on; on a rollover reopen (archive=false) the values from
           // the first open are kept.
           if(archive)	setupArchiveLogs(logFileName);
          
		   CxFileArchive.archiveOldFiles(numberOfArchiveLogs, logFileName, archiveFileNames, maxLogFileSize);	
          
           logSession = null;
                    
           // Opening with "rw" creates the file if it does not exist; seeking to its length makes
           // every write an append, and that length seeds the rollover size count.
           RandomAccessFile _raFile = new RandomAccessFile(_fullLogFile, "rw");
           logFileSize = _raFile.length();
     
           _raFile.seek(logFileSize);

          if(teeToStdOut) {
                logSession = new PrintWriter(
                             new CxTeeOutputStream(
                             new FileOutputStream(_raFile.getFD()) ,
                             System.out),
                             true);
          }
          else { 
            // The non-tee path writes UTF-8 explicitly; the tee path uses the platform default
            // encoding.
            logSession = new PrintWriter(
                    new OutputStreamWriter(
                    	new FileOutputStream(_raFile.getFD()), "UTF8"),
                        true);
            }
           
           // The version line is written as the first line after each open, including after each
           // size rollover, so every file section starts with the version and time zone.
           if(write) {    
           	// write version info to log file    	
            synchronized(logSemaphore) {
            	writeMsgWithCheck(LOG_VERSION_STRING);
          	}
		   }	
        }

        catch (Exception e)
        {
            // The name is cleared before logging the failure so that writeMsg falls back to
            // standard output instead of using the broken file.
            String temp = logFileName;
            logFileName = null;
	        logMsg(CxContext.msgs.generateMsg(14, CxMsgFormat.XRD_ERROR, temp).getMsg()
	               + " " + e.toString());
        }
    }


    /**
     * Reads logging limits from the LOGGING subsystem and builds the archive file names. Any read
     * or parse failure on MAX_LOG_FILE_SIZE switches to unlimited size, and then no archive names
     * are built at all.
     */
    private void setupArchiveLogs(String fileName) { 
        if(!(CxContext.isConsoleFileSet())) {
            try {
                // Mirroring to standard output is only read when no console file is set; otherwise
                // the previous value is kept.
                teeToStdOut = (new Boolean(CxContext.config.getAttrValue(SUBSYSTEM_NAME,MIRROR_LOG_TO_STDOUT))).booleanValue();
            } catch (CxConfigException ce) {
                teeToStdOut = false;
            }
        } 
       
        String value = null;
        try {
	        value = CxContext.config.getAttrValue(SUBSYSTEM_NAME,MAX_LOG_FILE_SIZE);
	        
            // A null value from the config throws a NullPointerException here, which the catch
            // below treats like a missing value: size becomes unlimited.
            if (value.equalsIgnoreCase(SIZE_UNLIMITED)) {
                unlimitedLogFileSize = true;
            } else {
                int _index=-1;

                // Check if KB
                if ((_index = value.indexOf(SIZE_UNIT_KB)) >= 0) {
                    maxLogFileSize = (Long.parseLong(value.substring(0, _index).trim()))*1024;
                } else if ((_index = value.indexOf(SIZE_UNIT_MB)) >= 0) {
                    maxLogFileSize = (Long.parseLong(value.substring(0, _index).trim()))*1024*1024;
                } else if ((_index = value.indexOf(SIZE_UNIT_GB)) >= 0) {
                    maxLogFileSize = (Long.parseLong(value.substring(0, _index).trim()))*1024*1024*1024;
                } else {
                    // A bare number is taken as bytes.
                    maxLogFileSize = Long.parseLong(value);
                }
            }
        } catch (Exception ex) {
            // Only a parse error gets the "bad value" message; the fallback message is shown
            // whenever the installer is not using the log.
            if ( ex instanceof NumberFormatException)
                logMsg(CxContext.msgs.generateMsg(102, CxMsgFormat.XRD_WARNING, value, MAX_LOG_FILE_SIZE, SUBSYSTEM_NAME));
            if (!mInstallerUse){
                logMsg(CxContext.msgs.generateMsg(159, CxMsgFormat.XRD_INFO, SIZE_UNLIMITED, MAX_LOG_FILE_SIZE, SUBSYSTEM_NAME));
            }
            unlimitedLogFileSize = true;
        }

        if (unlimitedLogFileSize) {
            return;
        }

        value = null;
      
        try {            
            value = CxContext.config.getAttrValue(SUBSYSTEM_NAME, 
                                                  NUMBER_OF_ARCHIVE_LOGS);
            // Zero or a negative count is accepted here; zero disables rollover in writeMsg, and a
            // negative value makes the array allocation below throw.
            numberOfArchiveLogs = Integer.parseInt(value);
        } catch (Exception ex) {
            if ( ex instanceof NumberFormatException)
                logMsg(CxContext.msgs.generateMsg(102, CxMsgFormat.XRD_WARNING, value, NUMBER_OF_ARCHIVE_LOGS, SUBSYSTEM_NAME));
            if (!mInstallerUse) {
               logMsg(CxContext.msgs.generateMsg(159, CxMsgFormat.XRD_INFO, (new Integer(DEFAULT_NUMBER_OF_ARCHIVE_LOGS)).toString() , NUMBER_OF_ARCHIVE_LOGS, SUBSYSTEM_NAME));
            }
            numberOfArchiveLogs = DEFAULT_NUMBER_OF_ARCHIVE_LOGS;

        }

        // Archive count is capped at 99 so the suffix stays two digits.
        if (numberOfArchiveLogs > MAX_NUMBER_OF_ARCHIVE_LOGS) {
            numberOfArchiveLogs = MAX_NUMBER_OF_ARCHIVE_LOGS;
        }

        archiveFileNames = new String[numberOfArchiveLogs];
              
        String prefix = null;
        String sufix  = null;
        // The suffix starts at the last dot, e.g. "server.log" with 3 archives gives
        // server_Arc_01.log, server_Arc_02.log, server_Arc_03.log; a name without a dot gets no
        // suffix, e.g. server_Arc_01.
        int index = fileName.lastIndexOf(".");

        if(index >= 0) {
            prefix = fileName.substring(0,index);
            sufix  = fileName.substring(index);
        } else {
            prefix = fileName;
            sufix  = "";
        }
                
        for (int i=1; i<=numberOfArchiveLogs; i++) {
	        String num = null;
	        // Numbers below 10 are zero-padded so names sort in order up to the cap of 99.
	        if (i <= 9) {
	        	num = "0" + i;
	 		} else {
		 		num = "" + i;
	 		}
            String file_name = prefix + "_Arc_" + num + sufix;
            archiveFileNames[i-1] = file_name;
        }        
    }


    /**
     * Retrieves the log file name from the preferences file for the
     * InterChange Server
     */
    private void setInterChangeFileName() {
        // A missing LOG_FILE setting keeps whatever name the constructor argument gave.
        try {
            String value = CxContext.config.getAttrValue(SUBSYSTEM_NAME, LOG_FILE);

            if (value.equalsIgnoreCase(STANDARD_OUT)) {
                logFileName = null;
            } else {
                logFileName = value;
            }
        } catch (CxConfigException ce) {
            // keep the current log file name
        }
    }


    /**
     * Sets up the log file.
     * @param   fileName    the name of an output file
     */
    private void setLogFileName(String fileName) {
        // Null or blank names leave the current name unchanged, so callers reset it first with
        // setStdOutFileName to get standard output in that case.
        if (fileName == null || fileName.trim().equals("")) {
            return;
        }

        // STDOUT matches in any case, e.g. "stdout".
        if (fileName.equalsIgnoreCase(STANDARD_OUT)) {
            logFileName = null;
        } else {
            logFileName = fileName;
        }
    }

    private void setStdOutFileName() {
        logFileName = null;
    }


    /**
     * Logs the given message in the log file. If a file name was not given when this
     * object was instantiated, this method will output the given string to the
     * standard output stream so that all messages logged by the InterChange Server
     * will appear on the same console.
     * @param   message The message to be logged.
     */
    public void logMsg(String message) {
        if (message != null) {
            writeMsg(getFormattedMessage(0, null, message));
        }
    }


    /**
     * Logs an exception in the log file.
     * @param   e       the Exception to be output to the log file
     */
    public void logMsg(Throwable e) {
        logMsg(getExceptionString(e));
    }

    /**
     * Logs the given message in the log file. If a file name was not given when this
     * object was instantiated, this method will output the given string to the standard
     * output stream so that all messages logged by the InterChange Server will appear
     * on the same console. Note that the obtained exception's message is just logged (
     * not its stack trace).
     * @param   e       the Exception to be output to the log file
     * @param   component   an integer value representing the system component
     *                      that logged the message
     * @param   subsystem   a string value representing the system component
     *                      that logged the message
     */
    public void logMsg(int component, String subsystem, Exception e) {
        if(e != null) {
	        String msg = getFormattedMessage(component, subsystem, e.getMessage());
      		writeMsg(msg);
	  
      		if(sendEmail) {
		    	email.sendEmailNotification(msg);
      		}	
      	} 
    }

    /**
     * Logs the given message in the log file, tagged with the given component
     * and subsystem.
     *
     * @param   message     the message to be output to the log file
     * @param   component   an integer value representing the system component
     *                      that logged the message
     * @param   subsystem   a string value representing the system component
     *                      that logged the message
     */
    public void logMsg(int component, String subsystem, String message) {
        if (message != null) {
            writeMsg(getFormattedMessage(component, subsystem, message));
        }
    }

    public void logMsg(int component, String subsystem, String message, boolean includeLabel) {
        // default prefix: [Time] [System] [SS] [Mesg]
        // default prefix without the string 'Mesg:' : [Time] [System] [SS] 
        if (message != null)
        	if (includeLabel)
            	writeMsg(getFormattedMessage(component, subsystem, message));
            else
                writeMsg(getFormattedMessage(component, subsystem, message, false)); 
    }


    /**
     * This methods works exactly as "logMsg(component, subsystem, message)". The only
     * difference is the message type in the output. When logging a message using this method
     * the developer can state what type of message would it be.
     *
     * @param   message     the message to be output to the log file
     * @param   msgType     the type of message to be output
     * @param   component   an integer value representing the system component
     *                      that logged the message
     * @param   subsystem   a string value representing the system component
     *                      that logged the message
     */
    public void logMsg(int component, String subsystem, int msgType, String message) {
        if (message != null) {
            writeMsg(getFormattedMessage(component, subsystem, msgType, message));
        }
    }


    /**
     * Logs the string representation of the provided business object along
     * with the given message in the log file. If a file name was not given when this
     * object was instantiated, this method will output the given string to the standard
     * output stream so that all messages logged by the InterChange Server will appear
     * on the same console.
     * @param   message     the message to be output to the log file
     * @param   component   an integer value representing the system component
     *                      that logged the message
     * @param   subsystem   a string value representing the system component
     *                      that logged the message
     * @param   object      the BusinessObject to be output to the log file
     */
    public void logMsg(int component, String subsystem, String message,
                       BusinessObject object) {
        String boStr = null;
        if (object != null) {
           boStr = object.dump();
        }
        logMsg(boStr, null, component, subsystem, message);
    }


    /**
     * Logs the string representation of the provided business object along
     * with the given message in the log file. If a file name was not given when this
     * object was instantiated, this method will output the given string to the standard
     * output stream so that all messages logged by the InterChange Server will appear
     * on the same console.
     * @param   message     the message to be output to the log file
     * @param   component   an integer value representing the system component
     *                      that logged the message
     * @param   subsystem   a string value representing the system component
     *                      that logged the message
     * @param   boString    a string value of the business object
     * @param   boName      the name of the business object
     */
    public void logMsg(String boString, String boName, int component, String subsystem,
                                String message) {
        if (message != null) {
            writeMsg(getFormattedMessage(boName, component, subsystem, message, boString));
        }
    }

    /**
     * InterChange exceptions are logged by message only; other exceptions, and InterChange ones
     * with a null message, are logged with the full stack trace.
     */
    public static String getExceptionString(Throwable e) {
        String msg = null;

        // InterChange exceptions are logged by their message only
        if (e instanceof InterchangeExceptions) {
            msg = e.getMessage();
        }

		if (msg == null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintWriter(baos, true));
            msg = baos.toString();
		}
        return msg;
    }


    /**
     * Returns a single line in all cases: the message for InterChange exceptions, toString for the
     * rest.
     */
    public static String getExceptionStringWithoutStackTrace(Throwable e) {
        if (e instanceof InterchangeExceptions) {
            return e.getMessage();
        } else {
			/* This is for InterChange Server internal unexpected exception. */
            return e.toString();
        }
    }

    public static String getStackTrace(InterchangeExceptions e) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        e.printStackTrace(new PrintWriter(baos, true));
        return baos.toString();
    }


    private static String getFormattedMessage(int component, String subsystem,
                                              String message) {
        return getFormattedMessage(component, subsystem, message, true);
    }
    /**
     * The [SS:] tag appears only when component is non-zero and subsystem is non-null; with
     * includeLabel false the text is appended without the [Mesg:] wrapper.
     */
    private static String getFormattedMessage(int component, String subsystem,
                                              String message, boolean includeLabel) {
        int msglen = 0;
        if(message != null) {
            msglen = message.length();
        }
    	// The initial capacity covers the fixed prefix plus the message, to avoid regrowth; it is
    	// only a size hint.
    	CxStringBuffer msg = new CxStringBuffer(220 + msglen);
        msg.append("[Time: ");
        msg.append(getDate().toString());
        msg.append("] [System: ");
        msg.append(SystemManagementUtil.getComponentString(component));
        msg.append("] ");
		if(component != 0 && subsystem != null) {
			msg.append("[SS: ");
        	msg.append(subsystem);
        	msg.append("] ");
		}	
        msg.append("[Thread: ");
        msg.append(Thread.currentThread().getName() + " (#" + Thread.currentThread().hashCode() + ")");
        msg.append("] ");
        
        if (includeLabel) {
	        msg.append("[Mesg: ");
    	    msg.append(message);
        	msg.append("] ");
        } else {
        	msg.append(message);
        }
        return msg.toString();
    }


    /**
     * Unlike the other formats, [SS:] here depends only on subsystem being non-null, and a [Type:]
     * tag from the message catalogue is always included.
     */
    private static String getFormattedMessage(int component, String subsystem,
                                              int msgType, String message) {
        int msglen = 0;
        if(message != null) {
            msglen = message.length();
        }
	    CxStringBuffer msg = new CxStringBuffer(256 + msglen);
        msg.append("[Time: ");
        msg.append(getDate().toString());
        msg.append("] [System: ");
        msg.append(SystemManagementUtil.getComponentString(component));
        msg.append("] ");
		if (subsystem != null) {
			msg.append("[SS: ");
        	msg.append(subsystem);
        	msg.append("] ");
		}
        msg.append("[Thread: ");
        msg.append(Thread.currentThread().getName() + " (#" + Thread.currentThread().hashCode() + ")");
        msg.append("] ");
        msg.append("[Type: ");
        msg.append(CxContext.msgs.getMsgPrefix(msgType));
        msg.append("] ");
        msg.append("[Mesg: ");
        msg.append(message);
        msg.append("] ");
        return msg.toString();
    }


    private static String getFormattedMessage(int component, String subsystem,
                                              CxExceptionObject msgObj) {
        return getFormattedMessage(component, subsystem, msgObj, true);
    }
    /**
     * With includeLabel false only the raw text follows the thread tag; the type, message number
     * and [Mesg:] wrapper are left out.
     */
    private static String getFormattedMessage(int component, String subsystem,
                                              CxExceptionObject msgObj, boolean includeLabel) {
        int msglen = 0;
        if(msgObj.getMsg() != null) {
            msglen = msgObj.getMsg().length();
        }
        Integer msgNo = new Integer(msgObj.getMsgNumber());
	    CxStringBuffer msg = new CxStringBuffer(256 + msglen);
        msg.append("[Time: ");
        msg.append(getDate().toString());
        msg.append("] [System: ");
        msg.append(SystemManagementUtil.getComponentString(component));
        msg.append("] ");
		if(component != 0 && subsystem != null) {
            msg.append("[SS: ");
            msg.append(subsystem);
 	        msg.append("] ");
		}
        msg.append("[Thread: ");
        msg.append(Thread.currentThread().getName() + " (#" + Thread.currentThread().hashCode() + ")");
        msg.append("] ");
     
        if (!includeLabel) {
	        msg.append(msgObj.getMsg());
        } else {
        	msg.append("[Type: ");
        	msg.append(CxContext.msgs.getMsgPrefix(msgObj.getMsgType()));
        	msg.append("] ");
        	msg.append("[MsgID: ");
        	msg.append(msgNo.toString());
        	msg.append("] ");
        	msg.append("[Mesg: ");
        	msg.append(msgObj.getMsg());
        	msg.append("] ");
        }
        return msg.toString();
    }


    /**
     * Trace format: outside a flow only [Type: Trace] is written; inside a flow the flow event id
     * and business object name are added, and boID overrides the originator definition name. An
     * empty subsystem string is treated like null.
     */
    private static String getFormattedMessage(String boID, int component,
                                   String subsystem, String message, String boStr) {

        int contribs = 0;
        FlowExecContext ctx = CxContext.getFlowContext();
	    if(boStr != null) {
            contribs = boStr.length();
        }
        if(message != null){
            contribs += message.length();
        }

	    CxStringBuffer msg = new CxStringBuffer(256 + contribs);
        msg.append("[Time: ");
        msg.append(getDate().toString());
        msg.append("] [System: ");
        msg.append(SystemManagementUtil.getComponentString(component));
        msg.append("] ");
		if(component != 0 &&
				(subsystem != null && !subsystem.equals(""))) {
            msg.append("[SS: ");
            msg.append(subsystem);
 	        msg.append("] ");
		}
        msg.append("[Thread: ");
        msg.append(Thread.currentThread().getName() + " (#" + Thread.currentThread().hashCode() + ")");
        msg.append("] ");

        if(ctx == CxConstant.UNKNOWN_FLOW_CONTEXT) {
            msg.append("[Type: Trace] ");
        }
        else {
        	msg.append("[Type: Flow Trace] ");
             // FID - long
            msg.append("[FID: ");
            msg.append(ctx.getObjectEventId());
            msg.append("] ");
            // BO name
            msg.append("[BO: ");
            if(boID != null) {
            	msg.append(boID);
            }
            else {
				msg.append(ctx.getOriginatorDefinitionName());	
            }
            msg.append("] "); 
        }
        msg.append("[Mesg: ");
        msg.append(message);
        msg.append("] ");

        // The business object dump goes last, because it can be long.
        if(boStr != null) {
            msg.append("[BOD: ");
            msg.append(boStr);
 	        msg.append("] ");
        }

        return msg.toString();
    }


    /**
     * Logs the string representation of the provided exception object.
	 * If a file name was not given when this object was instantiated, 
	 * this method will output the given string to the standard output 
	 * stream so that all messages logged by the InterChange Server will 
	 * appear on the same console.
     * @param   msgObj      the exception object to be output to the log file
     */
    public void logMsg(CxExceptionObject msgObj) {
        if (msgObj != null) {
            String msg = getFormattedMessage(0, null, msgObj);
            writeMsg(msg);
            // Only message types above 5 trigger an email notification, and only when email is
            // enabled.
            if(msgObj.getMsgType() > 5 && sendEmail) {
                email.sendEmailNotification(msgObj, msg);
            }
        }
    }

    /**
     * Logs the string representation of the provided exception object.
	 * If a file name was not given when this object was instantiated, 
	 * this method will output the given string to the standard output 
	 * stream so that all messages logged by the InterChange Server will 
	 * appear on the same console. If the supplied "output" parameter 
	 * is false, the message is not logged. 
     * @param   msgObj      the exception object to be output to the log file
	 * @param 	output		define whether to output the given message
     */
    public void logMsg(CxExceptionObject msgObj, boolean output) {
        // When output is false the message is dropped entirely; this overload never sends email.
        if ((msgObj!=null) && output ) {
            String msg = getFormattedMessage(0, null, msgObj);
            writeMsg(msg);
        }
    }

    public void logMsg(CxExceptionObject msgObj,
                        boolean includeLabel, boolean suppressEmail){
        if (msgObj!=null) {
            String msg;
            if (!includeLabel)
                msg = getFormattedMessage(0, null, msgObj, false);
            else
                msg = getFormattedMessage(0, null, msgObj);
            writeMsg(msg);
            if(msgObj.getMsgType() > 5 && !suppressEmail && sendEmail ) {
                email.sendEmailNotification(msgObj, msg) ; 
            }
        }

    }

    /**
     * Sends the given message with the given subject to everyone on the
     * supplied recipient list.
     */

    public void logMsg(String message, String subject, Vector recipients) {
        // recipients must not be null; an empty list, like a disabled email provider, sends
        // nothing and logs nothing.
        if(message!=null && subject!=null && recipients.size()!=0 && sendEmail) {
            email.sendEmailNotification(message, subject, recipients);
        }
    }

    /**
     * Logs the string representation of the provided exception object.
     * @param   msgObj      the exception object to be output to the log file
     * @param   component   an integer value representing the system component
     *                      that logged the message
     * @param   subsystem   a string value representing the system component
     *                      that logged the message
     */
    public void logMsg(int component, String subsystem,
                       CxExceptionObject msgObj) {
        if (msgObj != null) {
            String msg = getFormattedMessage(component, subsystem, msgObj);
            writeMsg(msg);

            if(msgObj.getMsgType() > 5 && sendEmail) {
                email.sendEmailNotification(msgObj, msg);
            }
        }
    }


    /**
    *   This method is the saem as the prevous one except that 
    *   it allows you to specify which components of the message 
    *   to include when writing to log file, as well as whether to 
    *   send the exception to all error email recipients.
    *
    *   @param msgObj       the exception object to be output to the log file
    *   @param component    an integer value representing the system component
    *   @param subsystem    a string value representing the system component
    *   @param includeLabel boolean value determining whether [Type:], [MsgID:], [Mesg:] 
    *                                               are included in the message.
    *   @param suppressEmail boolean value determining whether to send an error email.
     */
    public void logMsg(int component, String subsystem, 
                        CxExceptionObject msgObj, boolean includeLabel,
                        boolean suppressEmail){
        if (msgObj != null) {
            String msg;
            if (includeLabel)
                msg = getFormattedMessage(component, subsystem, msgObj);
            else
                msg = getFormattedMessage(component, subsystem, msgObj, false);
            writeMsg(msg);
            if(msgObj.getMsgType() > 5 && !suppressEmail && sendEmail) {
                email.sendEmailNotification(msgObj, msg);
            }
        } 

    }

    /**
     * Logs the given message along with the recipient who wants to be
     * notified when this message occurs. If a file name was not given
     * when this object was instantiated, this method will output the
     * given string to the standard output stream so that all the
     * messages logged by the InterChange Server will appear on the
     * same console.
     * @param   recipient   the recipient who wants to be notified
     * @param   message     the message to be output to the log file
     */
    public void logMsg(String recipient, String message) {
        logMsg(0, null, recipient, message);
    }


    /**
     * Logs the given message along with the recipient who wants to be notified when
     * this message occurs. If a file name was not given when this object was
     * instantiated, this method will output the given string to the standard
     * output stream so that all the messages logged by the component will appear
     * on the same console.
     * @param   message     the message to be output to the log file
     * @param   recipient   the recipient who wants to be notified
     * @param   component   an integer value representing the system component
     *                      that logged the message
     * @param   subsystem   a string value representing the system component
     *                      that logged the message
     */
    public void logMsg(int component, String subsystem, String recipient, String message) {
        if (message != null) {
            String msg =   getFormattedMessage(component, subsystem, message);
            writeMsg(msg);
            if(sendEmail) {
                email.sendEmailNotification(msg, "Acme WebSphere InterChange Server Error Notification", recipient);
            }
        }
    }

    public void logMsg(int component, String subsystem, int msgType, String recipient, String message) {
        if (message != null) {
            String msg =   getFormattedMessage(component, subsystem, msgType, message);
            writeMsg(msg);
            if(sendEmail) {
                email.sendEmailNotification(msg, "Acme WebSphere InterChange Server Error Notification", recipient);
            }
        }
    }

    /**
     * Unlike the logMsg overloads, these two do not check sendEmail, so email must have been
     * initialised with a provider first.
     */
    public void sendEmailNotification(String msg, String subject, Vector rcps) {   // msg, subjectLine, rcps
        email.sendEmailNotification(msg, subject, rcps);
    }

    public void sendEmailNotification(String msg, String subject) {   // msg, subjectLine
        email.sendEmailNotification(msg, subject);

    }


    /**
     * Logs the given message to the standard output stream so that this
     * message will appear on the console. This method should be used
     * during any initialization operation done by the InterChange Server
     * because its output is independent from the given log file. Messages
     * logged through this method should always appear on the standard
     * output stream.
     * @param   message     the message to be output to the standard output
     *                          stream
     */
    public static void logStdOut(String message) {
        logStdOut(0, null, message);
    }

    /**
     * Logs the given message to the standard output stream so that this
     * message will appear on the console. This method should be used
     * during any initialization operation done by the InterChange Server
     * because its output is independent from the given log file. Messages
     * logged through this method should always appear on the standard
     * output stream.
     * @param   message     the message to be output to the standard output
     *                          stream
     * @param   component   an integer value representing the system component
     *                      that logged the message
     * @param   subsystem   a string value representing the system component
     *                      that logged the message
     */
    public static void logStdOut(int component, String subsystem, String message) {
        logStdOut(component, subsystem, message, true);
    }
    /**
     * Synchronised on the class, separate from the instance lock used for the log file, so console
     * writes do not wait on file I/O.
     */
    public static synchronized void logStdOut(int component, String subsystem, String message, boolean includeLabel) {
        if (message != null) {
            String msg = getFormattedMessage(component, subsystem, message, includeLabel);
            System.out.println(msg);
        }
    }

    /**
     * Logs the given message to the standard output stream so that this
     * message will appear on the console. This method should be used
     * during any initialization operation done by the InterChange Server
     * because its output is independent from the given log file. Messages
     * logged through this method should always appear on the standard
     * output stream.
     * @param   msgObj      the message object to be output to the standard
     *                          output stream
     * @param   component   an integer value representing the system component
     *                      that logged the message
     * @param   subsystem   a string value representing the system component
     *                      that logged the message
     */
    public void logStdOut(int component, String subsystem,
                          CxExceptionObject msgObj) {
        logStdOut(component, subsystem, msgObj, true);
    }
    public synchronized void logStdOut(int component, String subsystem,
                          CxExceptionObject msgObj, boolean includeLabel) {
        if (msgObj != null) {
            String msg = getFormattedMessage(component, subsystem, msgObj, includeLabel);
            System.out.println(msg);
        }
    }

	/**
	 * Outputs the supplied, already formatted message to the log.
	 * 
	 * @param msg NLS formatted message
	 */
	public void logFormattedMsg(String msg) {
		 writeMsg(msg);
	}
    
    /**
     * Messages go to standard output whenever there is no file name or no open session, which
     * covers STDOUT configuration and the state after a failed open.
     */
    protected final synchronized void writeMsg(String msg) {

        if( (null == logFileName) || (logSession == null) ) {
            System.out.println(msg);
            return;
        }
       
        synchronized(logSemaphore)  {
        
            // Size tracking is active only when a size limit was parsed and at least one archive
            // slot exists; with 0 archives or UNLIMITED the file grows without rollover.
            if(numberOfArchiveLogs > 0 && !unlimitedLogFileSize) {
                // The count uses characters, not bytes, and ignores the line separator, so the
                // real file size can run somewhat ahead of logFileSize with UTF-8 or multi-line
                // text.
                logFileSize += msg.length();
                if(logFileSize >= maxLogFileSize) {
                    // The session is closed before reopening so CxFileArchive can rotate the
                    // current file; reopening passes archive=false so the archive names built at
                    // startup are reused.
                    logSession.close();           	
                  	logSession = null;
                  	openLogFileForWriting(false, true);
                }
            }
        
            writeMsgWithCheck(msg);
        }
    }
    
    /**
     * Writes one line and, if the PrintWriter reports an error, closes and reopens the file up to
     * MAX_LOG_WRITE_TRIES times with SLEEP_TIME milliseconds between tries. PrintWriter swallows
     * IOExceptions, so checkError is the only way a failed write shows up here.
     */
    private final synchronized void writeMsgWithCheck(String msg) {   
        int numberTries = 0;
        int MAX_TRIES = 0;
        int RETRY_INTERVAL = 0;
        boolean  isErrorOccurred  = true;
        // The first attempt uses the current session; retries are only read from configuration
        // after it fails, so a healthy log never touches the config.
        logSession.println(msg);
        if (logSession.checkError() == true) {
            MAX_TRIES = getConfiguredMaxTries(MAX_LOG_WRITE_TRIES);
            RETRY_INTERVAL = getConfiguredRetryInterval(SLEEP_TIME);
            // Log the Exception only if Log file cannot be opened or written to
            while (numberTries < MAX_TRIES && isErrorOccurred) {
                // finalize closes the writer and sets logSession to null, so the reopen in
                // openLogFileSession must succeed before logSession is used again in this loop.
                if (logSession != null)
                    finalize();
                try {
                    numberTries++;
                    System.out.println(
                    		 RETRY_FILE_LOGGING +  RETRY_INTERVAL + "ms" );
                    // Sleeping here holds this object's monitor and, through writeMsg,
                    // logSemaphore, so every other logging thread blocks for the whole retry
                    // period, e.g. 3 tries of 20000 ms hold them for about a minute.
                    Thread.currentThread().sleep(RETRY_INTERVAL);
                    openLogFileSession();
                    logSession.println(msg);
                    isErrorOccurred = logSession.checkError();
                } catch( InterruptedException e ) {
                   // move on
                    continue;
                } catch (Exception e) {
                    // This logMsg call re-enters writeMsg on the same thread; Java monitors are
                    // reentrant, so it does not deadlock.
                    logMsg(CxContext.msgs.generateMsg(202, CxMsgFormat.XRD_WARNING, logFileName, Integer.toString(MAX_TRIES)));
                }
            } // end of while loop
            // If the system attempts to retry MAX_TRIES and it fails, 
            // then finalize the file, send the notification, and set logSession to null 
            if(logSession == null || logSession.checkError() == true) {   
                if (logSession != null)
                    finalize();

                if(sendEmail)
                    email.sendEmailNotification(SYSTEM_ERROR_LOG_WARNING + logFileName);
                
                // Reached only when every retry failed; the warning goes to standard error and the
                // message itself to standard output so it is not lost.
                String systemErrorLogWarningLog = SYSTEM_ERROR_LOG_WARNING + 
                                logFileName;
                System.err.println(systemErrorLogWarningLog);
                
                 // from now on output to stdout
                System.out.println(msg);
            }    
        } 
    }


    /**
     * Used both by the garbage collector and directly in the retry loop; it expects logSession to
     * be non-null.
     */
    protected void finalize() {
            logSession.close();
            logSession = null;
    }
  
     
    /**
     * Reopens the current file for append without rotating or writing the version line. This path
     * uses the platform default encoding rather than UTF-8, and it resets logFileSize from the
     * file length.
     */
    private void openLogFileSession() throws Exception {
        try {
            String _fullLogFile = FormatFileName.getLocalFileName(logFileName);
            RandomAccessFile _raFile = new RandomAccessFile(_fullLogFile, "rw");
            logFileSize = _raFile.length();
            _raFile.seek(logFileSize);
            if(teeToStdOut) {
                  logSession = new PrintWriter(new CxTeeOutputStream(
                          new FileOutputStream(_raFile.getFD()), 
                          System.out), true);
            } else {    
                logSession = new PrintWriter(
                        new FileOutputStream(_raFile.getFD()), true);
            }
        } catch (Exception e) {
              throw e;
        }
    }


    /**
     * Any missing or non-numeric SLEEP_TIME gives 20000 ms; the argument is not used, the
     * attribute name is fixed.
     */
    private int getConfiguredRetryInterval(String attributeName) {
        String value = null;
        int RETRY_INTERVAL = 0;
        try {
            value = CxContext.config.getAttrValue(SUBSYSTEM_NAME, SLEEP_TIME);
            if (value != null) {
                RETRY_INTERVAL = Integer.parseInt(value);
            } else {
                RETRY_INTERVAL = DEFAULT_SLEEP_TIME;
            }

        } catch (Exception e) {
            // Need to return the default value
            RETRY_INTERVAL = DEFAULT_SLEEP_TIME;
        }
        return RETRY_INTERVAL;
    }

    /**
     * Any missing or non-numeric MAX_LOG_WRITE_TRIES gives 3 tries; zero or negative means no
     * retry at all.
     */
    private int getConfiguredMaxTries(String attributeName) {
        String value = null;
        int MAX_TRIES = 0;
        try {
            value = CxContext.config.getAttrValue(SUBSYSTEM_NAME, MAX_LOG_WRITE_TRIES);
            if (value != null) {
                MAX_TRIES = Integer.parseInt(value);
            } else {
                MAX_TRIES = DEFAULT_LOG_WRITE_TRIES;
            }

        } catch (Exception e) {
            // Need to return the default value
            MAX_TRIES = DEFAULT_LOG_WRITE_TRIES;
        }
        return MAX_TRIES;
    }
  
                        
    /**
     * Builds the timestamp prefix with fixed-width fields, e.g. 2003/07/04 09:05:03.007; month is
     * zero-based in Calendar, hence the +1.
     */
    public static final StringBuffer getDate() {
        /* 
           Returns the timestamp for the log. All the fields have fixed
           width, so all the dates are in the form of
           yyyy/mm/dd hh:mm:ss.xxx 
        */
        Calendar calendar = Calendar.getInstance();
        StringBuffer buffer = new StringBuffer();
        buffer.append(calendar.get(Calendar.YEAR));
        buffer.append("/");
 
        buffer.append(formatNumber((calendar.get(Calendar.MONTH) + 1), 2));

        buffer.append("/");

        buffer.append(formatNumber(calendar.get(Calendar.DAY_OF_MONTH), 2));

        buffer.append(" ");

        buffer.append(formatNumber(calendar.get(Calendar.HOUR_OF_DAY), 2));

        buffer.append(":");

        buffer.append(formatNumber(calendar.get(Calendar.MINUTE), 2));

        buffer.append(":");

        buffer.append(formatNumber(calendar.get(Calendar.SECOND), 2));

        buffer.append(".");

        buffer.append(formatNumber(calendar.get(Calendar.MILLISECOND), 3));

        return buffer;
    }

    /**
     * Left-pads with zeros to requiredLength, e.g. (7, 3) gives "007"; a number already as long or
     * longer is returned unchanged, so (1234, 3) gives "1234".
     */
    private static final String formatNumber(int number, int requiredLength) 
    {   
        // prepends '0's, if necessary to shift the number to the right. 

        String numberStr = String.valueOf(number);
        int i = numberStr.length();
      
        StringBuffer numberWidth = new StringBuffer();
        while(i++ < requiredLength) 
            numberWidth.append("0");
      
        numberWidth.append(numberStr);
        return numberWidth.toString();
    }


    /**
     * Retrieves the current valid LogFileName
     */
    public String getLogFileName() {

         // The text returned here is for display only; it is never a real file name.
         if(logFileName == null) {
             return "standard output";
         } else {
             return logFileName;
         }
    }

    // Implementation of Configurable
    public final void upgradeConfig(CxVersion oldVersion, CxVersion newVersion)
        throws CxUpgradeFailureException {
        // Before 4.2.0 the email recipient was configured by MESSAGE_RECIPIENT
        // in the logging subsystem; it is moved to the EMAIL subsystem.

        if(oldVersion.toString().compareTo("4.2.0") >= 0) {
            return;
        }

        String recipient = null; 

        try {
             recipient = 
                CxContext.config.getAttrValue(CxLogging.SUBSYSTEM_NAME,
            CxLogging.MESSAGE_RECIPIENT);
        } catch ( CxConfigException ce ) {
        }

        try {
            // If no MESSAGE_RECIPIENT was set, nothing changes; otherwise the recipient is copied
            // into every default recipient attribute of EMAIL and then removed from LOGGING, so a
            // second run finds nothing left to move.
            if(recipient != null) {
                CxContext.config.addSubsystem(CxLogging.EMAIL_SUBSYSTEM_NAME);

                CxContext.config.setAttrValue(CxLogging.EMAIL_SUBSYSTEM_NAME,
                                "EMAIL_SEND_TYPE",
                                "CONNECTORMAIL");

                                //      Write MESSAGE_RECIPIENT in 
                                //      EMAIL_RECIPIENTS_DEFAULT_TABLE.

                for(int cnt = 0; cnt <
                        CxBaseEmail.EMAIL_RECIPIENTS_DEFAULT_TABLE.length; cnt++) {
                CxContext.config.setAttrValue(
                        CxLogging.EMAIL_SUBSYSTEM_NAME,
                                        CxBaseEmail.EMAIL_RECIPIENTS_DEFAULT_TABLE[cnt],
                                        recipient);
                }

                                //Remove MESSAGE_RECIPIENT.

                CxContext.config.removeAttrValue(
                                CxLogging.SUBSYSTEM_NAME,
                                CxLogging.MESSAGE_RECIPIENT);
            }
        } catch (CxConfigException cx) {
                throw new CxUpgradeFailureException( 
                        CxContext.msgs.generateMsg(
                        91,
                                CxMsgFormat.XRD_ERROR, 
                                oldVersion.toString(),
                        newVersion.toString(), 
                        cx.toString())); 
        }
    }

    /**
     *  Close log file 
     */
    public void closeLogFile() {
        synchronized (logSemaphore) {
            // Only a real file session is closed; the reference is cleared in every case so writes
            // fall back to standard output until the file is reopened.
            if(logFileName != null && !logFileName.equals(CxLogging.STANDARD_OUT) && logSession != null) {
                logSession.close();
            }
            logSession = null;
        }
    }

    /**
     *   Reset log file and write version info
     *  @param newLogFile    a new log file name
     */
    public void resetLogFile(String newLogFile) {
        resetLogFile(newLogFile, true);
    }

    /**
    *   Rename the log file. This method is is different from the
    *   resetLogFile(String name) method as it renames the current 
    *   log file to the string specified as an argument and then
    *   continues logging to it.
    */
    public synchronized void renameLogFile(String newLogFile) {
           synchronized (logSemaphore) {
               // The file is closed before the rename, because an open file may not be renamable
               // on some platforms; logging then continues under the new name with rotation set up
               // again.
               File f = new File(newLogFile);
               closeLogFile();
               (new File(logFileName)).renameTo(f);
                // set the fileName to the one specified as argument
                setStdOutFileName();
                setLogFileName(newLogFile);
                 // open logging file
                if (logFileName != null) {
                   openLogFileForWriting(true,true);
                }
           }
    }

    /**
     *   Reset log file
     *  @param newLogFile    a new log file name
     *  @param writeVersion    determines whether to write version info
     */
    public synchronized void resetLogFile(String newLogFile, boolean writeVersion) {
           // Holding logSemaphore stops writers between the close and the reopen; a blank name
           // keeps output on standard output because the name is cleared first.
           synchronized (logSemaphore) {

               closeLogFile();
           
                // find out and set the name of logfile to be used.
                setStdOutFileName();
                setLogFileName(newLogFile);

               // open logging file
                if (logFileName != null) {
                    if( writeVersion) {
			            openLogFileForWriting(true, true);
			         } else {
			            openLogFileForWriting(true, false);
			         }
                }

           }
    }
}
