/*
 * Splits the text once, in the constructor, and serves the pieces by index. For example, "a,,b;c"
 * with ",;" gives three elements: a, b and c. An index past the count throws
 * ArrayIndexOutOfBoundsException from Vector.
 */
package PrineVel.Dtp;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Splits a string at any of the given delimiter characters; empty pieces
 * are skipped.
 */
public class DtpSplitString
{
    private static final String copyright =
        "(C) Copyright Example Corporation 1997, 2003.";

    private Vector elements = new Vector();

    public DtpSplitString(String str, String delimiters)
    {
        StringTokenizer tokens = new StringTokenizer(str, delimiters);
        while (tokens.hasMoreTokens())
        {
            elements.addElement(tokens.nextToken());
        }
    }

    public int getElementCount()
    {
        return elements.size();
    }

    public String elementAt(int index)
    {
        return (String) elements.elementAt(index);
    }
}
