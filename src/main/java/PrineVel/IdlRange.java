package PrineVel;

import PrideTia.IRangePOA;

/**
 * Range class implementation, implements IDLServer Range class.
 *
 */
public class IdlRange extends IRangePOA {
    static private final String copyright =
       "(C) Copyright IBM Corporation 1997, 2003.";


    private Range range;

    public IdlRange(Range rangeObj) {
        range = rangeObj;
    }

    /**
     * Gets range minimum value
     *
     * @return int range minimum value
     */
    public int minValue() {
        // Reads the wrapped Range on every call, so later changes to it are visible.
        return range.min;
    }

    /**
     * Gets range maximum value
     *
     * @return int range maximum value
     */
    public int maxValue() {
        return range.max;
    }
}
