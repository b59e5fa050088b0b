/*
 * Holds a min and max integer pair, and can build the pair covering only where two such pairs
 * overlap.
 */
package PrineVel;

public class Range
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    int min;
    int max;

    public Range( int min, int max)
    {
        this.min = min;
        this.max = max;
    }

    /**
     * Takes the larger min and the smaller max; for example, (2,10) with (5,8) gives (5,8).
     */
    public Range( Range l, Range r)
    {
        this(Math.max(l.min,r.min),Math.min(l.max,r.max));
    }

    public int getMin()
    {
        return( this.min );
    }

    public int getMax()
    {
        return( this.max );
    }
}
