package Server;

import PrideTia.ICxServerError;
import PrideTia.IStringEnumerationPOA;

import java.util.Enumeration;

/**
 * Servant of the IStringEnumeration CORBA interface: hands out the <code>String</code> elements of
 * an <code>Enumeration</code> one at a time.
 */
public class IdlStringEnumeration extends IStringEnumerationPOA {
    /**
     * The only member; the servant keeps all its state in the enumeration it wraps.
     */
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    private Enumeration enum1;

    public IdlStringEnumeration(Enumeration newEnum) {
        this.enum1 = newEnum;
    }

    public final boolean IhasMoreElements() {
        return enum1.hasMoreElements();
    }

    /**
     * Any failure, whether an exhausted enumeration or an element that is not a String, reaches
     * the client as ICxServerError with code 0.
     */
    public final String InextElement() throws ICxServerError {
        try {
            return (String) enum1.nextElement();
        } catch (Exception e) {
            throw new ICxServerError(e.toString(), 0);
        }
    }
}
