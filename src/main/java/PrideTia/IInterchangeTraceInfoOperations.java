package PrideTia;

/**
 * Operations of IInterchangeTraceInfo, shared by the stub, the POA skeleton and the servants.
 */
public interface IInterchangeTraceInfoOperations {
    /**
     * level travels as an IDL long, read with read_long by the skeleton.
     */
    void IsetTraceFor(int level);
    void IsetFilter(java.lang.String filter);
    void IremoveFilter(java.lang.String filter);
    boolean IisEnabled();
    java.lang.String IgetName();
    java.lang.String IgetType();
    int IgetLevel();
    /**
     * Returned as an object reference and written through ITracingFilterEnumHelper.
     */
    ITracingFilterEnum IgetAllFilters();
} // interface IInterchangeTraceInfoOperations
