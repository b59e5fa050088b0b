package PrideTia;

/**
 * Operations of IModelLink, shared by the stub, the POA skeleton and the servants.
 */
public interface IModelLinkOperations {
    void IsetEvent(java.lang.String _event);
    java.lang.String IgetEvent();
    void IsetGuardCondition(java.lang.String _guardCondition);
    java.lang.String IgetGuardCondition();
    /**
     * Both int results travel as 32-bit IDL longs, written with write_long by the skeleton.
     */
    int IgetType();
    int IgetId();
    void IsetLabel(java.lang.String _label);
    java.lang.String IgetLabel();
    void IsetDescription(java.lang.String _description);
    java.lang.String IgetDescription();
    void IsetExceptionName(java.lang.String _enumConst);
    java.lang.String IgetExceptionName();
} // interface IModelLinkOperations
