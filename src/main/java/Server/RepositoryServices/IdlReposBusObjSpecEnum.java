package Server.RepositoryServices;

import PrideTia.ICxServerError;
import PrideTia.IReposBusObjSpecEnumPOA;
import PrideTia.IReposBusObjSpec;

import java.util.Enumeration;

/**
 * Exposes a java.util.Enumeration to remote clients as business object specs. Every element must be an
 * IReposBusObjSpec, or InextElement fails on the cast.
 */
public class IdlReposBusObjSpecEnum extends IReposBusObjSpecEnumPOA {

    private Enumeration enum_;

    public IdlReposBusObjSpecEnum(Enumeration enum_) {
        this.enum_ = enum_;
    }

    public final boolean IhasMoreElements() {
        return this.enum_.hasMoreElements();
    }

    public final IReposBusObjSpec InextElement() throws ICxServerError {
        // Any failure reaches the client as ICxServerError with code 0 and e.toString(). This
        // includes NoSuchElementException after the last element and ClassCastException for an
        // element of the wrong type.
        try {
            return ((IReposBusObjSpec) this.enum_.nextElement());
        } catch (Exception e) {
            throw new ICxServerError(e.toString(), 0);
        }
    }
}
