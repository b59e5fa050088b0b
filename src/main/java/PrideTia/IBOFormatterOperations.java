package PrideTia;

/**
 * Operations of IBOFormatter, shared by the stub, the POA skeleton and the servants.
 */
public interface IBOFormatterOperations {
    /**
     * Both operations report server-side failures as ICxServerError, not ICwServerException.
     */
    java.lang.String Isave(java.lang.String dataHandlerName) throws ICxServerError;
    java.lang.String Iload(java.lang.String dataHandlerName) throws ICxServerError;
} // interface IBOFormatterOperations
