package PrineVel;

import java.io.File;

/**
 * This is the interface used for all global constants.
 * 
 **/

public interface CxConstant
{

  /**
   * Provides copyright for code.
   */
  public static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

  /**
   * This is passed as a charset name, so it has to remain a name the Java runtime recognizes.
   */
  public static final String ENCODING_UTF8 = "UTF8";

  // Common verb types.
  // /////
  public static final String VERB_CREATE = "Create";
  /**
   * Verb values are compared as strings, so their case and spelling must match what senders use.
   */
  public static final String VERB_UPDATE = "Update";
  public static final String VERB_DELETE = "Delete";
  public static final String VERB_RETRIEVE = "Retrieve";
  // /////

  // Unknown flow execution context for use in evaluating generic exceptions.
  public static final FlowExecContext UNKNOWN_FLOW_CONTEXT =
      new FlowExecContext("<OBJECT EVENT ID UNAVAILABLE>", 0, "<ORIGINATOR DEFINITION NAME UNAVAILABLE>",
          "<KEY INFORMATION UNAVAILABLE>", "<VERB INFORMATION UNAVAILABLE>",
          "<CONNECTOR ORIGINATOR INFORMATION UNAVAILABLE>", "<SERVER ORIGINATOR INFORMATION UNAVAILABLE>",
          "<START DATE INFORMATION UNAVAILABLE>", "<TIME ZONE INFORMATION UNAVAILABLE>",
          "<VERSION INFORMATION UNAVAILABLE>", "<COLLABORATION ORIGINATOR INFORMATION UNAVAILABLE>",
          "<ORIGINATOR TYPE INFORMATION UNAVAILABLE>");

  // Package prefixes for user-implemented maps and collaborations.
  // /////////////////////////////////////////////////////////////////
  public final static String MAP_PACKAGE_PREFIX = "NativeMaps";
  /**
   * The package prefixes double as the final directory names in the default class directories
   * below.
   */
  public final static String COLLAB_T_PACKAGE_PREFIX = "UserCollaborations";

  // DLM and collaboration home directory names.
  public final static String DLM_HOME_DIRECTORY = "DLMs";
  public final static String COLLAB_T_HOME_DIRECTORY = "collaborations";

  public final static String DLM_MSGS_DIRECTORY = CxConstant.DLM_HOME_DIRECTORY + File.separator + "messages";
  public final static String DLM_CLASS_DIRECTORY = CxConstant.DLM_HOME_DIRECTORY + File.separator + "classes";
  /**
   * The default class directories nest the package prefix under the classes directory, for example
   * "DLMs/classes/NativeMaps" on a system whose separator is "/".
   */
  public final static String DLM_DEFAULT_CLASS_DIRECTORY = CxConstant.DLM_CLASS_DIRECTORY + File.separator
      + CxConstant.MAP_PACKAGE_PREFIX;
  public final static String COLLAB_T_MSGS_DIRECTORY = CxConstant.COLLAB_T_HOME_DIRECTORY + File.separator + "messages";
  public final static String COLLAB_T_CLASS_DIRECTORY = CxConstant.COLLAB_T_HOME_DIRECTORY + File.separator + "classes";
  public final static String COLLAB_T_DEFAULT_CLASS_DIRECTORY = CxConstant.COLLAB_T_CLASS_DIRECTORY + File.separator
      + CxConstant.COLLAB_T_PACKAGE_PREFIX;
  // Generic map message files, not placed underneath the DLM package directories.
  public final static String GENERIC_USER_MAPMESSAGE_FILE = "UserMapMessages.txt";
  /**
   * These message files are kept out of the DLM package directories.
   */
  public final static String GENERIC_CW_MAPMESSAGE_FILE = "CwMapMessages.txt";

  // Deployment work directory.
  public final static String DEPLOY_WORK_DIRECTORY = "repository" + File.separator + "system";

  // Export work directory, the same as the deployment work directory.
  public final static String EXPORT_WORK_DIRECTORY = CxConstant.DEPLOY_WORK_DIRECTORY;

  // A generic message resource bundle for system messages.
  public final static String GENERIC_CW_MESSAGE_FILE = "messages" + File.separator + "InterchangeSystem.txt";

  // True/False Strings used widely.
  // ////////////////////////////////////////////////
  public static final String TRUE_STRING = "true";
  /**
   * These strings are written in lower case, as the values used for true and false.
   */
  public static final String FALSE_STRING = "false";

  // Values to indicate a new and unknown version.
  public static final int NOT_IMPLEMENTED = 9999;
  /**
   * NEW, NOT_IMPLEMENTED and UNKNOWN stand for special versions, so no real version number may
   * take these values.
   */
  public static final int NEW = 1000;
  public static final int UNKNOWN = -6;

  // Default transaction level.
  public static final int NONE = 4;

