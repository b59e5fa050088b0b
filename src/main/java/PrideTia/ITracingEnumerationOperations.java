package PrideTia;

/**
 * Operations of ITracingEnumeration, shared by the stub, the POA skeleton and the servants.
 */
public interface ITracingEnumerationOperations {
    /**
     * Operation names must match the keys in ITracingEnumerationPOA._methods.
     */
    boolean IhasMoreElements();
    IInterchangeTraceInfo InextElement();
} // interface ITracingEnumerationOperations
