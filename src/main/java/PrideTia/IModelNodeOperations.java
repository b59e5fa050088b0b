/*
 * Remote operations of a model node: paired string setters and getters for its code fragment,
 * label, description, iterator and business-object fields, one int pair for the iterator type, and
 * read-only type and id.
 */
package PrideTia;

/**
 * Operations of IModelNode, shared by the stub, the POA skeleton and the servants.
 */
public interface IModelNodeOperations {
    void IsetCodeFragment(java.lang.String codeFragment);
    java.lang.String IgetCodeFragment();
    int IgetType();
    int IgetId();
    void IsetLabel(java.lang.String _label);
    java.lang.String IgetLabel();
    void IsetDescription(java.lang.String _description);
    java.lang.String IgetDescription();
    void IsetIteratorVariable(java.lang.String description);
    java.lang.String IgetIteratorVariable();
    void IsetIteratorBusinessObj(java.lang.String description);
    java.lang.String IgetIteratorBusinessObj();
    /**
     * The int argument and result travel as a 32-bit IDL long.
     */
    void IsetIteratorType(int type);
    int IgetIteratorType();
    void IsetRegBusObjName(java.lang.String name);
    java.lang.String IgetRegBusObjName();
    void IsetRegBusObjVerb(java.lang.String verb);
    java.lang.String IgetRegBusObjVerb();
    void IsetCompBusObjName(java.lang.String name);
    java.lang.String IgetCompBusObjName();
    void IsetCompBusObjVerb(java.lang.String verb);
    java.lang.String IgetCompBusObjVerb();
    /**
     * Getter declared before setter here; the POA skeleton numbers its cases in this same order.
     */
    java.lang.String IgetRegBusObjRefName();
    void IsetRegBusObjRefName(java.lang.String busObjRefName);
    java.lang.String IgetCompBusObjRefName();
    void IsetCompBusObjRefName(java.lang.String busObjRefName);
} // interface IModelNodeOperations
