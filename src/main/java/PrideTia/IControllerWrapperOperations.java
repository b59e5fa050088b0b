package PrideTia;

/**
 * Operations of IControllerWrapper, shared by the stub, the POA skeleton and the servants.
 */
public interface IControllerWrapperOperations {
    /**
     * The only operation: it takes no arguments and declares no user exception.
     */
    IConnController IgetIdlController();
} // interface IControllerWrapperOperations
