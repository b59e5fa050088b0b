package Model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class to generate message exception objects from a message file.
 * 
 */
public class ModelMsgFormat
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003."; //$NON-NLS-1$

    //----------
    // Constants
    //----------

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

    private static final String EXPL = "[EXPL]"; //$NON-NLS-1$

    //----------
    // Inner class to store messages from message file
    //----------
    private class MsgStruct
    {
        String msgText, msgExpl;

        public MsgStruct(String msgText, String msgExpl)
        {
            this.msgText = msgText;
            this.msgExpl = msgExpl;
        }

        public String getMsgText()
        {
            return msgText;
        }

        public String getMsgExpl()
        {
            return msgExpl;
        }
    }

    //----------
    // Class Variables
    //----------

    private static final String[] REQD_MSG_FILES =
    { "CodeGenerationMessages.txt" }; //$NON-NLS-1$

    private final static String STR_WARNING = "Warning";
    private final static String STR_INT_WARNING = "Internal Warning";
    private final static String STR_INT_INFO = "Internal Info";
    private final static String STR_TRACE = "Trace";
    private final static String STR_INFO = "Info";
    private final static String STR_ERROR = "Error";
    private final static String STR_FATAL = "Fatal Error";
    private final static String STR_INT_ERROR = "Internal Error";
    private final static String STR_INT_FATAL = "Internal Fatal Error";
    private final static String STR_URGENTWARNING = "Urgent Warning";

    public final static String LINE_SEPARATOR = System.getProperty("line.separator");
    public final static String EMPTY_STRING = "";
    private static final String BLANK_STRING = " ";
    private static final String PERIOD_STRING = ".";
    private static final String OPEN_BRACE_STRING = "{";
    private static final String CLOSE_BRACE_STRING = "}";

    //----------
    // Instance Variables
    //----------

    private String msgFileName;
    //The name of the message file in use.
    //  This may be a locale-specific file name.

    private String msgTag;
    //The message tag (ex: LGEN)

    private Hashtable msgFileIndex;
    //Hashtable used to store the index of information in the message file.

    private boolean msgsIndexCreated = false;
    //Indicator used to remember whether creation of the message Index was successful.

    private BufferedReader in;

    private String aLine;
    private String currToken;

    //----------
    // Constructors
    //----------

    /*
     * Constructor using the global locale
     */
    public ModelMsgFormat(String fileName, String msgTag)
    {
        this(fileName, msgTag, ModelContext.getGlobalLocale());
        return;
    }

    /*
     * Constructor which allows to specify a locale to use
     */
    public ModelMsgFormat(String fileName, String msgTag, String localeId)
    {
        this.msgTag = msgTag;

        msgFileIndex = new Hashtable();

        //find the message file to use and process it into a message index.

        String fullLocaleSpecifier = null;
        // A null locale means only the plain file name is tried.
        if (localeId == null)
            fullLocaleSpecifier = ModelMsgFormat.EMPTY_STRING;
        else
            fullLocaleSpecifier = BLANK_STRING + localeId;

        //Search from the most specific locale suffix down to the plain file name,
        //  e.g. "xyz en_US.mtd" first, then "xyz.mtd".

        String search, searchStart, searchEnding;
        search = null;
        searchStart = null;
        searchEnding = null;

        //split the passed in file name into two assuming 1st one is the root
        int lastPeriodIndex = fileName.lastIndexOf(PERIOD_STRING);
        // Only the last period splits the name, so "a.b.txt" keeps "a.b" as the root; a name with
        // no period gets the locale appended at the end.
        if (lastPeriodIndex >= 0)
        {
            searchStart = fileName.substring(0, lastPeriodIndex); //1st part
            searchEnding = fileName.substring(lastPeriodIndex); //period and remaining
        }
        else
        {
            searchStart = fileName;
            searchEnding = EMPTY_STRING;
        }

        for (;;)
        {
            // Each pass tries root + locale suffix + extension, e.g. root "msgs", specifier " en
            // US" and ".txt" give "msgs en US.txt", then "msgs en.txt", then "msgs.txt".
            search = new StringBuffer().append(searchStart).append(fullLocaleSpecifier).append(searchEnding).toString();

            File currentFile = new File(search);

            if (currentFile.exists())
                //found a valid locale specific message file -> use it
                break;

            //The file for the current search criteria did not exist, so reduce
            //  the locale specifier by its last blank-separated part.

            int lastBlankIndex = fullLocaleSpecifier.lastIndexOf(BLANK_STRING);

            // When no blank is left the specifier is empty and the plain file name was just tried;
            // that name is kept even if it does not exist, and index creation then fails.
            if (lastBlankIndex < 0)
                //there is no scope of locale to change, therefore the last
                //  file name tried is used.
                break;

            //reducing scope of locale, also know as making search more "general".
            fullLocaleSpecifier = fullLocaleSpecifier.substring(0, lastBlankIndex);
        }

        msgFileName = search;

        // Reads the whole file now; a read failure leaves msgsIndexCreated false and later lookups
        // return the not-found text.
        createMsgFileIndex(msgFileName);
    }

    //------------
    // Instance Methods
    //------------

    /*
      *  Get the message prefix for this severity.
      *  @param severity  One of the XRD_xxx severities.
     */
    public String getMsgPrefix(int severity)
    {
        // The tag and severity word are joined with no separator; an unknown severity yields the
        // tag alone.
        StringBuffer msgPrefix = new StringBuffer();
        msgPrefix.append(msgTag);

        switch (severity)
        {
            case XRD_WARNING :
                msgPrefix.append(STR_WARNING);
                break;
            case XRD_INT_WARNING :
                msgPrefix.append(STR_INT_WARNING);
                break;
            case XRD_INT_INFO :
                msgPrefix.append(STR_INT_INFO);
                break;
            case XRD_TRACE :
                msgPrefix.append(STR_TRACE);
                break;
            case XRD_INFO :
                msgPrefix.append(STR_INFO);
                break;
            case XRD_ERROR :
                msgPrefix.append(STR_ERROR);
                break;
            case XRD_FATAL :
                msgPrefix.append(STR_FATAL);
                break;
            case XRD_INT_ERROR :
                msgPrefix.append(STR_INT_ERROR);
                break;
            case XRD_INT_FATAL :
                msgPrefix.append(STR_INT_FATAL);
                break;
            case XRD_URGENTWARNING :
                msgPrefix.append(STR_URGENTWARNING);
                break;
            default :
                break;
        }

        return msgPrefix.toString();
    }

    /*
     * Returns a string that identifies a message in the message file and substitutes the
     * message with the given parameter.
     * @param msgID message id
     * @param severity one of XRD_xxx
     * @param v vector of strings to be substituted into the message in question.
     *        Each string is used to replace the appropriate {n} in the message.
     * @param info the addition information to display
     */
    public ModelExceptionObject generateMsg(int msgID, int severity, Vector v, String info)
    {
        String msg = getMsg(msgID, severity, v, info);
        return new ModelExceptionObject(msgTag, msgID, severity, msg);
    }

    /*
     * Returns a string that identifies a message in the message file and substitutes the
     * message with the given parameter.
     * @param msgID message id
     * @param severity one of XRD_xxx
     */
    public ModelExceptionObject generateMsg(int msgID, int severity)
    {
        // The cast picks the Vector overload, which a bare null would make ambiguous among the
        // String overloads.
        return (generateMsg(msgID, severity, (Vector) null, null));
    }

    /*
     * Returns a string that identifies a message in the message file and substitutes the
     * message with the given parameter.
     * @param msgID message id
     * @param severity one of XRD_xxx
     * @param parm1 first parameter to be substituted into {1}
     */
    public ModelExceptionObject generateMsg(int msgID, int severity, String parm1)
    {
        String msg = null;
        // The single value fills {1}; a null value is skipped when formatting, leaving nothing in
        // its place.
        Vector v = new Vector(1);
        v.addElement(parm1);
        msg = getMsg(msgID, severity, v, null);
        return new ModelExceptionObject(msgTag, msgID, severity, msg);
    }

    /*
     * Generate Msg with two parameters substituted into {1} and {2}
     */
    public ModelExceptionObject generateMsg(int msgID, int severity, String parm1, String parm2)
    {
        String msg = null;
        Vector v = new Vector(2);
        v.addElement(parm1);
        v.addElement(parm2);
        msg = getMsg(msgID, severity, v, null);
        return new ModelExceptionObject(msgTag, msgID, severity, msg);
    }

    private String getMsg(int msgID, int severity, List parms, String info)
    {
        Object parm = null;
        // The message text, never the explanation, is formatted.
        String msgText = unhashMsg(msgID, false);

        if (msgText != null)
            msgText = formatMsg(msgID, msgText, severity, parms, info);

        return msgText;
    }

    private String unhashMsg(int msgID, boolean unhashExplanatoryText)
    {
        MsgStruct msgIndexStruct;
        // The key is the decimal text of the id, matching how keys are stored from the message
        // file, so 42 looks up "42".
        String key = (new Integer(msgID)).toString();

        // A failed index build leaves the table empty, so every lookup reports the message as not
        // found instead of throwing.
        if (false == msgsIndexCreated)
            //this means that creating the index failed
            return msgNotFound(key, msgFileName);

        msgIndexStruct = (MsgStruct) msgFileIndex.get(key);

        if (null == msgIndexStruct)
            //message not found in message index
            return msgNotFound(key, msgFileName);

        if (unhashExplanatoryText)
        {
            String msgExpl = msgIndexStruct.getMsgExpl();
            // A missing explanation or text becomes the empty string, so callers get null only
            // through getMsg on a missing text, which cannot happen here.
            return (msgExpl == null ? ModelMsgFormat.EMPTY_STRING : msgExpl);
        }
        else
        {
            String msgText = msgIndexStruct.getMsgText();
            return (msgText == null ? ModelMsgFormat.EMPTY_STRING : msgText);
        }
    }

    //Reads a message from the message file, assumes the msg key was already read.
    //May encounter EOF -> return null if EOF is reached immediately
    //  or when msgText is empty (meaning current msg could not be read)
    //Returns msg structure as a vector of 2 elements: first is MsgText, second is MsgExpl.
    // In some cases msgText will be an empty string if it was not present.
    private Vector readMsg(String msgKey) throws IOException
    {
        Object parm = null;

        StringBuffer msgText = new StringBuffer(100);
        boolean msgTextRead = true;
        String msgNum = null;
        boolean msgNumRead = false;
        StringBuffer msgExpl = null;
        boolean msgExplRead = true;

        try
        {
            //read in the text until 1) found explanation, 2) found msg num, or 3) EOF
            while (msgTextRead == true && (aLine = in.readLine()) != null)
            {
                StringTokenizer st = new StringTokenizer(aLine);
                if (st.hasMoreTokens())
                {
                    currToken = st.nextToken();

                    if (currToken.equals(EXPL))
                    {
                        msgTextRead = false;
                    }
                    else if (isNumeric(currToken))
                    { //next msg already reached 
                        msgTextRead = false;
                        msgNumRead = true;
                    }
                    else //for performance, create a string from the pieces until "explanation" or #num msgKey
                    {
                        // Lines are appended without separators, so multi-line text is joined
                        // directly.
                        if (currToken.charAt(0) != '#') //eliminate # (msg file comments preceded by #)
                            msgText.append(aLine);
                    }
                }
            }
        }
        catch (IOException e)
        {
            throw e;
        }

        // Only end of file with no text collected returns null; text ending at a marker is kept
        // even if empty.
        if (msgTextRead && (msgText == null || msgText.length() <= 0))
        {
            //if the msg text was never read at all then bad msg file
            msgText = null;
            return (null);
        }

        Vector msg = new Vector(2);

        msg.addElement(msgText.toString());
        msgText = null;

        //Everything beyond this point must only be executed if bad file
        // or if there was an explanation portion read
        msgExpl = new StringBuffer(100);

        // Reached only when the first loop stopped on [EXPL]; stopping on a number or at end of
        // file gives an empty explanation.
        if (msgNumRead == false && msgTextRead == false)
        { //there was explanation text
            //go into loop to read actual explanation.
            msgExplRead = true;
            //the explanation token was already read in the previous loop
            if (currToken != null && currToken.equals(EXPL))
            {
                try
                {
                    //read in the text until EOF or next msg
                    while (msgExplRead == true && (aLine = in.readLine()) != null)
                    {
                        StringTokenizer st = new StringTokenizer(aLine);
                        if (st.hasMoreTokens())
                        {
                            currToken = st.nextToken();
                            // The first token that starts with a digit ends the explanation and is
                            // left in currToken for the caller as the next key.
                            if (isNumeric(currToken))
                            { //next msg num reached
                                msgExplRead = false;
                                msgNumRead = true;
                            }
                            else //for performance, create a string from the pieces until #num msgKey
                            {
                                if (currToken.charAt(0) != '#') //eliminate # (msg file comments preceded by #)
                                    msgExpl.append(aLine);
                            }
                        }
                    }
                }
                catch (IOException e)
                {
                    throw e;
                }
            }
            msg.addElement(msgExpl.toString());
            msgExpl = null;

        }
        else //truly no explanation
            msg.addElement(msgExpl.toString());
        msgExpl = null;
        return (msg);
    }

    // Replace any embedded carriage return (\r), together with a following
    // new line (\n) if present, with the system line separator (LINE_SEPARATOR).
    private final static String replaceEmbeddedCarriageReturn(String s)
    {
        // Handles "\r\n" and a lone "\r" the same way, so "a\r\nb" and "a\rb" both become a, the
        // separator, b; a lone "\n" is kept as is.
        int len = s.length();
        char[] c = new char[len];
        StringBuffer result = new StringBuffer(len);

        // Get the string into a char array.
        s.getChars(0, len, c, 0);

        for (int i = 0; i < len; ++i)
        {
            if (c[i] == '\r')
            {
                // The bounds check guards the c[i + 1] lookahead below.
                if ((i == len - 1))
                {
                    // A trailing carriage return is replaced as well.
                    result.append(ModelMsgFormat.LINE_SEPARATOR);
                } else
                {
                    // Skip the new line char if present.
                    if (c[i + 1] == '\n') ++i;
                    result.append(ModelMsgFormat.LINE_SEPARATOR);
                }
            } else
            {
                // put back the char from message text
                result.append(c[i]);
            }
        }

        return result.toString();
    }

    private String formatMsg(int msgID, String msgText, int severity, List parms, String info)
    {
        StringBuffer formattedMsg = new StringBuffer();
        StringTokenizer st;
        String token;
        Object parm = null;

        //run through the message text and look for {1}, {2},... and replace with matching strings

        String strMsgID = null;
        int currParm = 0;
        int numParms = 0;
        String strMsgText = null;

        StringBuffer temp = null;

        strMsgID = (new Integer(msgID)).toString();

        currParm = 0; //the current parameter being replaced
        numParms = 0; //the number of parameters used in the message
        // Line endings are normalized before substitution, so parameter values are never
        // rewritten.
        strMsgText = ModelMsgFormat.replaceEmbeddedCarriageReturn(msgText);

        // Every result starts with the tag and nothing between it and the text.
        formattedMsg.append(msgTag);

        //Replace all matching parms found (subst for {x}).  Stop if unmatched braces {} found or
        //  there are no more replacable parms (matching # and parms) OR there are no parms from beginning.

        if (parms != null && parms.size() != 0 && strMsgText.length() != 0)
        {
            numParms = parms.size();

            //store a copy of string tokenizer so can reuse w/ replacement
            while ((st = new StringTokenizer(strMsgText, OPEN_BRACE_STRING, true)) != null)
            {
                token = st.nextToken();

                // Text with no "{" left is appended after the loop through strMsgText.
                if (st.hasMoreTokens() == false)
                    //no more braces -> leave since nothing more substitutions
                    break;

                //process the next part, but check to see if brace was there first
                if (token.equals(OPEN_BRACE_STRING) == false)
                {
                    //no brace found at start so append
                    formattedMsg.append(token);
                    //grab next token and process
                    token = st.nextToken();
                }

                // A "{" at the very end is copied literally.
                if (token.equals(OPEN_BRACE_STRING) && st.hasMoreTokens() == false)
                {
                    //found only a brace -> append and leave since no more parms
                    formattedMsg.append(OPEN_BRACE_STRING);
                    //must return right away, otherwise will cause a null ptr exception
                    return formattedMsg.toString();
                }

                //else if more tokens, then either have  numericVal + rest  or rest
                if (st.hasMoreTokens())
                    strMsgText = st.nextToken();

                while (st.hasMoreTokens())
                    strMsgText = strMsgText.concat(st.nextToken());

                //strMsgText now holds the text after the open brace
                //process the number before } (lookahead a bit)
                StringTokenizer st2 = new StringTokenizer(strMsgText, CLOSE_BRACE_STRING, true);

                token = st2.nextToken();

                // A "{" with no later "}" is copied with the rest of the text unchanged.
                if (st2.hasMoreTokens() == false)
                { //if no braces found, just append
                    formattedMsg.append(OPEN_BRACE_STRING);
                    formattedMsg.append(token);
                    return formattedMsg.toString();
                }

                //now have, within strMsgText, numeric + rest of text after brace, and must
                //  replace everything between braces and numeric w/ matching value
                //   ex: 1}x, I have 2 hands -> but have to find 1 in {1}x and replace it
                //        AND put cursor column at x while doing it.
                try
                {
                    // Numbers are 1-based: {1} takes parms.get(0); {0}, negatives, values past the
                    // list size and non-numbers are copied back literally as "{token}".
                    Integer intToken = new Integer(token);
                    currParm = intToken.intValue();

                    --currParm;
                    if (currParm > numParms - 1 || currParm < 0)
                    {
                        formattedMsg.append(OPEN_BRACE_STRING);
                        formattedMsg.append(token);
                        formattedMsg.append(CLOSE_BRACE_STRING);
                    }
                    else
                    {
                        try
                        {
                            ++currParm;
                            Object tempParm = parms.get(intToken.intValue() - 1);
                            // A null parameter is replaced by nothing, so "{1}" disappears.
                            if (tempParm != null)
                                formattedMsg.append(tempParm);

                        }
                        catch (ArrayIndexOutOfBoundsException ae_ex)
                        {
                            formattedMsg.append(OPEN_BRACE_STRING);
                            formattedMsg.append(token);
                            formattedMsg.append(CLOSE_BRACE_STRING);
                        }
                    }
                }
                catch (NumberFormatException nfe)
                {
                    formattedMsg.append(OPEN_BRACE_STRING);
                    formattedMsg.append(token);
                    formattedMsg.append(CLOSE_BRACE_STRING);
                }

                st2.nextToken(); //gets past close-brace
                // A "}" ending the text leaves nothing to append, so strMsgText is cleared before
                // leaving.
                if (st2.hasMoreTokens() == false) //nothing left after the close-brace -> leave
                {
                    strMsgText = null;
                    break;
                }

                strMsgText = st2.nextToken();

                while (st2.hasMoreTokens())
                    strMsgText = strMsgText.concat(st2.nextToken());
            }

            //only append if unprocessed leftovers (for the case when no open braces were found and not even 1st nextToken() part)
            if (strMsgText != null)
                formattedMsg.append(strMsgText);
        }
        else
            formattedMsg.append(strMsgText);

        // Extra info goes after the message, e.g. "... [info]::detail".
        if (info != null)
        {
            formattedMsg.append(" [info]::"); //$NON-NLS-1$
            formattedMsg.append(info);
        }

        return formattedMsg.toString();
    }

    private void createMsgFileIndex(String msgFileName)
    {
        MsgStruct msgIndexStruct;
        Object parm = null;

        try
        {
            // get the local file reference for this message file.

            String localFileName = FormatFileName.getLocalFileName(msgFileName);
            in = new BufferedReader(new FileReader(localFileName), 8192);

            // The first token of the first line primes currToken, which the loop uses to tell keys
            // from other lines.
            aLine = in.readLine();

            if (aLine != null)
            {
                StringTokenizer st = new StringTokenizer(aLine);

                if (st.hasMoreTokens())
                {
                    currToken = st.nextToken();
                }
            }

            // Read tokens and store message's key, text and (optionally) explanation
            //  in the hashtable msgFileIndex.
            String msgKey;
            Vector msg = null;

            while (aLine != null)
            {
                // A line whose first token starts with a digit is a key; readMsg consumes the
                // lines up to the next key and leaves that key in currToken.
                if (isNumeric(currToken))
                { //the token is a message key
                    msgKey = new String(currToken);
                    msg = readMsg(msgKey);
                    // readMsg returns null only at end of file with no text, and aLine is then
                    // null, so the loop ends next check.
                    if (msg == null)
                    {
                        //solely for extra safety
                        continue;
                    }
                    msgIndexStruct = new MsgStruct((String) msg.elementAt(0), (String) msg.elementAt(1));
                    // A repeated key replaces the earlier entry.
                    msgFileIndex.put(msgKey, msgIndexStruct);
                }
                else
                {
                    //skip the tokens until msg # found
                    aLine = in.readLine();
                    if (aLine == null)
                    {
                        break;
                    }
                    StringTokenizer st = new StringTokenizer(aLine);

                    if (st.hasMoreTokens())
                    {
                        currToken = st.nextToken();
                    }
                }
            }
            msgsIndexCreated = true;
        }
        catch (IOException e)
        {
            // The CodeGenerationMessages.txt is a required message file. If it can't be read,
            // print the following message.

            for (int i = 0; i < REQD_MSG_FILES.length; i++)
            {
                // Only the required file name, matched case-insensitively at the end of the path,
                // gets a console notice; other failures are silent.
                if (msgFileName.toUpperCase().endsWith(REQD_MSG_FILES[i].toUpperCase())) // found it
                {
                    System.out.println("Cannot find or read message file " + msgFileName); //$NON-NLS-1$
                    return;
                }
            }
        }
        finally
        {
            // The reader is shared with readMsg, so it is closed and cleared here after the file
            // is indexed.
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException ioe)
                {
                    System.out.println("Could not close message file " + msgFileName + ". Reason: " + ioe.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
            in = null;
        }
    }

    private String msgNotFound(String msgKey, String msgFileName)
    {
        return "Message key ".concat(msgKey).concat(" :: ").concat(msgFileName).concat(
                " does not contain the text for this message.");
    }

    /**
     * A null token counts as not a key.
     */
    private boolean isNumeric(String number)
    {
        if (number == null)
            return false;
        // Only the first character is checked, so "12abc" counts as a key; an empty string throws
        // here.
        char numstr = number.charAt(0);
        if (numstr >= '0' && numstr <= '9')
            return true;
        return false;
    }
}
