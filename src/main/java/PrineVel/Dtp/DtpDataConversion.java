/*
 * Static helpers that turn text and numbers into boolean, int, float or double, trimming text
 * first. Narrowing conversions check the range and throw NumberFormatException with the value as
 * its message, rather than letting the cast wrap or become infinite; widening conversions are
 * plain casts. Text-to-float parses as double and then reuses the double-to-float check.
 */
package PrineVel.Dtp;

/**
 * Converts values between the primitive types of business object
 * attributes.  A value that the target type cannot hold throws a
 * NumberFormatException (or IllegalArgumentException for a boolean text).
 */
public class DtpDataConversion
{
    private static final String copyright =
        "(C) Copyright Example Corporation 1997, 2003.";

    public static boolean toPrimitiveBoolean(String value)
    {
        // A null value throws NullPointerException here, and " True " counts as true.
        String v = value.trim();
        if (v.equalsIgnoreCase("true"))
            return true;
        if (v.equalsIgnoreCase("false"))
            return false;
        throw new IllegalArgumentException(value);
    }

    public static int toPrimitiveInt(String value)
    {
        return Integer.parseInt(value.trim());
    }

    public static float toPrimitiveFloat(String value)
    {
        // Parsing as double first lets the range check reject "1e40" instead of turning it into
        // infinity.
        return toPrimitiveFloat(Double.parseDouble(value.trim()));
    }

    public static double toPrimitiveDouble(String value)
    {
        return Double.parseDouble(value.trim());
    }

    public static int toPrimitiveInt(long value)
    {
        // For example, 3000000000L is above Integer.MAX_VALUE and throws rather than wrapping to a
        // negative int.
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE)
            throw new NumberFormatException(String.valueOf(value));
        return (int) value;
    }

    public static float toPrimitiveFloat(long value)
    {
        // A long of large magnitude may lose low-order digits when cast to float.
        return (float) value;
    }

    public static double toPrimitiveDouble(long value)
    {
        return (double) value;
    }

    public static float toPrimitiveFloat(int value)
    {
        return (float) value;
    }

    public static double toPrimitiveDouble(int value)
    {
        return (double) value;
    }

    public static int toPrimitiveInt(double value)
    {
        // NaN is rejected, and fractions truncate toward zero, so 2.9 gives 2 and -2.9 gives -2.
        if (Double.isNaN(value) || value < Integer.MIN_VALUE || value > Integer.MAX_VALUE)
            throw new NumberFormatException(String.valueOf(value));
        return (int) value;
    }

    public static float toPrimitiveFloat(double value)
    {
        // Infinities pass through as float infinities and only finite values beyond
        // Float.MAX_VALUE throw; tiny values round to zero without error.
        if (!Double.isInfinite(value) && Math.abs(value) > Float.MAX_VALUE)
            throw new NumberFormatException(String.valueOf(value));
        return (float) value;
    }

    public static int toPrimitiveInt(float value)
    {
        return toPrimitiveInt((double) value);
    }
}
