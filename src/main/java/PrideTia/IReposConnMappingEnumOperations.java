package PrideTia;

/**
 * Operations of IReposConnMappingEnum that the servant implements and the dispatcher in IReposConnMappingEnumPOA calls by index.
 */
public interface IReposConnMappingEnumOperations
{
  /**
   * IhasMoreElements reports whether more remain; InextElement may fail with ICxServerError.
   */
  boolean IhasMoreElements ();
  PrideTia.IReposConnMapping InextElement () throws PrideTia.ICxServerError;
} // interface IReposConnMappingEnumOperations
