/*
 * Exposes a java.util.Enumeration through the IReposCollabEnumPOA servant, returning its elements
 * as IReposCollaboration; no element is read until InextElement is called.
 */
package Server.RepositoryServices;

import PrideTia.ICxServerError;
import PrideTia.IReposCollabEnumPOA;
import PrideTia.IReposCollaboration;

import java.util.Enumeration;

public class IdlReposCollabEnum extends IReposCollabEnumPOA {
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    private Enumeration enum_;

    public IdlReposCollabEnum(Enumeration enum_) {
        this.enum_ = enum_;
    }

    public final boolean IhasMoreElements() {
        return this.enum_.hasMoreElements();
    }

    public final IReposCollaboration InextElement() throws ICxServerError {
        try {
            // Running past the end or meeting a non-IReposCollaboration element is reported to the
            // caller as ICxServerError with the exception's text and code 0.
            return ((IReposCollaboration) this.enum_.nextElement());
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
