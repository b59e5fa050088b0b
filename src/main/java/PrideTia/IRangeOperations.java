package PrideTia;

/**
 * Operations of IRange, shared by the stub, the POA skeleton and the servants.
 */
public interface IRangeOperations {
    /**
     * Both bounds are sent as 32-bit IDL long values.
     */
    int minValue();
    int maxValue();
} // interface IRangeOperations
