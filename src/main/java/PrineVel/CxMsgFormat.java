package PrineVel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import java.nio.charset.MalformedInputException;

/**
 * <CODE>CxMsgFormat</CODE> loads messages from a locale-specific text file
 * and formats them, substituting parameters into the
 * {1}...{n} placeholders of the message text.
 * <P>
 * In the message file, a line whose first token starts with a digit
 * holds the message key. The lines after it hold the message text,
 * optionally followed by a line starting with &quot;[EXPL]&quot; and
 * the lines of the explanation. Lines starting with &quot;#&quot;
 * are ignored.
 * <P>
 * Every formatted message is prefixed with the Message Tag given to
 * the constructor.
 */
public class CxMsgFormat
{
    private static final String copyright =
        "(C) Copyright Sample Vendor 1997, 2003."; //$NON-NLS-1$

    /**
     * getMsgPrefix maps each of these codes except XRD_UNKNOWN to a type name.
     */
    public final static int XRD_UNKNOWN = -1;
    public final static int XRD_WARNING = 1;
    public final static int XRD_INT_WARNING = 2;
    public final static int XRD_INT_INFO = 3;
    public final static int XRD_TRACE = 4;
    public final static int XRD_INFO = 5;
    public final static int XRD_ERROR = 6;
    public final static int XRD_FATAL = 7;
    public final static int XRD_INT_ERROR = 8;
    public final static int XRD_INT_FATAL = 9;
    public final static int XRD_URGENTWARNING = 10;

    private final static String EXPL = "[EXPL]"; //$NON-NLS-1$

    private class MsgStruct {
        String msgText;
        String msgExpl;

        public MsgStruct(String text, String expl) {
            this.msgText = text;
            this.msgExpl = expl;
        }

        public String getMsgText() { return msgText; }
        public String getMsgExpl() { return msgExpl; }
    }

    /**
     * This is used only to decide whether a load failure is printed. Entries are matched
     * case-insensitively against the end of the file name and use the platform separator.
     */
    private static final String [] REQD_MSG_FILES = {
        "messages" + java.io.File.separator + "InterchangeSystem.txt",  //$NON-NLS-2$ //$NON-NLS-1$
		"CwMapMessages.txt" }; //$NON-NLS-1$

    //Descriptions of the different types of messages
    private static final String STR_WARNING = "Warning"; //$NON-NLS-1$
    private static final String STR_INT_WARNING = "Internal Warning"; //$NON-NLS-1$
    private static final String STR_INT_INFO = "Internal Info"; //$NON-NLS-1$
    private static final String STR_TRACE = "Trace"; //$NON-NLS-1$
    private static final String STR_INFO = "Info"; //$NON-NLS-1$
    private static final String STR_ERROR = "Error"; //$NON-NLS-1$
    private static final String STR_FATAL = "Fatal Error"; //$NON-NLS-1$
    private static final String STR_INT_ERROR = "Internal Error"; //$NON-NLS-1$
    private static final String STR_INT_FATAL = "Internal Fatal Error"; //$NON-NLS-1$
    private static final String STR_URGENTWARNING = "Urgent Warning"; //$NON-NLS-1$

    public static final String LINE_SEPARATOR = System.getProperty("line.separator"); //$NON-NLS-1$
    public static final String EMPTY_STRING = ""; //$NON-NLS-1$

    private static final String BLANK_STRING = " "; //$NON-NLS-1$
    private static final String UNDERSCORE_STRING = "_"; //$NON-NLS-1$
    private static final String PERIOD_STRING = "."; //$NON-NLS-1$
    private static final String OPEN_BRACE_STRING = "{"; //$NON-NLS-1$
    private static final String CLOSE_BRACE_STRING = "}"; //$NON-NLS-1$

    private String msgFileName; //the file containing the messages
    private String msgTag; //tag to prefix to all messages

    private Hashtable msgFileIndex; //MsgStruct objects for the messages,
                                    //indexed by message code
    private boolean msgsIndexCreated = false;


    // State used while reading the message file.
    private BufferedReader in;
    /**
     * aLine and currToken carry reading state between createMsgFileIndex and readMsg. After
     * readMsg returns, aLine holds the line that stopped it (or null) and currToken holds that
     * line's first token.
     */
    private String aLine;
    private String currToken;

    /**
     * string to add after prefix
     */
    private static final String SPACE_USED_IN_PRIOR40_PREFIX=BLANK_STRING;

