package Server.RepositoryServices;

import PrideTia.ICxServerError;
import PrideTia.IReposPropEnumPOA;
import PrideTia.IReposProperty;

import java.util.Enumeration;

/**
 * Exposes a java.util.Enumeration to remote clients as properties. Every element must be an
 * IReposProperty, or InextElement fails on the cast.
 */
public class IdlReposPropEnum extends IReposPropEnumPOA {

    private Enumeration enum_;

    public IdlReposPropEnum(Enumeration enum_) {
        this.enum_ = enum_;
    }

    public final boolean IhasMoreElements() {
        return this.enum_.hasMoreElements();
    }

    /**
     * Any failure of nextElement, such as running past the end or an element of another type,
     * reaches the client as ICxServerError with number 0.
     */
    public final IReposProperty InextElement() throws ICxServerError {
        try {
            return ((IReposProperty) this.enum_.nextElement());
        } catch (Exception e) {
            throw new ICxServerError(e.toString(), 0);
        }
    }
}
