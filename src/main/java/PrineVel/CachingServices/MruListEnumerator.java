package PrineVel.CachingServices;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is the Enumerator for the MruList vector in the ObjectPool class
 * which iterates through the list starting from the least recently used element.
 */

public class MruListEnumerator implements Enumeration
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    Vector mruList;
    int currIndex;

    public MruListEnumerator(Vector in_mruList)
    {
        mruList = in_mruList;
        // Starting at the last index walks from the LRU end toward the MRU end; an empty vector
        // gives -1, so hasMoreElements is false at once.
        currIndex = mruList.size() - 1;
    }

    public boolean hasMoreElements()
    {
        if ( currIndex >= 0 )
            return true;
        else
            return false;
    }

    public Object nextElement()
    {
        // Post-decrement returns the current element and then moves toward index 0; calling past
        // the end throws ArrayIndexOutOfBoundsException.
        return mruList.elementAt(currIndex--);
    }
}
