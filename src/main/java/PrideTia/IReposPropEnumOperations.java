package PrideTia;

/**
 * Operations of IReposPropEnum that the servant implements and the dispatcher in IReposPropEnumPOA calls by index.
 */
public interface IReposPropEnumOperations
{
  boolean IhasMoreElements ();
  /**
   * ICxServerError is sent to the caller as an exception reply.
   */
  PrideTia.IReposProperty InextElement () throws PrideTia.ICxServerError;
} // interface IReposPropEnumOperations
