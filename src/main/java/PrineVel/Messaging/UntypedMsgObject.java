package PrineVel.Messaging;

import PrineVel.DelimBasedStringMessage;
import PrineVel.Exceptions.SerializationVersionFormatException;
import PrineVel.StringMessage;

/**
 * A special Message Object that encapsulates a String
 * and is used to send events (non-business objects).
 */

public class UntypedMsgObject extends MsgObject
{
  private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Name of the object.
     */
    private String name;
    
    /**
     * A special delimiter for untyped messages.
     */
    public static final char UNTYPED_DELIM = '\u0006';
    
    /**
     * Public constructor to create the <code>UntypedMsgObject</code>
     * that takes the encapsulated object and the magic id
     * and Name.
     * @param msg           code>String</code>
     * @param magicId       magic id
     * @param name          code>String</code>
     */
    public UntypedMsgObject(Object msg, String magicId, String name)
    {
        super(msg, magicId);
        this.name = name;
    }
 
    /**
     * Public constructor that takes
     * <code>DelimBasedStringMessage</code> and extracts the
     * name of the object.
     * @param msg           message
     */
    public UntypedMsgObject(DelimBasedStringMessage msg)
    {
        //the name follows the fields read by super
        super(msg);
        name = msg.nextToken();
    }
    
    /**
     * Public constructor that takes
     * <code>StringMessage</code> and extracts the
     * name of the object.
     * @param msg                   message
     * @exception                   code>SerializationVersionFormatException</code>
     */
    public UntypedMsgObject(StringMessage msg)
        throws SerializationVersionFormatException
    {
        super(msg);
        name = msg.nextToken();
    }
            
    /**
     * Get the name of the object.
     * @return  Name of the object
     */
    public String getName()
    {
        return name;
    }

    /**
     * Each object is intelligent enough to know how to
     * serialize itself.
     */    
    public String serialize()
    {
        DelimBasedStringMessage msg = new DelimBasedStringMessage();
        msg.setDelimiter(UNTYPED_DELIM);
        msg.appendField((String)getMsg());
        msg.appendField(getMagicId());
        msg.appendField(getName());
        return msg.toString();
    }
    
}
