package PrineVel;

import PrineVel.Exceptions.UnsupportedConstantException;

import java.util.HashMap;
import java.util.Map;

public class ConstantDispenser {

    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    Map type2int;
    Map int2type;

    /**
     * A ConstantDispenser initializes a conversion table for the Strings in 'types' to
     * the integer values in 'values'.
     */
    public ConstantDispenser(final String[] types, final int[] values)
    {
        this.type2int = new HashMap(types.length);
        this.int2type = new HashMap(types.length);

        for (int idx = 0; idx < types.length; idx++)
        {
            Integer value = new Integer(values[idx]);
            
            this.type2int.put(types[idx], value);
            this.int2type.put(value, types[idx]);
        }
    }

    /**
     * Return the internal integer value that represents 'type'.
     *@param type String for which the internal value is required
     *@return The internal integer value that represents 'type'
     */
    public int type2int(String type)
    throws UnsupportedConstantException
    {
        Integer i;

        if(type == null)
            throw new UnsupportedConstantException("null Constants are not supported");

        i = (Integer)this.type2int.get(type);
        if(i == null)
        {
            throw new UnsupportedConstantException();
        }

        return (i.intValue());
    }

    /**
     * Return the external String that represents 'i'.
     *@param i Integer for which the external representation is required
     *@return Value of the public String that represents 'i'.
     */
    public String int2type(int i)
    throws UnsupportedConstantException
    {
        String s;

        s = (String)this.int2type.get(new Integer(i));

        if(s == null)
        {
            throw new UnsupportedConstantException();
        }

        return (s);
    }
}
