package IdlTestStubs;

/**
 * Operations of ItIProcessTestDriver, shared by the stub, the POA skeleton and the servants.
 */
public interface ItIProcessTestDriverOperations {
    /**
     * Only this operation can raise a user exception, which the skeleton sends back as an
     * exception reply.
     */
    void ItIuseTestModule(java.lang.String clazz) throws IGenericDriverException;
    java.lang.String ItIinvokeMethod(java.lang.String func);
} // interface ItIProcessTestDriverOperations
