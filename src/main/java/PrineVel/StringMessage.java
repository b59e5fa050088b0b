package PrineVel;

import PrineVel.Exceptions.SerializationVersionFormatException;

/**
 * The StringMessage object builds and parses delimited string messages
 * whose fields are written as "length<x>value", where <x> is the
 * field delimiter. It can also be used only to calculate the length
 * of a message without building it.
 */
public class StringMessage
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Mode in which appended fields only add to the computed message length.
     */
    public final static int LENGTH_CALCULATION_MODE = -1;

    /**
     * Mode in which appended fields are written to the message.
     */
    public final static int MESSAGE_BUILD_MODE = -2;

    /**
     * Position of header in transport message string.
     */
    public final static int HEADER_POSITION = 0;


    /**
     * Fixed length of the header in transport string.
     */
    public final static int HEADER_LENGTH = 14;

    /**
     * Fixed length of the transaction header in transaction string.
     */
    public final static int TRANSACTION_HEADER_LENGTH = 25;

    /**
     * Default StringBuffer size used to contain the message string.
     */
    private static final int DEFAULT_SIZE = 1024;

    /**
     * A reusable constant equal to the string length of a null String object.
     */
    public final static int NULL_STRING_SIZE = (String.valueOf((String)null)).length();

    /**
     * Used by getSizeInBytes to compute the size of a string from string length.
     */
    public final static int BYTES_PER_CHAR = 2;


    /**
     * Delimiter used by access routines to parse a message.
     * The default is CxStringTokenizer's default delimiter.
     */
    private char delimiter = CxStringTokenizer.DEFAULT_DELIMITER;


    /**
     * Delimiter String used by construct routines to build a message.
     * The default is "\u0003".
     */
    private String delimiterString = "\u0003";


    /**
     * The working storage and message string created for the delimited message.
     */
    private CxStringBuffer theStringBuf;

    private String theStringRef;

    /**
     * Tells whether appendField should build the message or only calculate its length.
     */
    private int mode = MESSAGE_BUILD_MODE;

    /**
     * Length of the message computed in length calculation mode.
     * This can also be accessed with the getMessageLength() method.
     */
    private int messageLength = 0;

    /**
     * Pointer to the current position in the string message as fields are accessed.
     */
    private int currentPosition = 0;

    /**
     * The string allocated storage for the null string
     */
    private String nullStringLength = "4";
    
    /**
     * Default Constructor, will allocate a StringBuffer of default size.
     */
    public StringMessage()
    {
        this(DEFAULT_SIZE);
    }

    /**
     * Constructor, will allocate a StringBuffer of given size,
     * or switch to length calculation mode if given LENGTH_CALCULATION_MODE.
     */
    public StringMessage(int sizeOfBuffer)              // StringMessage
    {
        if (sizeOfBuffer != LENGTH_CALCULATION_MODE)
        {
            theStringBuf = new CxStringBuffer(sizeOfBuffer);
            theStringRef = null;
        }
        else        // if sizeOfBuffer is -1 then set mode to -1 (length calculation mode)
        {
            theStringRef = null;
            theStringBuf = null;
            mode = LENGTH_CALCULATION_MODE;
        }
    }


     /**
     * Constructor, will set stringMessage as theString to be parsed.
     * And it will NOT allocate a StringBuffer.
     */
    public StringMessage(String stringMessage)
    {
        theStringBuf = null;
        theStringRef = stringMessage;

        this.setDelimiter(CxStringTokenizer.DEFAULT_DELIMITER);
    }




     /**
     * Constructor, will set stringMessage as theString to be parsed,
     * using the default delimiter; the given delimiter string is not used.
     */
    public StringMessage(String stringMessage, String delimString)
    {
        theStringBuf = null;
        theStringRef = stringMessage;

        this.setDelimiter(CxStringTokenizer.DEFAULT_DELIMITER);
    }


     /**
     * Constructor, will set stringMessage as theString to be parsed.
     * And it will NOT allocate a StringBuffer.
     */
    public StringMessage( String stringMessage, boolean stripLength)
    {
        theStringBuf = null;
        theStringRef = stringMessage;

        this.setDelimiter(CxStringTokenizer.DEFAULT_DELIMITER);
    }





    /**
     * Appends given string to this message in "length<x>string" format.
     */
    public void appendField(String aString)
    {
        if (mode == LENGTH_CALCULATION_MODE) {
            int theSize = 0;

            if( aString == null || aString.equals("")) {
                theSize = NULL_STRING_SIZE;

                // Add size of string size as text.
                messageLength += (String.valueOf(theSize)).length();

                // Add size for delimiter.
                messageLength++;

                // Add size for null value.
                messageLength += theSize;
           }
           else {
                theSize = aString.length();

                // Add size of string size as text.
                messageLength += (String.valueOf(theSize)).length();

                // Add size for delimiter.
                messageLength++;

                // Add size for string value.
                messageLength += theSize;
           }
        }
        else    {
            if( theStringBuf == null) {
                theStringBuf = new CxStringBuffer( theStringRef);
                theStringRef = null;
            }
            if( aString == null || aString.equals("")) {
                theStringBuf.append( nullStringLength);
                theStringBuf.append( delimiterString);
                theStringBuf.append( (String)null);
            }
            else {
                theStringBuf.append( String.valueOf(aString.length()));
                theStringBuf.append( delimiterString);
                theStringBuf.append( aString);
            }
        }
    }




    /**
     * Appends given string to this message, in "length<x>string" format
     * if stripLength is true, otherwise as the bare string.
     */
    public void appendField(String aString, boolean stripLength)
    {
        if (mode == LENGTH_CALCULATION_MODE) {
            int theSize = 0;

            if( aString == null || aString.equals("")) {
                theSize = NULL_STRING_SIZE;

                // Add size of string size as text.
                if( stripLength )
                   messageLength += (String.valueOf(theSize)).length();

                // Add size for delimiter if stripLength.
                if( stripLength )
                   messageLength++;

                // Add size for null value.
                messageLength += theSize;
           }
           else {
                theSize = aString.length();

                // Add size of string size as text.
                if( stripLength )
                    messageLength += (String.valueOf(theSize)).length();

                // Add size for delimiter if stripLength.
                if( stripLength )
                    messageLength++;

                // Add size for string value.
                messageLength += theSize;
           }
        }
        else    {
            if( theStringBuf == null) {
                theStringBuf = new CxStringBuffer( theStringRef);
                theStringRef = null;
            }
            if( aString == null || aString.equals("")) {
                if( stripLength ) {
                    theStringBuf.append( nullStringLength);
                    theStringBuf.append( delimiterString);
                }
                theStringBuf.append( (String)null);
            }
            else {
                if( stripLength ) {
                    theStringBuf.append( String.valueOf(aString.length()));
                    theStringBuf.append( delimiterString);
                }
                theStringBuf.append( aString);
            }
        }
    }




    /**
     * Get next length-prefixed field in the delimited message string, theStringRef.
     */
    public String nextToken() throws SerializationVersionFormatException
    {
        String field = null;
        String fieldSize = null;
        int iposition;
        int length = 0;
        int iFieldSize;

        // Return null indication that we're
        // at the end of this string.
        if (currentPosition >= theStringRef.length())
                return( null);

        iposition = currentPosition;

        // Read the field size up to the delimiter; length includes the delimiter.
        while (iposition < theStringRef.length())
        {
            length++;

            if (theStringRef.charAt(iposition) == delimiter)
            {
                fieldSize = theStringRef.substring(currentPosition, iposition);
                break;
            }

            iposition++;
        }

        if (fieldSize == null)
        {
            throw new SerializationVersionFormatException(CxContext.msgs.generateMsg(202,CxMsgFormat.XRD_ERROR));
        }

        try
        {
            iFieldSize = (new Integer( fieldSize)).intValue();
            currentPosition += length;
        }
        catch (NumberFormatException nfe)
        {
            throw new SerializationVersionFormatException(CxContext.msgs.generateMsg(202,CxMsgFormat.XRD_ERROR));
        }

        try
        {
            field = theStringRef.substring( currentPosition,
                                            currentPosition + iFieldSize);
            currentPosition += iFieldSize;
        }
        catch( Exception ex )
        {
            field = null;
        }

        return( field );

    }



    /**
     * Skip past the count of fields in the delimited message string.
     */
    public void skipTokens( int nTokens)
    {
        int fccount;

        try
        {
            for( fccount = 1; fccount <= nTokens; fccount++)
                nextToken();
        }
        catch( SerializationVersionFormatException svf)
        {
        }
    }


    /**
     * This toString method returns the message.
     *
     * @return     String the message
     */
    public String toString()
    {
        String theMessage;

        if (theStringBuf != null)
        {
            theMessage = theStringBuf.toString();
        }
        else
            theMessage = theStringRef;

        return theMessage;
    }




    /**
     * Set given character as the delimiter used as a Field Delimiter.
     */
    public void setDelimiter(char iDelimiter)
    {
        this.delimiter=iDelimiter;
        this.delimiterString = String.valueOf(iDelimiter);
    }




    /**
     * Set the first character of the given string as the Field Delimiter.
     */
    public void setDelimiter(String sDelimiter)
    {
        this.setDelimiter(sDelimiter.charAt(0));
    }




   /**
    * For character message size in the string message string.
    * For message which contains given number of characters,
    * its size will be <number of chars> * <number of bytes per char>. * Which is currently 2.
    *
    * @return     int the message size
    */
    public int getSizeInBytes()
    {
        int sizeInBytes = 0;

        if (mode == LENGTH_CALCULATION_MODE)
        {
            sizeInBytes = messageLength * BYTES_PER_CHAR;
        }
        else
        {
            sizeInBytes = toString().length() * BYTES_PER_CHAR;
        }

        return sizeInBytes;
    }




    /**
     * Return the current position.
     */
    public int getCurrentPosition()
    {
        return currentPosition;
    }




   /**
    * For message length computed in length calculation mode.
    *
    * @return     int message length
    */
    public int getMessageLength()
    {
        return messageLength;
    }




   /**
    * For the length of the string buffer holding the message.
    *
    * @return     int string buffer length
    */
    public int getStringBufferLength()
    {
        return theStringBuf.length();
    }




   /**
    * May want to know whether this StringMessage was
    * built in calculation mode, or message build mode.
    *
    * @return     int the mode
    */
    public int getMode()
    {
        return mode;
    }




} //end StringMessage class
