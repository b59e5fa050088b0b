/*
 * Shared constants for the Model package: fragments that build bracketed log and trace line
 * prefixes, integer identifiers for attribute data types, file extensions, and string pieces for
 * assembling generated Java source. The interface holds values only and has no behavior.
 */
package Model;

/**
*
* This class defines constants needed as part of the Model package.
*
**/

public interface ModelConstant
{
//   ---------------------------------------------------------------------------------
//   internal constants
//   ---------------------------------------------------------------------------------
   public static final String copyright =
      "(C) Copyright Sample Vendor 1997, 2003.";

   static final public String CODE_GENERATION_MESSAGE_FILE = "CodeGenerationMessages.txt";
   static final public String TIME_PREFIX_STRING = "[Time: ";
   /**
    * Starts with a closing bracket and a space, so when it is appended after a time value it ends
    * the time field and opens the system field in one piece, giving "[Time: " + time + "] [System:
    * ".
    */
   static final public String SYSTEM_PREFIX_STRING = "] [System: ";
   static final public String CLOSE_BRACKET_STRING = "] ";
   static final public String SUBSYS_PREFIX_STRING = "[SS: ";
   static final public String THREAD_NAME_PREFIX_STRING = "[Thread: ";
   static final public String TYPE_PREFIX_STRING = "[Type: ";
   static final public String MSG_PREFIX_STRING = "[Mesg: ";
   static final public String MSG_ID_PREFIX_STRING = "[MsgID: ";

   /**
    * Built from TYPE_PREFIX_STRING, so it yields "[Type: Trace] " with its own closing bracket and
    * trailing space.
    */
   static final public String TRACE_PREFIX_STRING = TYPE_PREFIX_STRING + "Trace] ";
   static final public String FLOWTRACE_PREFIX_STRING = TYPE_PREFIX_STRING + "Flow Trace] ";
   static final public String FID_PREFIX_STRING = "[FID: ";

   static final public String BO_PREFIX_STRING = "[BO: ";
   static final public String BOD_PREFIX_STRING = "[BOD: ";

   // attribute data type identifiers
   static final public int INTEGER_TYPE = 0;
   /**
    * Identifiers run from 0 to 6 without gaps, while UNKNOWN_TYPE at 999 lies outside that range.
    */
   static final public int STRING_TYPE = 1;
   static final public int FLOAT_TYPE = 2;
   static final public int DOUBLE_TYPE = 3;
   static final public int BOOL_TYPE = 4;
   static final public int DATE_TYPE = 5;
   static final public int LONGTEXT_TYPE = 6;
   static final public int UNKNOWN_TYPE = 999;
   /**
    * Equals the count of identifiers 0 through 6; UNKNOWN_TYPE is not counted.
    */
   static final public int NUMBER_OF_DATA_TYPES = 7; // must change if one is added

   static final public int NO_NODE_ID = -2;
   static final public String UI_DELIM = "\t";
   static final public String UNSORTED_KEY = "z";

   static final public String JAVA_FILE_EXTENSION = ".java";
   static final public String CLASS_FILE_EXTENSION = ".class";

   static final public String OPENPAREN="(";
   static final public String CLOSEPAREN=")";
   static final public String SPACE=" ";
   static final public String GENCODEMARKER = "//**+**+** gencode marker:";
   static final public String COMMA=", ";
   static final public String END_CODEMARKER=".";
   /**
    * This is four spaces, not a tab character; UI_DELIM holds the actual tab.
    */
   static final public String TAB = "    ";
   static final public String OPENBRACE="{";
   static final public String CLOSEBRACE="}";
   static final public String TRY="try {";
   static final public String CATCH="catch (";
   static final public String SEMI=";";
   static final public String DOT = ".";
   static final public String IF = "if";
   static final public String ELSE = "else";
   static final public String EQUALS = " = ";
   static final public String QUOTE = "\"";

}
