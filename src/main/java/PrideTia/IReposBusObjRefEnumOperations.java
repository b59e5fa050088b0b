package PrideTia;

/**
 * Operations of IReposBusObjRefEnum that the servant implements and the dispatcher in IReposBusObjRefEnumPOA calls by index.
 */
public interface IReposBusObjRefEnumOperations
{
  boolean IhasMoreElements ();
  /**
   * InextElement may raise ICxServerError; IhasMoreElements declares no user exception.
   */
  PrideTia.IReposBusObjReference InextElement () throws PrideTia.ICxServerError;
} // interface IReposBusObjRefEnumOperations
