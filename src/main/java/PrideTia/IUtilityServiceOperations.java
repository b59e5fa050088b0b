package PrideTia;

/**
 * Operations of IUtilityService, shared by the stub, the POA skeleton and the servants.
 */
public interface IUtilityServiceOperations {
    /**
     * The skeleton sends ICxServerError back as a user exception reply.
     */
    ITranslator IgetTranslator() throws ICxServerError;
} // interface IUtilityServiceOperations
