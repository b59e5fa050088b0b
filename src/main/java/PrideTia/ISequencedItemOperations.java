package PrideTia;

/**
 * Operations of ISequencedItem, shared by the stub, the POA skeleton and the servants.
 */
public interface ISequencedItemOperations {
    /**
     * Every value, including IgetIsSync and IgetTime, is returned as a string, and no operation
     * declares a user exception.
     */
    java.lang.String IgetName();
    java.lang.String IgetExecUnitName();
    java.lang.String IgetVerb();
    java.lang.String IgetBusObjKeys();
    java.lang.String IgetSleepingThread();
    java.lang.String IgetRunningThread();
    java.lang.String IgetIsSync();
    java.lang.String IgetTime();
} // interface ISequencedItemOperations
