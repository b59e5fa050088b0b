/*
 * Wraps a possibly null DOM attribute and reads its value as text or as a typed number or boolean,
 * treating missing and empty values alike.
 */
package PrineVel.dom;

import org.w3c.dom.Attr;

/**
 * XML Attribute abstraction
 */
public class Attribute {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    public Attribute(Attr attr) {
        m_attr = attr;
    }

    public boolean getBooleanValue() {
        final String val = getNonEmptyValue();
        // Boolean.valueOf yields true only for "true" in any letter case; anything else, such as
        // "yes", gives false.
        return val == null ? false : Boolean.valueOf(val).booleanValue();
    }

    public double getDoubleValue() {
        final String val = getNonEmptyValue();
        return val == null ? 0.0 : Double.parseDouble(val);
    }

    public float getFloatValue() {
        final String val = getNonEmptyValue();
        return val == null ? 0.0f : Float.parseFloat(val);
    }

    public int getIntValue() {
        final String val = getNonEmptyValue();
        return val == null ? 0 : Integer.parseInt(val);
    }

    public long getLongValue() {
        final String val = getNonEmptyValue();
        return val == null ? 0 : Long.parseLong(val);
    }

    /**
     * Returns null both when the attribute node is absent and when its value is empty, which the
     * typed getters turn into false or zero.
     */
    public String getNonEmptyValue() {
        String value = null;
        if (m_attr != null) {
            value = m_attr.getValue();
            value = value != null && !"".equals(value) ? value : null;
        }
        return value;
    }

    private final Attr m_attr;
}