    //***********************************************************************
    // Public methods
    //***********************************************************************
    /**
     * Instantiates a new CxMsgFormat.
     * @param msgFileName name of file containing messages
     * @param msgTag tag for log messages
     */
    public CxMsgFormat(String msgFileName, String msgTag)
    {
        this(msgFileName, msgTag, CxContext.getGlobalLocaleName());
    }
    /**
     * Instantiates a new CxMsgFormat.
     * @param msgFileName name of file containing messages
     * @param msgTag tag for log messages
     * @param localeName what locale to use to find message file
     */
    public CxMsgFormat(String msgFileName, String msgTag, String localeName)
    {
        this.msgTag = msgTag;
        msgFileIndex = new Hashtable();

        String targetLocale;
        // A null locale tries only the base name. Otherwise the locale is appended after an
        // underscore.
        if (localeName == null) {
            targetLocale = EMPTY_STRING;
        } else {
            targetLocale = UNDERSCORE_STRING + localeName;
        }

        // The split is at the last period anywhere in the name. For example, "msgs/Foo.txt" gives
        // prefix "msgs/Foo" and suffix ".txt"; with no period the suffix is empty.
        int pIndex = msgFileName.lastIndexOf(PERIOD_STRING);
        String prefix;
        String suffix;

        if (pIndex >= 0) {
            prefix = msgFileName.substring(0, pIndex);
            suffix = msgFileName.substring(pIndex);
        } else {
            prefix = msgFileName;
            suffix = EMPTY_STRING;
        }

        // A single '\' char is doubled; two consecutive '\' chars are kept as they are.
        StringBuffer mFileName = new StringBuffer();
        // For example, a\b becomes a\\b, a\\b stays a\\b, and a trailing single backslash is
        // doubled. deadWood makes a backslash right after a kept pair be copied once.
        boolean deadWood = false;
        for (int i = 0; i < prefix.length(); i++) {
            char ch = prefix.charAt(i);
            if ((ch == '\\') && (deadWood == false)) {
                int newI = i + 1;
                mFileName.append(ch);
                if(newI < prefix.length()){
                    if(prefix.charAt(newI)=='\\'){
                        mFileName.append(ch);
                        i++;
                        deadWood=true;
                    } else {
                        mFileName.append(ch);
                    }
                } else {
                    mFileName.append(ch);
                }
            } else {
                mFileName.append(ch);
                deadWood = false;
            }
        }
        prefix = mFileName.toString();

        String locMsgFileName;

        // Drop locale parts from the end until an existing file is found.
        while (true) {
            // With locale "en_US" and name "Foo.txt", this tries Foo_en_US.txt, then Foo_en.txt,
            // then Foo.txt.
            locMsgFileName=prefix+targetLocale+suffix;
            File f = new File(locMsgFileName);
            if (f.exists()) {
                break;
            }
            int uscore = targetLocale.lastIndexOf(UNDERSCORE_STRING);
            if (uscore < 0) {
                // When no candidate exists, the loop ends on the base name without a locale, and
                // that name is kept.
                break;
            } else {
                targetLocale = targetLocale.substring(0, uscore);
            }
        }

        // This is recorded even if the file does not exist, so not-found messages name the last
        // candidate tried.
        this.msgFileName = locMsgFileName;
        // createMsgFileIndex sets msgsIndexCreated
        createMsgFileIndex(locMsgFileName);
    }

    /**
     * Builds the prefix of a log message from the Message Tag
     * and the name of the message type.
     * @param msgType XRD value of error to be logged (see CxContext)
     * @return the message prefix
     */
    public String getMsgPrefix(int msgType)
    {
        CxStringBuffer msgPrefix = new CxStringBuffer();
        // The tag is followed directly by the type name with no separator. XRD_UNKNOWN and any
        // other unlisted value give the tag alone.
        msgPrefix.append(msgTag);
        switch (msgType) {
            case XRD_WARNING    :
                msgPrefix.append(STR_WARNING);
                break;
            case XRD_INT_WARNING:
                msgPrefix.append(STR_INT_WARNING);
                break;
            case XRD_INT_INFO:
                msgPrefix.append(STR_INT_INFO);
                break;
            case XRD_TRACE      :
                msgPrefix.append(STR_TRACE);
                break;
            case XRD_INFO:
                msgPrefix.append(STR_INFO);
                break;
            case XRD_ERROR      :
                msgPrefix.append(STR_ERROR);
                break;
            case XRD_FATAL      :
                msgPrefix.append(STR_FATAL);
                break;
            case XRD_INT_ERROR  :
                msgPrefix.append(STR_INT_ERROR);
                break;
            case XRD_INT_FATAL  :
                msgPrefix.append(STR_INT_FATAL);
                break;
            case XRD_URGENTWARNING:
                msgPrefix.append(STR_URGENTWARNING);
                break;
            default :
        }
        return msgPrefix.toString();
    }

    /**
     * Same as getMsgPrefix, but appends a space after
     * the prefix text unless the prefix is empty.
     * @param msgType XRD value of error to be logged (see CxContext)
     * @return the message prefix
     */
    public String getMsgPrefixPrior40Format(int msgType) {
        String msg = getMsgPrefix(msgType);
        // The space is added only when the prefix is not empty.
        if ((msg==null) || (msg.length()==0)) {
            return msg;
        }
        else {
            return msg+SPACE_USED_IN_PRIOR40_PREFIX;
        }
    }

    /**
     * Wraps the message text in a <CODE>CxExceptionObject</CODE>
     * tagged with the default Message Tag.
     * @param msg message to be returned
     * @param msgType XRD value (see <CODE>CxContext</CODE>) for message
     *      type and severity of exception
     * @return message wrapped in a <CODE>CxExceptionObject</CODE>
     */
    public CxExceptionObject generateMsg(String msg, int msgType)
    {
        return generateMsg(msgTag, msg, msgType);
    }

