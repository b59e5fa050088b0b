package Server.RepositoryServices;

import PrideTia.ICxServerError;
import PrideTia.IReposBusObjRefEnumPOA;
import PrideTia.IReposBusObjReference;

import java.util.Enumeration;

/**
 * Exposes a java.util.Enumeration to remote clients as business object references. Every element must be an
 * IReposBusObjReference, or InextElement fails on the cast.
 */
public class IdlReposBusObjRefEnum extends IReposBusObjRefEnumPOA {

    private Enumeration enum_;

    public IdlReposBusObjRefEnum(Enumeration enum_) {
        this.enum_ = enum_;
    }

    public final boolean IhasMoreElements() {
        return this.enum_.hasMoreElements();
    }

    public final IReposBusObjReference InextElement() throws ICxServerError {
        try {
            // A failed cast or an exhausted enumeration both reach the client as ICxServerError
            // with code 0 and the exception's text.
            return ((IReposBusObjReference) this.enum_.nextElement());
        } catch (Exception e) {
            throw new ICxServerError(e.toString(), 0);
        }
    }
}
