package PrideTia;

/**
 * Operations of IReposBusObjSpecEnum that the servant implements and the dispatcher in IReposBusObjSpecEnumPOA calls by index.
 */
public interface IReposBusObjSpecEnumOperations
{
  boolean IhasMoreElements ();
  /**
   * Server-side failures reach the client as an ICxServerError user-exception reply.
   */
  PrideTia.IReposBusObjSpec InextElement () throws PrideTia.ICxServerError;
} // interface IReposBusObjSpecEnumOperations
