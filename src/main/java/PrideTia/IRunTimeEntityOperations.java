/*
 * Declares the twenty calls an IRunTimeEntity accepts: name and version queries, user and system
 * property access, method state lookup, and a debugging set for attaching a callback, managing
 * breakpoints, stepping threads and reading or writing variables. The calls that declare
 * ICxServerError are the ones the skeleton can answer with an exception reply.
 */
package PrideTia;

/**
 * Operations of IRunTimeEntity, shared by the stub, the POA skeleton and the servants.
 */
public interface IRunTimeEntityOperations {
    java.lang.String IgetName();
    java.lang.String IgetVersion();
    java.lang.String IgetProperty(java.lang.String name) throws ICxServerError;
    void IsetProperty(java.lang.String name, java.lang.String value) throws ICxServerError;
    java.lang.String IgetSystemProperty(java.lang.String name) throws ICxServerError;
    void IsetSystemProperty(java.lang.String name, java.lang.String value) throws ICxServerError;
    IRTEMethodState IgetMethodState(java.lang.String methodName) throws ICxServerError;
    void IdebugAttach(java.lang.String engineName, IRTEDebuggerCallback idbg) throws ICxServerError;
    void IdebugDetach();
    boolean IdebugIsAttached();
    /**
     * The int location travels as a 32-bit IDL long, and the boolean result is sent back
     * unchanged.
     */
    boolean IdebugSetBreakpoint(java.lang.String packageID, int location);
    boolean IdebugClearBreakpoint(java.lang.String packageID, int location);
    void IdebugClearAllBreakpoints();
    IStringEnumeration IdebugGetAllBreakpoints();
    void IdebugGo(java.lang.String threadID);
    void IdebugStepInto(java.lang.String threadID);
    void IdebugStepOver(java.lang.String threadID);
    IStringEnumeration IdebugGetAllVariables(java.lang.String threadID);
    java.lang.String IdebugGetVariable(java.lang.String threadID, java.lang.String variableName) throws ICxServerError;
    void IdebugSetVariable(java.lang.String threadID, java.lang.String variableName, java.lang.String value) throws ICxServerError;
} // interface IRunTimeEntityOperations
