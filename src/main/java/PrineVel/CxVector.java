package PrineVel;

import java.util.Collection;
import java.util.Vector;

/**
 * The vector used throughout the product; a java.util.Vector of objects.
 */
public class CxVector extends Vector
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Being a raw Vector, elements are untyped Objects and every Vector method is synchronized.
     */
    public CxVector()
    {
        super();
    }

    public CxVector(int initialCapacity)
    {
        super(initialCapacity);
    }

    public CxVector(Collection c)
    {
        super(c);
    }
}
