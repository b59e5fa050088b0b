package PrideTia;

/**
 * Operations of IModelActivityElement, shared by the stub, the POA skeleton and the servants.
 */
public interface IModelActivityElementOperations {
    /**
     * The int results travel as IDL long; labels and descriptions travel as IDL strings.
     */
    int IgetType();
    int IgetId();
    void IsetLabel(java.lang.String _label);
    java.lang.String IgetLabel();
    void IsetDescription(java.lang.String _description);
    java.lang.String IgetDescription();
} // interface IModelActivityElementOperations
