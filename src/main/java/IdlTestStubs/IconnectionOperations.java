package IdlTestStubs;

/**
 * Operations of Iconnection, shared by the stub, the POA skeleton and the servants.
 */
public interface IconnectionOperations {
    void IexecuteSQL(java.lang.String sql) throws ISQLException;
    /**
     * Rows come back as string arrays. The three row operations may raise ISQLException.
     */
    java.lang.String[] IgetNext() throws ISQLException;
    boolean ImoreElements() throws ISQLException;
    void Irelease();
    void IsetMaxConnections(int maxConns);
} // interface IconnectionOperations