    /**
     * Wraps the message text in a <CODE>CxExceptionObject</CODE>
     * tagged with the given tag.
     * @param tag replacement for Message Tag
     * @param msg message to be returned
     * @param msgType XRD value (see <CODE>CxContext</CODE>) for message
     *      type and severity of exception
     * @return message wrapped in a <CODE>CxExceptionObject</CODE>
     */
    public CxExceptionObject generateMsg(String tag, String msg, int msgType)
    {
        // The message number is always 0 here.
        return new CxExceptionObject(tag, 0, msgType, msg);
    }

    /**
     * Reads a message using <CODE>getMsg</CODE>, then wraps
     * it in a <CODE>CxExceptionObject</CODE>.
     * @param msgNum key associated with desired message in message file
     * @param msgType XRD value (see <CODE>CxContext</CODE>) for message
     *      type and severity of exception
     * @param params list of parameters to be substituted into placeholders in the message
     * @param msgInfo text to append to the message, or null
     * @return message
     */
    public CxExceptionObject generateMsg(int msgNum, int msgType, CxVector params, String msgInfo)
    {
        String msg = getMsg(msgNum, params, msgInfo);
        return new CxExceptionObject(msgTag, msgNum, msgType, msg);
    }

    /**
     * Reads a message using <CODE>getMsg</CODE>, then wraps
     * it in a <CODE>CxExceptionObject</CODE>.
     * @param msgNum key associated with desired message in message file
     * @param msgType XRD value (see <CODE>CxContext</CODE>) for message
     *      type and severity of exception
     * @param params list of parameters to be substituted into placeholders in the message
     * @param msgInfo text to append to the message, or null
     * @return message
     */
    public CxExceptionObject generateMsg(int msgNum, int msgType, Vector params, String msgInfo)
    {
        String msg = getMsg(msgNum, params, msgInfo);
        return new CxExceptionObject(msgTag, msgNum, msgType, msg);
    }

    /**
     * Reads a message using <CODE>getMsg</CODE>, then wraps
     * it in a <CODE>CxExceptionObject</CODE>.
     * @param msgNum key associated with desired message in message file
     * @param msgType XRD value (see <CODE>CxContext</CODE>) for message
     *      type and severity of exception
     * @param params list of parameters to be substituted into placeholders in the message
     * @return message
     */
    public CxExceptionObject generateMsg(int msgNum, int msgType, Vector params)
    {
        return generateMsg(msgNum, msgType, params, null);
    }

    /**
     * Reads a message using <CODE>getMsg</CODE>, then wraps
     * it in a <CODE>CxExceptionObject</CODE>.
     * @param msgNum key associated with desired message in message file
     * @param msgType XRD value (see <CODE>CxContext</CODE>) for message
     *      type and severity of exception
     * @param params list of parameters to be substituted into placeholders in the message
     * @return message
     */
    public CxExceptionObject generateMsg(int msgNum, int msgType, CxVector params)
    {
        return generateMsg(msgNum, msgType, params, null);
    }

    /**
     * Reads a message using <CODE>getMsg</CODE>, then wraps
     * it in a <CODE>CxExceptionObject</CODE>.
     * @param msgNum key associated with desired message in message file
     * @param msgType XRD value (see <CODE>CxContext</CODE>) for message
     *      type and severity of exception
     * @return message
     */
    public CxExceptionObject generateMsg(int msgNum, int msgType)
    {
        // The cast selects the CxVector overload for the null argument.
        return generateMsg(msgNum, msgType, (CxVector) null, null);
    }

    /**
     * Reads a message using <CODE>getMsg</CODE>, then wraps
     * it in a <CODE>CxExceptionObject</CODE>.
     * @param msgNum key associated with desired message in message file
     * @param msgType XRD value (see <CODE>CxContext</CODE>) for message
     *      type and severity of exception
     * @param p1 parameter to be substituted into {1} placeholder in the message
     * @return message
     */
    public CxExceptionObject generateMsg(int msgNum, int msgType, String p1)
    {
        CxVector params = new CxVector(1);
        params.addElement(p1);
        String msg = getMsg(msgNum, params, null);
        return new CxExceptionObject(msgTag, msgNum, msgType, msg);
    }

    /**
     * Reads a message using <CODE>getMsg</CODE>, then wraps
     * it in a <CODE>CxExceptionObject</CODE>.
     * @param msgNum key associated with desired message in message file
     * @param msgType XRD value (see <CODE>CxContext</CODE>) for message
     *      type and severity of exception
     * @param p1 parameter to be substituted into {1} placeholder in the message
     * @param p2 parameter to be substituted into {2} placeholder in the message
     * @return message
     */
    public CxExceptionObject generateMsg(int msgNum, int msgType, String p1, String p2)
    {
        CxVector params = new CxVector(2);
        params.addElement(p1);
        params.addElement(p2);
        String msg = getMsg(msgNum, params, null);
        return new CxExceptionObject(msgTag, msgNum, msgType, msg);
    }

