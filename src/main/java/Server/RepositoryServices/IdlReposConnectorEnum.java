package Server.RepositoryServices;

import PrideTia.ICxServerError;
import PrideTia.IReposConnectorEnumPOA;
import PrideTia.IReposConnector;

import java.util.Enumeration;

/**
 * Exposes a java.util.Enumeration to remote clients as connectors. Every element must be an
 * IReposConnector, or InextElement fails on the cast.
 */
public class IdlReposConnectorEnum extends IReposConnectorEnumPOA {

    private Enumeration enum_;

    public IdlReposConnectorEnum(Enumeration enum_) {
        this.enum_ = enum_;
    }

    public final boolean IhasMoreElements() {
        return this.enum_.hasMoreElements();
    }

    /**
     * Any failure of nextElement, such as running past the end or an element of another type,
     * reaches the client as ICxServerError with number 0.
     */
    public final IReposConnector InextElement() throws ICxServerError {
        try {
            return ((IReposConnector) this.enum_.nextElement());
        } catch (Exception e) {
            throw new ICxServerError(e.toString(), 0);
        }
    }
}
