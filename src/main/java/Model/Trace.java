package Model;

import java.io.PrintWriter;
import java.util.HashMap;

/**
 * Writes formatted trace messages to a trace stream.
 */

public class Trace
{
   private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
	
   //  The following definition are the levels of indentation for trace messages.
   static final public String INDENT1 = "   ";
   static final public String INDENT2 = INDENT1 + INDENT1;
   static final public String INDENT3 = INDENT2 + INDENT1;
   static final public String INDENT4 = INDENT3 + INDENT1;

   //////////////////////////////////////////////////////////////////////////
   // The following definition are the levels of trace we put data at
   //  the highest level means lots of trace data is logged, where as level 1
   //  means only critical information is log
   static final public int LEVEL1 = 1;
   static final public int LEVEL2 = 2;
   static final public int LEVEL3 = 3;
   static final public int LEVEL4 = 4;
   static final public int LEVEL5 = 5;
   static final public int LEVEL6 = 6;
   static final public int LEVEL7 = 7;
   static final public int LEVEL8 = 8;
   static final public int LEVEL9 = 9;
   //////////////////////////////////////////////////////////////////////////

   private final static String SUBSYSTEM_NAME = "TRACING";
   /**
    * The subsystem name defaults to "TRACING" unless a constructor replaces it.
    */
   private String subSystemName = SUBSYSTEM_NAME;

   private static final String TRACE_FILE = "TRACE_FILE";
   private static final String MIRROR_TRACE_TO_STDOUT = "MIRROR_TRACE_TO_STDOUT";
   private static final String MAX_TRACE_FILE_SIZE = "MAX_TRACE_FILE_SIZE";
   private static final String NUMBER_OF_ARCHIVE_TRACES = "NUMBER_OF_ARCHIVE_TRACES"; 

   /**
    * Property naming a separate trace file for MQ trace events.
    */
   private static final String MQSERIES_TRACE_FILE = "MQSERIES_TRACE_FILE";

   private static final String STANDARD_OUT="STDOUT"; 
   
   private static final String LOGGING = "LOGGING";
   private static final String LOG_FILE = "LOG_FILE";
   
   private static final int MAX_NUMBER_OF_ARCHIVE_TRACES = 99;
   private static final int DEFAULT_NUMBER_OF_ARCHIVE_TRACES = 5;

   //  Warning message to indicate that the system failed to write to the trace file.  This usually
   //   is due to the disk being full.
   private static final String SYSTEM_ERROR_TRACE_WARNING = ModelMsgFormat.LINE_SEPARATOR +
				"  ### System Error : "+
				"Operating system error when writing to trace file. "+
				"For example, the disk may be full." +
				ModelMsgFormat.LINE_SEPARATOR + 
				"       From now on, all trace messages for this file will output to log file. "+
				"The trace file that encountered the error is ";
   
   private String[]  archiveFileNames;
   private boolean   unlimitedTraceFileSize = false;
   private boolean   teeToStdOut = false;
   
   /**
    * This lock object is never used in the shown code, so writes are not synchronized here.
    */
   private Object  traceSemaphore = new Object(); 
   
   private int   numberOfArchiveTraces;
   private long  maxTraceFileSize;
   
   private long traceFileSize = 0;
   private boolean traceFileSameAsLog = false;
   private PrintWriter traceSession;
   private String traceFileName;
   private HashMap traceDir;


   //****************************************************************
   // Constructors
   //****************************************************************
   
   public Trace()
   {
   }
   
   /**
    * Delegates to the two-argument constructor, which sets nothing. The trace session therefore
    * stays null, and write will fail into its catch block.
    */
   public Trace(boolean flag)
   {
   	this(SUBSYSTEM_NAME, flag);
   }


   /**
    * This is the constructor used by customers who want to give their own stream to write.
    * Note that this constructor does not consider trace file archiving.
    */
   public Trace(String subSystemName, PrintWriter writer)
   {
   	  this.subSystemName = subSystemName;
   	  this.traceSession = writer;
   }
   
   public Trace(String subSystemName, boolean flag)
   {
   }
   
   /**
    * The depth parameter is never used. A null message is appended as the text "null".
    */
   private static String getFormattedMessage(String sourceName, String systemName, int depth, String mesg)
   {
   	int length = 0;
   	
   	if (mesg != null)
   	   length = mesg.length() ;
   	   
   	// The buffer is sized at 256 characters plus the message length, to leave room for the fixed
   	// header fields.
   	StringBuffer text = new StringBuffer(256+length);
   	
   	text
   	   .append("[Time: ")
   	   .append(ModelContext.getDate().toString())
   	   .append("]" + " [System: ")
   	   .append(sourceName)
   	   .append("] ");

   	// The SS field is left out entirely when systemName is null.
   	if( systemName != null ) {
   		text.append("[SS: ")
   		    .append(systemName)
   		    .append("] ");
   	}

   	text
   	   .append("[Thread: ")
   	   .append( Thread.currentThread().getName() + " (#" + Thread.currentThread().hashCode() + ")" )
   	   .append("] ")
   	   .append("[Type: Trace]")
   	   .append(" ")
   	   .append("[Mesg: ")
   	   .append(mesg)
   	   .append("] ");
   	   
   	return text.toString();
   }
   

   //****************************************************************
   // PUBLIC METHODS
   //****************************************************************
   
   
   public void write(String depth,
                     String file,
                     String parameters,
                     String message)
   {
      // This buffer is built but never written, so parameters take no part in the output.
      StringBuffer  strMesg = new StringBuffer();
      
      strMesg.append(parameters).append(depth).append(" ").append(message);
      
      try
      {
         // Here depth is passed as the source name and file as the subsystem name, and the depth
         // slot always receives LEVEL4.
         message = Trace.getFormattedMessage(depth , file, LEVEL4, message);
         // No line separator is appended, so consecutive messages run together on one line unless
         // the writer adds one.
         traceSession.write(message);
      }
      catch(Exception theException)
      {
         // Any failure, including a null traceSession, is logged and not thrown back to the
         // caller.
         ModelContext.log.logMsg(ModelContext.msgs.generateMsg(17, ModelMsgFormat.XRD_ERROR) 
                        + theException.toString());
      }
   }
}