  // Common prefixes used during trace generation.
  // //////////////////////////////////////////////////
  public static final String TIME_PREFIX_STRING = "[Time: ";
  /**
   * SYSTEM_PREFIX_STRING opens with "] ", which closes the bracket started by TIME_PREFIX_STRING,
   * so it must follow the time value directly.
   */
  public static final String SYSTEM_PREFIX_STRING = "] [System: ";
  public static final String CLOSE_BRACKET_STRING = "] ";
  public static final String SUBSYS_PREFIX_STRING = "[SS: ";
  public static final String THREAD_NAME_PREFIX_STRING = "[Thread: ";
  public static final String TYPE_PREFIX_STRING = "[Type: ";
  public static final String MSG_PREFIX_STRING = "[Mesg: ";
  public static final String MSG_ID_PREFIX_STRING = "[MsgID: ";
  /**
   * The trace prefixes extend TYPE_PREFIX_STRING, giving "[Type: Trace] " and "[Type: Flow Trace]
   * ".
   */
  public static final String TRACE_PREFIX_STRING = CxConstant.TYPE_PREFIX_STRING + "Trace] ";
  public static final String FLOWTRACE_PREFIX_STRING = CxConstant.TYPE_PREFIX_STRING + "Flow Trace] ";
  public static final String FID_PREFIX_STRING = "[FID: ";
  public static final String BO_PREFIX_STRING = "[BO: ";
  public static final String BOD_PREFIX_STRING = "[BOD: ";

  // Indexes into the internal resource classes, used to
  // map a simple pair into an internal two-dimensional pair.
  // /////////////////////////////////////////////////////////
  public static final int RES_CLASS_NAME_NDX = 0;
  public static final int RES_CLASS_TAG_NDX = 1;
  /**
   * These two indexes select a row of internalResourceClasses, and the name and tag indexes above
   * select a column within that row. Reordering the array rows or columns means changing these
   * values with them.
   */
  public static final int RES_CLASS_EVENT_TRIGGERED_REQS_NDX = 0;
  public static final int RES_CLASS_CALL_TRIGGERED_REQS_NDX = 1;

  // The class descriptor strings for internal resource classes.
  // //////////////////////////////////////////////////////////

  /**
   * The class descriptor string used in requested resources that are Event Triggered Requests (ETR).
   * 
   */
  public static final String EVENT_TRIGGERED_REQUESTS_RESCLASS_STR = "Event Triggered Requests";

  /**
   * The class descriptor string used in requested resources that are Call Triggered Requests (CTR).
   * 
   */
  public static final String CALL_TRIGGERED_REQUESTS_RESCLASS_STR = "Call Triggered Requests";

  /**
   * The tag descriptor string used to designate requested resources that are Event Triggered Requests (ETR). This is in
   * acronym form.
   * 
   */
  public static final String EVENT_TRIGGERED_REQUESTS_TAG_STR = "ETR";

  /**
   * The tag descriptor string used to designate requested resources that are Call Triggered Requests (CTR). This is in
   * acronym form.
   * 
   */
  public static final String CALL_TRIGGERED_REQUESTS_TAG_STR = "CTR";

  /**
   * This two-dimensional String array is used to hold the actual values used for internal resource classes.
   * 
   */
  public static final String[][] internalResourceClasses = { { CxConstant.EVENT_TRIGGERED_REQUESTS_RESCLASS_STR,
      CxConstant.EVENT_TRIGGERED_REQUESTS_TAG_STR },
      { CxConstant.CALL_TRIGGERED_REQUESTS_RESCLASS_STR, CxConstant.CALL_TRIGGERED_REQUESTS_TAG_STR } };

  // Java run-time options
  // ////////////////////////////////////////////
  public static final String JAVA_EXECUTABLE = System.getProperty("os.name").indexOf("Windows") >= 0 ? "javaw" : "java";
  /**
   * JAVA_EXECUTABLE is fixed once, when this interface is initialized: "javaw" when the "os.name"
   * property contains "Windows", otherwise "java". This check is case-sensitive, and a missing
   * "os.name" property would make interface initialization fail.
   */
  public static final String JAVA_OPT_SERVER = "-server";
  public static final String JAVA_OPT_NOCLASSGC = "-Xnoclassgc";
  /**
   * The user home, class path and library path options copy the current JVM's system properties at
   * initialization, so a child JVM started with them inherits this process's values. Later changes
   * to those properties are not seen.
   */
  public static final String JAVA_DEF_USERHOME = "-Duser.home=" + System.getProperty("user.home");
  public static final String JAVA_CLASSPATH = "-Djava.class.path=" + System.getProperty("java.class.path");
  public static final String JAVA_CONNECTOR_AGENT_ENTRYPOINT_CLASS = "AppEndWrapper";

  /**
   * The library path is passed under the LIBPATH name that the constant name ties to AIX.
   */
  public static final String JAVA_LIBPATH_AIX = "-DLIBPATH=" + System.getProperty("java.library.path");

  // Constant to designate transport exceptions.
  public static final int TRANSPORT_EXCEPTION = -9;

  // Version of the serialization scheme.
  // //////////////////////////////////////////////////
  public static final String SERIALIZATION_VERSION = "4.2.0.0";

}
