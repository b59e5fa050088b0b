package PrideTia;

/**
 * Operations of IReposVerbEnum that the servant implements and the dispatcher in IReposVerbEnumPOA calls by index.
 */
public interface IReposVerbEnumOperations
{
  /**
   * Only InextElement can come back as an ICxServerError exception reply.
   */
  boolean IhasMoreElements ();
  PrideTia.IReposBusObjSpecVerb InextElement () throws PrideTia.ICxServerError;
} // interface IReposVerbEnumOperations
