/*
 * Declares what an IConnector servant implements and its stub forwards: activation and stop
 * control, property reads and writes, resource updates, and accessors that return references to
 * related remote objects such as the agent, status and statistics.
 */
package PrideTia;

/**
 * Operations of IConnector, shared by the stub, the POA skeleton and the servants.
 */
public interface IConnectorOperations {
    void Iactivate();
    void Ideactivate();
    boolean IreadyToStop();
    void IrefreshConnector() throws ICxServerError;
    IInstanceQueueEnumeration IgetInstanceQueueEnum();
    IConnectorAgent IgetConnectorAgent();
    IConnStatus IgetStatus();
    IConnStatistics IgetStatistics();
    IConnBOStatistics IgetBOStatistics(java.lang.String name, java.lang.String version);
    /**
     * Like IsetProperty but also passes an int type; both may throw INoRuntimeUpdateException as
     * well as ICxServerError.
     */
    void IsetPropertyValueAndType(java.lang.String propName, java.lang.String propValue, int propType) throws INoRuntimeUpdateException, ICxServerError;
    void IsetProperty(java.lang.String propName, java.lang.String propValue) throws INoRuntimeUpdateException, ICxServerError;
    java.lang.String IgetProperty(java.lang.String propName) throws ICxServerError;
    void IdeleteProperty(java.lang.String name) throws ICxServerError;
    ConnectorPropsDef[] IgetAllProperties(boolean getFromRepos) throws ICxServerError;
    IConnControllerApplicationSession IgetApplicationSession();
    /**
     * IStart, IStop, IPause and both resource calls declare ICwServerException, while the property
     * calls declare ICxServerError, so callers handle both types.
     */
    void IStart() throws ICwServerException;
    void IStop() throws ICwServerException;
    void IPause() throws ICwServerException;
    IResource[] IgetAllResources() throws ICwServerException;
    void IupdateResources(IResource[] resArray) throws ICwServerException;
} // interface IConnectorOperations