    /**
     * Reads a message using <CODE>getMsg</CODE>, then wraps
     * it in a <CODE>CxExceptionObject</CODE>.
     * @param msgNum key associated with desired message in message file
     * @param msgType XRD value (see <CODE>CxContext</CODE>) for message
     *      type and severity of exception
     * @param p1 parameter to be substituted into {1} placeholder in the message
     * @param p2 parameter to be substituted into {2} placeholder in the message
     * @param p3 parameter to be substituted into {3} placeholder in the message
     * @return message
     */
    public CxExceptionObject generateMsg(int msgNum, int msgType, String p1, String p2, String p3)
    {
        CxVector params = new CxVector(3);
        params.addElement(p1);
        params.addElement(p2);
        params.addElement(p3);
        String msg = getMsg(msgNum, params, null);
        return new CxExceptionObject(msgTag, msgNum, msgType, msg);
    }

    /**
     * Reads a message using <CODE>getMsg</CODE>, then wraps
     * it in a <CODE>CxExceptionObject</CODE>.
     * @param msgNum key associated with desired message in message file
     * @param msgType XRD value (see <CODE>CxContext</CODE>) for message
     *      type and severity of exception
     * @param p1 parameter to be substituted into {1} placeholder in the message
     * @param p2 parameter to be substituted into {2} placeholder in the message
     * @param p3 parameter to be substituted into {3} placeholder in the message
     * @param p4 parameter to be substituted into {4} placeholder in the message
     * @return message
     */
    public CxExceptionObject generateMsg(int msgNum, int msgType, String p1, String p2, String p3, String p4)
    {
        CxVector params = new CxVector(4);
        params.addElement(p1);
        params.addElement(p2);
        params.addElement(p3);
        params.addElement(p4);
        String msg = getMsg(msgNum, params, null);
        return new CxExceptionObject(msgTag, msgNum, msgType, msg);
    }

    /**
     * Reads a message using <CODE>getMsg</CODE> and returns its text.
     * @param msgNum key associated with desired message in message file
     * @param msgType XRD value (see <CODE>CxContext</CODE>) for message
     *      type and severity of exception
     * @param p1 parameter to be substituted into {1} placeholder in the message
     * @param p2 parameter to be substituted into {2} placeholder in the message
     * @param p3 parameter to be substituted into {3} placeholder in the message
     * @param p4 parameter to be substituted into {4} placeholder in the message
     * @param p5 parameter to be substituted into {5} placeholder in the message
     * @return message
     */
    public String generateMsg(int msgNum, int msgType, String p1, String p2, String p3, String p4,String p5)
    {
        // Unlike the other overloads, this one returns the formatted text instead of a
        // CxExceptionObject.
        CxVector params = new CxVector(5);
        params.addElement(p1);
        params.addElement(p2);
        params.addElement(p3);
        params.addElement(p4);
        params.addElement(p5);
        String msg = getMsg(msgNum, params, null);
        return msg;
    }

    /**
     * Creates a <CODE>CxExceptionObject</CODE> without reading
     * the message file.
     *
     * @param msgNum the numeric Message Number to be used
     * @param msg the text of the message to be used
     * @param msgType the type of message, whether an error or informational
     * @return the <CODE>CxExceptionObject</CODE> thus created
     */
    public CxExceptionObject generateMsg(int msgNum, String msg, int msgType)
    {
        return new CxExceptionObject(msgTag, msgNum, msgType, msg);
    }

    /**
     * Reads a message from the <CODE>CxMsgFormat</CODE>'s
     * default message file based on the given key.
     * If the message is not found in the file, generates a message
     * saying that the message was not found.
     * @param msgNum key associated with desired message message file
     * @return message with variables not substituted
     */
    public String getMsg(int msgNum)
    {
        return getMsg(msgNum, (CxVector)null, null);
    }

    /**
     * Substitutes variables from a vector into a message from the
     * default message file
     * based on the given key and
     * then returns the message.
     * If the message is not found in the file,
     * returns a message
     * saying that the message was not found.
     * The vector's elements are placed in order into
     * {1}...{n} reserved placeholders in the message text.
     * @param msgNum key associated with desired message
     * @param params list of parameters
     * @return message with variables substituted
     */
    public String getMsg(int msgNum, CxVector params)
    {
        return getMsg(msgNum, params, null);
    }

    /**
     * Substitutes variables from a vector into a message from the
     * default message file
     * based on the given key and
     * then returns the message.
     * If the message is not found in the file,
     * returns a message
     * saying that the message was not found.
     * @param msgNum key associated with desired message
     * @param params list of parameters
     * @param msgInfo text to append to the message, or null
     * @return message with variables substituted
     */
    private String getMsg(int msgNum, List params, String msgInfo)
    {
        String msgText = null;

        // The not-found message is formatted like real text, so it also gets the tag and msgInfo.
        msgText = unhashMsg(msgNum, false);
        if (msgText != null) {
            return formatMsg(msgNum, msgText, params, msgInfo);
        } else {
            return msgText;
        }
    }

