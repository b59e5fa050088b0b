package PrideTia;

/**
 * Operations of IInstanceQueueEnumeration, shared by the stub, the POA skeleton and the servants.
 */
public interface IInstanceQueueEnumerationOperations {
    /**
     * Neither operation takes arguments, so the skeleton reads nothing from the request.
     */
    boolean IhasMoreElements();
    ISequencedItem InextElement();
} // interface IInstanceQueueEnumerationOperations
