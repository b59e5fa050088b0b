package PrideTia;

/**
 * Operations of ITracingFilterEnum, shared by the stub, the POA skeleton and the servants.
 */
public interface ITracingFilterEnumOperations {
    /**
     * Operation names must match the keys in ITracingFilterEnumPOA._methods.
     */
    boolean IhasMoreElements();
    java.lang.String InextElement();
} // interface ITracingFilterEnumOperations
