package PrineVel.Messaging;

import PrineVel.DelimBasedStringMessage;
import PrineVel.Exceptions.SerializationVersionFormatException;
import PrineVel.StringMessage;

/** MsgObject.java
 *
 *
 * A class containing a pair: the message content, and a String
 * (flowID).
 */
public class MsgObject {

    /** The copyright. */
    private static final String copyright = "(C) Copyright Northwind Systems 1997, 2003.";

    private String magicId; //flow ID

    /**
     * The message content.
     */
    private Object msg;

    /**
     * Constructor for a Message object, given a StringMessage.
     *
     * @param msgObjectsToken includes both application message & magicId.
     *
     * @exception SerializationVersionFormatException
     */
    public MsgObject(StringMessage msgObjectsToken) throws SerializationVersionFormatException {
        this.msg = msgObjectsToken.nextToken();
        this.magicId = msgObjectsToken.nextToken();
    }

    /**
     * Constructor for a Message object, given a DelimBasedStringMessage.
     *
     * @param msgObjectsToken includes both application message and magicId.
     */
    public MsgObject(DelimBasedStringMessage msgObjectsToken) {
        msgObjectsToken.setDelimiter('\u0006');
        this.msg = msgObjectsToken.nextToken();
        this.magicId = msgObjectsToken.nextToken();
    }

    public MsgObject() {
    }

    /**
     * Constructor for a Message object.
     *
     * @param theMsg is the actual message
     * @param flowID is the flowID
     */
    public MsgObject(Object theMsg, String flowID) {
        msg = theMsg;
        magicId = flowID;
    }

    /**
     * Returns the magicId from this
     *
     * @return String The magicId
     */
    public String getMagicId() {
        return magicId;
    }

    /**
     *  Returns the message content of this
     *
     * @return The msg value
     */
    public Object getMsg() {
        return msg;
    }

    /**
     * Sets the message (event data) in this
     *
     * @param string The new msg value
     */
    public void setMsg(String string) {
        msg = string;
    }

    /**
     * Sets the magicId in this
     *
     * @param id The new magicId value
     */
    public void setMagicId(String id) {
        magicId = id;
    }
}
