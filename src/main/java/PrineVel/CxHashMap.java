package PrineVel;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * The hash map used throughout the product; a java.util.HashMap of objects.
 */
public class CxHashMap extends HashMap
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    public CxHashMap()
    {
        super();
    }

    public CxHashMap(int initialCapacity)
    {
        super(initialCapacity);
    }

    public CxHashMap(Map m)
    {
        super(m);
    }

    /**
     * The keys, as an Enumeration.
     */
    public Enumeration keys()
    {
        // Walks the live key set; changing the map during the walk can throw
        // ConcurrentModificationException.
        return Collections.enumeration(keySet());
    }

    /**
     * The values, as an Enumeration.
     */
    public Enumeration elements()
    {
        // The values view is live as well, so the same rule as for keys applies.
        return Collections.enumeration(values());
    }
}
