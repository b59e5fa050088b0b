/*
 * Walks a private copy of an attribute array in order, where hasMoreElements compares the cursor
 * with the array length and nextElement returns the current slot, then advances.
 */
package PrineVel;

import java.util.Enumeration;

/**
 * Class used to enumerate a list of CxObject Attributes.
 */
public class CxObjectAttrEnumerator implements Enumeration
{
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    private int index;
    private CxObjectAttr[] attrList;

    public CxObjectAttrEnumerator(CxObjectAttr[] attrlist)
    {
        try {
            attrList = (CxObjectAttr[]) attrlist.clone();
            index = 0;
        } catch(Throwable t) { 
            throw sneakyThrow(t);
        }
    }

    public boolean hasMoreElements()
    {
        if (index < attrList.length) { return true; }
        else { return false; }
    }

    public Object nextElement()
    {
        // After the last element this indexes past the array and throws
        // ArrayIndexOutOfBoundsException, so check hasMoreElements first.
        return attrList[index++];
    }

    public int getNextElementIndex()
    {
        return index;
    }

    private static <T extends Throwable>
    RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }

}
