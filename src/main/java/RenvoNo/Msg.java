package RenvoNo;

import java.util.Vector;

/**
 * A message of a message file: its number, the lines of its text and the
 * lines of its explanation.
 */
public class Msg
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    public String msgNumber;
    /**
     * Both vectors start empty, never null, so lines can be added straight away.
     */
    public Vector msgText = new Vector();
    public Vector msgExplanation = new Vector();

    public Msg(String msgNumber)
    {
        this.msgNumber = msgNumber;
    }
}
