/*
 * Exposes a java.util.Enumeration through the IReposCollTemplateEnumPOA servant, handing out its
 * elements as IReposCollaborationTemplate; setEnum swaps the source for later calls.
 */
package Server.RepositoryServices;

import PrideTia.ICxServerError;
import PrideTia.IReposCollTemplateEnumPOA;
import PrideTia.IReposCollaborationTemplate;

import java.util.Enumeration;

public class IdlReposCollTemplateEnum extends IReposCollTemplateEnumPOA {
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
    private Enumeration enum_;

    public IdlReposCollTemplateEnum(Enumeration enum_) {
        this.enum_ = enum_;
    }

    public final boolean IhasMoreElements() {
        return this.enum_.hasMoreElements();
    }

    public final IReposCollaborationTemplate InextElement() throws ICxServerError {
        try {
            // An exhausted enumeration or an element of another type throws here, and the handler
            // turns either into an ICxServerError with the exception text and code 0.
            return ((IReposCollaborationTemplate) this.enum_.nextElement());
        } catch (Exception e) {
            throw new ICxServerError(e.toString(), 0);
        }
    }

    public Enumeration getEnum() {
        return this.enum_;
    }

    public void setEnum(Enumeration enum_) {
        this.enum_ = enum_;
    }
}
