package PrideTia;

/**
 * Operations of IReposCollabEnum that the servant implements and the dispatcher in IReposCollabEnumPOA calls by index.
 */
public interface IReposCollabEnumOperations
{
  boolean IhasMoreElements ();
  /**
   * Returns an IReposCollaboration, which is also an IReposCollaborationTemplate.
   */
  PrideTia.IReposCollaboration InextElement () throws PrideTia.ICxServerError;
} // interface IReposCollabEnumOperations