    /**
     * unhashMsg - Gets message (or Explanation) from the in-memory hash.
     * @param code - Key number associated with desired message
     * @param explRequested - True if explanation is requested; else false for message
     * @return msgText - message text or explanation text
     */
    private String unhashMsg(int code, boolean explRequested)
    {
        // The key is the decimal text of the code; for example, 42 gives "42".
        String msgNum = (new Integer(code)).toString();
        MsgStruct locMsg = null;

        // If msgFileIndex was not created, value will indicate message not found.
        if(false == msgsIndexCreated){
            // This method never returns null. The result is the stored text, empty text, or the
            // not-found message.
            return msgNotFound(msgNum, msgFileName);
        }

        //Get the message info, if any, from the in-memory hash.
        locMsg = (MsgStruct) msgFileIndex.get(msgNum);

        if (null == locMsg) {
            return msgNotFound(msgNum, msgFileName);
        } else {
            if (explRequested) {
                String tmpMsgExpl = locMsg.getMsgExpl();
                if(tmpMsgExpl == null) {
                    tmpMsgExpl = ""; //$NON-NLS-1$
                }
                return tmpMsgExpl;
            } else {
                String tmpMsgText = locMsg.getMsgText();
                if(tmpMsgText == null) {
                    tmpMsgText = ""; //$NON-NLS-1$
                }
                return tmpMsgText;
            }
        }

    }

    /**
     * Test to see whether a message exists at all.
     * @param code message code
     * @return true if message exists, false otherwise
     */
    public final boolean msgExists(int code)
    {
        String msgNum = (new Integer(code)).toString();
        MsgStruct locMsg = null;

        // If msgFileIndex was not created, the message file is not there,
        // so the message can't exist.
        if(false == msgsIndexCreated){
            return false;
        }

        locMsg = (MsgStruct) msgFileIndex.get(msgNum);

        if(null == locMsg){
            return false;
        } else{
            return true;
        }

    }

    /**
     * Reads in the message and message explanation
     * that follow the current key line of the file and returns them
     * together in a <CODE>CxVector</CODE>.
     * If the end of the file is reached without any message text, returns null
     * @param msgNum the key number associated with desired message
     * @return vector with first element containing message and second
     *      element containing message explanation
     */
    private CxVector readMsg(String msgNum) throws IOException
    {
        CxStringBuffer msgText = new CxStringBuffer(100);

        //Read in the message text
        boolean endMsg = true;

        boolean tempBol = false;
        boolean msgFound;
        try {
            endMsg = true;
            // The endMsg test comes before readLine so that no line is consumed after a stopping
            // line is seen. The stopping line stays in aLine for the caller.
            while (endMsg == true && (aLine = in.readLine()) != null) {
                StringTokenizer mToken = new StringTokenizer(aLine);
                if (mToken.hasMoreTokens()) {
                    currToken = mToken.nextToken();
                    if (currToken.equals(EXPL)) {
                        endMsg = false;
                    } else {
                        // a numeric key starts the next message
                        char m = currToken.charAt(0);
                        // Any line whose first token starts with a digit ends the text and is
                        // taken as the next key, so message text cannot start a line with a digit.
                        if (isNumeric(currToken)) {
                            tempBol = true;
                            endMsg = false;
                        } else {
                            // check if it is a "#" or a character
                            if (m != '#') {
                                // Text lines are joined with no separator. For example, the lines
                                // "Cannot open" and " file {1}." give "Cannot open file {1}.".
                                msgText.append(aLine);
                            }
                        }
                    }
                }
            } // end message while
        } catch (IOException e) {
            throw e;
        }

        // Null means the end of the file was reached with no text at all. A key followed directly
        // by another key still yields a vector, with empty text.
        if (endMsg == true && msgText.length() <= 0) {
            return null;
        }

        CxVector msgVect = new CxVector(2);
        msgVect.addElement(msgText.toString());

        // Check current line to see whether explanation follows.
        CxStringBuffer msgExpl = new CxStringBuffer(100);

        if (tempBol == false) {
            if (endMsg != true) {
                msgFound = true;
                // Only the lines after the [EXPL] line form the explanation. Any text on the
                // [EXPL] line itself is not kept.
                if (currToken != null && currToken.equals(EXPL)) {

                    try {
                        // msgFound is tested before readLine so the next key line is left in aLine
                        // and currToken.
                        while (msgFound == true && (aLine = in.readLine()) != null) {
                            StringTokenizer mToken = new StringTokenizer(aLine);
                            if(mToken.hasMoreTokens()){
                                currToken = mToken.nextToken();
                                if(isNumeric(currToken)){
                                    msgFound = false;
                                }else {
                                    // check for a "#" character
                                    if (currToken.charAt(0) != '#') {
                                        msgExpl.append(aLine);
                                    }
                                }
                            }
                        }// end of while
                    } catch (IOException e) {
                        throw e;
                    }

                } //end of checking for explanation
            }
            // The vector always has two elements, text first and explanation second, and either
            // may be empty.
            msgVect.addElement(msgExpl.toString());
            return msgVect;
        } else {
            // The next key line has already been read, so no explanation follows and it stays
            // empty.
            msgVect.addElement(msgExpl.toString());
            return msgVect;
        }
    }

