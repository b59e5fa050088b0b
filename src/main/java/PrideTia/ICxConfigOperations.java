package PrideTia;

/**
 * Operations of ICxConfig, shared by the stub, the POA skeleton and the servants.
 */
public interface ICxConfigOperations {
    /**
     * All but IgetConfigFileName may raise ICwServerException; the attribute operations take
     * IconfigAttr arrays.
     */
    IconfigAttr[] IgetAttrValue(IconfigAttr[] attr) throws ICwServerException;
    void IsetAttrValue(IconfigAttr[] attr) throws ICwServerException;
    void Iupdate() throws ICwServerException;
    java.lang.String IgetConfigFileName();
} // interface ICxConfigOperations
