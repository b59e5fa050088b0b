package Server.RepositoryServices;

import PrideTia.ICxServerError;
import PrideTia.IReposProjectsEnumPOA;
import PrideTia.IReposProject;

import java.util.Enumeration;

/**
 * Exposes a java.util.Enumeration to remote clients as projects. Every element must be an
 * IReposProject, or InextElement fails on the cast.
 */
public class IdlReposProjectsEnum extends IReposProjectsEnumPOA {

    private Enumeration enum_;

    public IdlReposProjectsEnum(Enumeration enum_) {
        this.enum_ = enum_;
    }

    public final boolean IhasMoreElements() {
        return this.enum_.hasMoreElements();
    }

    /**
     * Any failure of nextElement, such as running past the end or an element of another type,
     * reaches the client as ICxServerError with number 0.
     */
    public final IReposProject InextElement() throws ICxServerError {
        try {
            return ((IReposProject) this.enum_.nextElement());
        } catch (Exception e) {
            throw new ICxServerError(e.toString(), 0);
        }
    }
}
