package PrideTia;

/**
 * Operations of IReposCollTemplateEnum that the servant implements and the dispatcher in IReposCollTemplateEnumPOA calls by index.
 */
public interface IReposCollTemplateEnumOperations
{
  boolean IhasMoreElements ();
  /**
   * Its ICxServerError reaches the caller as an exception reply.
   */
  PrideTia.IReposCollaborationTemplate InextElement () throws PrideTia.ICxServerError;
} // interface IReposCollTemplateEnumOperations
