package Server.RepositoryServices;

import PrideTia.ICxServerError;
import PrideTia.IReposConnMappingEnumPOA;
import PrideTia.IReposConnMapping;

import java.util.Enumeration;

/**
 * Exposes a java.util.Enumeration to remote clients as connector mappings. Every element must be an
 * IReposConnMapping, or InextElement fails on the cast.
 */
public class IdlReposConnMappingEnum extends IReposConnMappingEnumPOA {

    private Enumeration enum_;

    public IdlReposConnMappingEnum(Enumeration enum_) {
        this.enum_ = enum_;
    }

    public final boolean IhasMoreElements() {
        return this.enum_.hasMoreElements();
    }

    public final IReposConnMapping InextElement() throws ICxServerError {
        // Any failure reaches the client as ICxServerError with code 0 and e.toString(). This
        // includes NoSuchElementException after the last element and ClassCastException for an
        // element that is not an IReposConnMapping.
        try {
            return ((IReposConnMapping) this.enum_.nextElement());
        } catch (Exception e) {
            throw new ICxServerError(e.toString(), 0);
        }
    }
}
