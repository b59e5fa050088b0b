package Server.RepositoryServices;

import PrideTia.ICxServerError;
import PrideTia.IReposBusObjSpecAttr;
import PrideTia.IReposBusObjSpecAttrEnumPOA;

import java.util.Enumeration;

/**
 * Exposes a java.util.Enumeration to remote clients as business object spec attributes. Every
 * element must be an IReposBusObjSpecAttr, or InextElement fails on the cast.
 */
public class IdlReposBusObjSpecAttrEnum extends IReposBusObjSpecAttrEnumPOA {

    private Enumeration enum_;

    public IdlReposBusObjSpecAttrEnum(Enumeration enum_) {
        this.enum_ = enum_;
    }

    public final boolean IhasMoreElements() {
        return this.enum_.hasMoreElements();
    }

    public final IReposBusObjSpecAttr InextElement() throws ICxServerError {
        // Any failure reaches the client as ICxServerError with code 0 and e.toString(). This
        // includes NoSuchElementException once the enumeration is spent and ClassCastException for
        // a wrong element type.
        try {
            return ((IReposBusObjSpecAttr) this.enum_.nextElement());
        } catch (Exception e) {
            throw new ICxServerError(e.toString(), 0);
        }
    }
}
