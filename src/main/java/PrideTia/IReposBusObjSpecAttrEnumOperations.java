package PrideTia;

/**
 * Operations of IReposBusObjSpecAttrEnum that the servant implements and the dispatcher in IReposBusObjSpecAttrEnumPOA calls by index.
 */
public interface IReposBusObjSpecAttrEnumOperations
{
  boolean IhasMoreElements ();
  /**
   * Server-side failures reach the client as an ICxServerError user-exception reply.
   */
  PrideTia.IReposBusObjSpecAttr InextElement () throws PrideTia.ICxServerError;
} // interface IReposBusObjSpecAttrEnumOperations
