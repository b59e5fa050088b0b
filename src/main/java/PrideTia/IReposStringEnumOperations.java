package PrideTia;

/**
 * Operations of IReposStringEnum that the servant implements and the dispatcher in IReposStringEnumPOA calls by index.
 */
public interface IReposStringEnumOperations
{
  /**
   * Only InextElement declares ICxServerError; IhasMoreElements never returns an exception reply.
   */
  boolean IhasMoreElements ();
  String InextElement () throws PrideTia.ICxServerError;
} // interface IReposStringEnumOperations
