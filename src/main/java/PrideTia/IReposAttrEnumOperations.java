package PrideTia;

/**
 * Operations of IReposAttrEnum that the servant implements and the dispatcher in IReposAttrEnumPOA calls by index.
 */
public interface IReposAttrEnumOperations
{
  boolean IhasMoreElements ();
  /**
   * ICxServerError reaches the client as a user exception reply.
   */
  PrideTia.IReposAttribute InextElement () throws PrideTia.ICxServerError;
} // interface IReposAttrEnumOperations