    /** Replaces each carriage return, and each carriage return
     * followed by a line feed, with the platform line separator
     * @param originalString original string
     * @return original string modified by the replacement
     */
    private static final String replaceEmbeddedCarriageReturn(String originalString) {
        int originalStringLength=originalString.length();
        char[] msgTextAsCharArray = new char[originalStringLength];
        CxStringBuffer newMsgText = new CxStringBuffer(originalStringLength);
        originalString.getChars(0, originalStringLength, msgTextAsCharArray, 0);
        // "a\r\nb" and "a\rb" both become "a", the line separator, then "b". A lone "\n" is copied
        // unchanged, and empty input gives empty output.
        for (int i=0; i<originalStringLength; i++) {
            if (msgTextAsCharArray[i] == '\r') {
                // A "\r" at the end has no following character to check.
                if (i==originalStringLength-1) {
                    newMsgText.append(LINE_SEPARATOR);
                } else {
                    if (msgTextAsCharArray[i+1] == '\n') {
                        i++;
                    }
                    newMsgText.append(LINE_SEPARATOR);
                }
            } else {
                newMsgText.append(msgTextAsCharArray[i]);
            }
        }
        return newMsgText.toString();
    }

    /**
     * Takes a given message text and a list of parameters to substitute
     * into the message and returns the substituted message.
     * Currently, {1} through {n}
     * are reserved to indicate where to place which parameter.
     * For example, the parameter at column 1 in the
     * vector is placed in the {1}
     * position in the message.
     *
     * Carriage returns in the message text are first replaced
     * with the platform line separator.
     *
     * If the params parameter is empty, use the input msgText.
     *
     * @param msgNum message code
     * @param msgText text for variables to substitute
     * @param params list of parameters
     * @param msgInfo text to append to the message, or null
     * @return message with variables substituted
     */
    private String formatMsg(int msgNum, String msgText, List params, String msgInfo)
    {
        // Example: tag "T: ", text "File {1} missing", params ["a.txt"] and msgInfo "x" give "T:
        // File a.txt missing [info]::x".
        CxStringBuffer sBuf = new CxStringBuffer();

        int intCurly = 0;
        int i2Curly = 0;

        String sLocFile = msgText;
        Integer num = new Integer(msgNum);

        //replace carriage returns with the line separator
        sLocFile = replaceEmbeddedCarriageReturn(sLocFile);

        // Pack the message with the tag that was input into the constructor
        sBuf.append(msgTag);

        // With no parameters the text is used as it is, and placeholders such as {1} stay literal.
        if (params == null || params.size() == 0 || sLocFile.length() == 0) {
            sBuf.append(sLocFile);
        } else {

            int paramCount = params.size();
            //until the message is finished
            StringTokenizer st;
            String sTmp;
            // This condition is always true, so the loop ends only through break or return. The
            // tokenizer keeps "{" as a token, so rejoining the remaining tokens restores the text
            // after the first brace.
            while ((st = new StringTokenizer(sLocFile, OPEN_BRACE_STRING, true)) != null){
                sTmp = st.nextToken();
                if (st.hasMoreTokens()) {
                    //if the message does not have a curley before it
                    if (!(sTmp.equals(OPEN_BRACE_STRING))) {
                        sBuf.append(sTmp);
                        sTmp = st.nextToken();
                    }

                    // A "{" at the very end of the text is copied and the result is returned at
                    // once.
                    if(sTmp.equals(OPEN_BRACE_STRING)&& !(st.hasMoreTokens())) {
                        sBuf.append(OPEN_BRACE_STRING);
                        return sBuf.toString();
                    }

                    // if there is still more
                    if (st.hasMoreTokens()) {
                        sLocFile = st.nextToken();
                    }

                    //combine the message tokens
                    while (st.hasMoreTokens()) {
                        sLocFile = sLocFile.concat(st.nextToken());
                    }

                    // split the new message into number, clrcurly and stuff
                    StringTokenizer sParam = new StringTokenizer(sLocFile, CLOSE_BRACE_STRING, true);

                    // set the current token
                    String sCurrParam = sParam.nextToken();

                    //make sure there are no more
                    if (!(sParam.hasMoreTokens())) {
                        // A "{" with no later "}" is copied along with the rest of the text, and
                        // the result is returned at once.
                        sBuf.append(OPEN_BRACE_STRING);
                        sBuf.append(sCurrParam);
                        return sBuf.toString();
                    }

                    try {
                        Integer mInt = new Integer(sCurrParam);
                        //verify that the parm number is within the bounds of the paramters passed in
                        if (!((mInt.intValue()-1 > paramCount-1) || (mInt.intValue()-1 < 0))) {
                            try {
                                Object curParam = params.get(mInt.intValue()-1);
                                // A null parameter is replaced by nothing.
                                if (curParam != null) {
                                    sBuf.append(curParam);
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                sBuf.append(OPEN_BRACE_STRING);
                                sBuf.append(sCurrParam);
                                sBuf.append(CLOSE_BRACE_STRING);
                            }

                        } else {
                            sBuf.append(OPEN_BRACE_STRING);
                            sBuf.append(sCurrParam);
                            sBuf.append(CLOSE_BRACE_STRING);
                        } // end of insert parm part
                    } catch (NumberFormatException e) {
                        // A placeholder that is not an integer, such as {name} or { 1}, is copied
                        // back unchanged.
                        sBuf.append(OPEN_BRACE_STRING);
                        sBuf.append(sCurrParam);
                        sBuf.append(CLOSE_BRACE_STRING);
                    }

                    //get rid of the closing curly
                    sParam.nextToken();
                    // Text ending right after a "}" leaves nothing to append after the loop.
                    if (!(sParam.hasMoreTokens())) {
                        sLocFile = null;
                        break;
                    }

                    // set the message text to the last part of the string
                    sLocFile = sParam.nextToken();

                    //if there is more, combine them
                    while (sParam.hasMoreTokens()) {
                        sLocFile = sLocFile.concat(sParam.nextToken());
                    }

                } else {
                    break;
                }

            }//end of while

            if (sLocFile != null) {
                sBuf.append(sLocFile);
            }
        }
        if (msgInfo != null) {
            // msgInfo always follows this fixed separator, even when it is empty.
            sBuf.append(" [info]::"); //$NON-NLS-1$
            sBuf.append(msgInfo);
        }
        return sBuf.toString();
    }

    /**
     * Convenience method for creating
     *      a vector representing a parameter list
     *      ready for insertion into the message's placeholders
     * @param param1 Object for {1} parameter in the message
     * @param param2 Object for {2} parameter in the message
     * @return vector containing the parameter list
     */
    public static CxVector createParamList(Object param1, Object param2){
        // Elements are added in argument order, so param1 fills {1}. Null arguments are kept and
        // substitute as nothing.
        CxVector params = new CxVector();
        params.addElement(param1);
        params.addElement(param2);
        return params;
    }

    /**
     * Convenience method for creating
     *      a vector representing a parameter list
     *      ready for insertion into the message's placeholders
     * @param param1 Object for {1} parameter in the message
     * @param param2 Object for {2} parameter in the message
     * @param param3 Object for {3} parameter in the message
     * @return vector containing the parameter list
     */
    public static CxVector createParamList(Object param1, Object param2, Object param3){
        CxVector params = new CxVector();
        params.addElement(param1);
        params.addElement(param2);
        params.addElement(param3);
        return params;
    }

    /**
     * Convenience method for creating
     *      a vector representing a parameter list
     *      ready for insertion into the message's placeholders
     * @param param1 Object for {1} parameter in the message
     * @param param2 Object for {2} parameter in the message
     * @param param3 Object for {3} parameter in the message
     * @param param4 Object for {4} parameter in the message
     * @return vector containing the parameter list
     */
    public static CxVector createParamList(Object param1, Object param2, Object param3,
                                            Object param4) {
        CxVector params = new CxVector();
        params.addElement(param1);
        params.addElement(param2);
        params.addElement(param3);
        params.addElement(param4);
        return params;
    }

    /**
     * Convenience method for creating
     *      a vector representing a parameter list
     *      ready for insertion into the message's placeholders
     * @param param1 Object for {1} parameter in the message
     * @param param2 Object for {2} parameter in the message
     * @param param3 Object for {3} parameter in the message
     * @param param4 Object for {4} parameter in the message
     * @param param5 Object for {5} parameter in the message
     * @return vector containing the parameter list
     */
    public static CxVector createParamList(Object param1, Object param2, Object param3,
                                            Object param4, Object param5) {
        CxVector params = new CxVector();
        params.addElement(param1);
        params.addElement(param2);
        params.addElement(param3);
        params.addElement(param4);
        params.addElement(param5);
        return params;
    }

    /**
     * Return the true name of the message file accessed by this <CODE>
     * CxMsgFormat</CODE>, after
     * all substitutions from locale-based naming conventions have
     * been made.
     * @return filename of message file
     */
    public String getMsgFileName() { return msgFileName; }

    /**
     * Loads a CxMsgFormat object using a flat message file.
     * @param msgFileName name of flat message file
     */
    private void createMsgFileIndex(String msgFileName)
    {
        String msgNum = null;
        String locMsgFileName = null;
        CxVector locMsgVect = null;
        MsgStruct locMsg = null;

        // The MalformedInputException handler must stay ahead of the IOException handler: it is a
        // subclass of IOException, and a catch placed after its superclass's catch would not
        // compile.
        try {
            locMsgFileName = FormatFileName.getLocalFileName(msgFileName);
            //message files are read as UTF8
            in = new BufferedReader(new InputStreamReader(new FileInputStream(locMsgFileName), "UTF8"), 8192); //$NON-NLS-1$
            aLine = in.readLine();

            // read the line if it isn't null
            // get the token - if its numeric - add it to the hashtable
            //      hash key - msg ID, value is the MsgStruct object
            // read the next line and start again.
            // when no more lines, then stop processing
            while (aLine != null) {
                StringTokenizer mToken = new StringTokenizer(aLine);
                if (mToken.hasMoreTokens()) {
                    currToken = mToken.nextToken();
                    if (isNumeric(currToken)) {
                        msgNum = new String(currToken);
                        // readMsg consumes the lines of this message and leaves aLine at the next
                        // key line or null, so this branch reads no line itself.
                        locMsgVect = readMsg(msgNum);
                        if (null == locMsgVect) {
                            // A null vector means end of file. aLine is null by now, so continue
                            // leaves the loop.
                            continue;
                        }
                        locMsg = new MsgStruct((String) locMsgVect.elementAt(0), (String) locMsgVect.elementAt(1));
                        // A key that appears twice keeps the later entry. Keys are stored as
                        // written, so "0042" is never found by code 42.
                        msgFileIndex.put(msgNum, locMsg);
                        locMsgVect = null;
                    } else {
                        aLine = in.readLine();
                    }
                } else {
                    aLine = in.readLine();
                }
                if (aLine == null) {
                    break;
                }
            }
            // This is set only when the whole file was read. After any read error it stays false,
            // and every lookup reports the message as not found, even for entries already stored.
            msgsIndexCreated = true;
        } catch (MalformedInputException e) {
            // Report only for the required message files.
            for (int i=0; i<REQD_MSG_FILES.length; i++)
            {
                // Load failures are printed only for file names that end, ignoring case, in one of
                // REQD_MSG_FILES. For any other file they pass silently.
                if(msgFileName.toUpperCase().endsWith(REQD_MSG_FILES[i].toUpperCase()))
                {
                    System.out.println(msgFileName + " is malformed." + " Check to make sure that this is a UTF8 file."); //$NON-NLS-1$ //$NON-NLS-2$
                    break;
                }
            }
        } catch (IOException e) {
            // Report only for the required message files.
            for (int i=0; i<REQD_MSG_FILES.length; i++)
            {
                if(msgFileName.toUpperCase().endsWith(REQD_MSG_FILES[i].toUpperCase()))
                {
                    System.out.println("Cannot find or read message file " + msgFileName); //$NON-NLS-1$
                    break;
                }
            }
        } finally {
            // The reader is closed and cleared on every path, so it is held only while loading.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    System.out.println("Could not close message file " + msgFileName + ". Reason: " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
            in = null;
        }
    }



    private String msgNotFound(String msgNum, String msgFileNm)
    {
        // For example, key "42" and file "msgs/Foo.txt" give "Message key 42 :: msgs/Foo.txt does
        // not contain the text for this message."
        String tmpMsg = "Message key "; //$NON-NLS-1$
        tmpMsg = tmpMsg.concat(msgNum);
        tmpMsg = tmpMsg.concat(" :: "); //$NON-NLS-1$
        tmpMsg = tmpMsg.concat(msgFileNm);
        tmpMsg = tmpMsg.concat(" does not contain the text for this message."); //$NON-NLS-1$

        return tmpMsg;
    }

    /**
     * Checks to see if the given string is a number by comparing
     * its first character with numeric characters
     * @param token token to check for number
     * @return true if token represents a number, false otherwise
     */
    private boolean isNumeric(String token)
    {
         if (token == null) {
             return false;
         }

         // Only the first character is checked, so "12ab" counts as a key. An empty token would
         // throw here, but callers pass StringTokenizer tokens, which are never empty.
         char n = token.charAt(0);

         if ((n >= '0') && ( n <= '9')) {
            return true;
         } else {
            return false;
         }
    }


    /**
     * Sets the explanation of the given message
     * @param msgObj message for which explanation is desired
     * @return same message, now with explanation
     */
    public CxExceptionObject getExpl(CxExceptionObject msgObj) {
        // A message with no explanation gives empty text, and an unknown number gives the
        // not-found message.
        msgObj.setExpl(unhashMsg(msgObj.getMsgNumber(), true));
        return msgObj;
    }

    /**
     * Returns a <CODE>CxExceptionObject</CODE> holding the explanation
     * of the message which matches the given message number.
     *
     * @param msgNum message key
     * @return <CODE>CxExceptionObject</CODE> for message
     */
    public CxExceptionObject getExpl(int msgNum) {
        String expl = unhashMsg(msgNum, true);
        CxExceptionObject obj =
            new CxExceptionObject(msgTag, msgNum, XRD_UNKNOWN, ""); //$NON-NLS-1$
        obj.setExpl(expl);
        return obj;
    }

    /**
     * Release resources explicitly before being garbage collected
     */
    public void finalize() {
        try {
            if (in != null) in.close();
        } catch (IOException e) {;}
    }

    /** wasMsgsIndexCreated
     * @return the value of the msgsIndexCreated variable
     */
    public boolean wasMsgsIndexCreated(){
        return msgsIndexCreated;
    }
}
