package PrideTia;

/**
 * Operations of IBusObjSpecSession, shared by the stub, the POA skeleton and the servants.
 */
public interface IBusObjSpecSessionOperations {
    /**
     * Names go out and results come back as string sequences. Failures are ICwServerException.
     */
    java.lang.String[] IgetSerialisedBusObjSpec(java.lang.String[] busObjSpecNames) throws ICwServerException;
} // interface IBusObjSpecSessionOperations
