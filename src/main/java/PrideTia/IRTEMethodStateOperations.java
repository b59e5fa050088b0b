package PrideTia;

/**
 * Operations of IRTEMethodState, shared by the stub, the POA skeleton and the servants.
 */
public interface IRTEMethodStateOperations {
    /**
     * Each result goes on the wire as a 32-bit IDL long.
     */
    int IrteMethodStateValue();
    java.lang.String IrteMethodName();
    int Istatus();
} // interface IRTEMethodStateOperations
