package PrideTia;

/**
 * Operations of IReposConnectorEnum that the servant implements and the dispatcher in IReposConnectorEnumPOA calls by index.
 */
public interface IReposConnectorEnumOperations
{
  boolean IhasMoreElements ();
  /**
   * May raise ICxServerError, which the skeleton returns to the caller as a user-exception reply.
   */
  PrideTia.IReposConnector InextElement () throws PrideTia.ICxServerError;
} // interface IReposConnectorEnumOperations
