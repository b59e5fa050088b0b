package PrideTia;

/**
 * Operations of IReposProjectsEnum that the servant implements and the dispatcher in IReposProjectsEnumPOA calls by index.
 */
public interface IReposProjectsEnumOperations
{
  boolean IhasMoreElements ();
  /**
   * A declared ICxServerError reaches the caller as an exception reply.
   */
  PrideTia.IReposProject InextElement () throws PrideTia.ICxServerError;
} // interface IReposProjectsEnumOperations
