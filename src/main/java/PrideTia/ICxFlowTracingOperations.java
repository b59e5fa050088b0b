package PrideTia;

/**
 * Operations of ICxFlowTracing, shared by the stub, the POA skeleton and the servants.
 */
public interface ICxFlowTracingOperations {
    /**
     * Each operation reports a server-side failure as ICwServerException, which the skeleton sends
     * back as an exception reply.
     */
    int IgetBusObjFlowTraceLevel(java.lang.String busName) throws ICwServerException;
    void IsetBusObjFlowTraceLevel(java.lang.String busName, int traceLevel) throws ICwServerException;
    IflowExecContextStruct[] IgetAllFlowExecStatusesArray() throws ICwServerException;
} // interface ICxFlowTracingOperations
