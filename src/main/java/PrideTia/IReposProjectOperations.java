package PrideTia;

/**
 * Operations of IReposProject that the servant implements and the dispatcher in IReposProjectPOA calls by index.
 */
public interface IReposProjectOperations
{
  String IgetName ();
  /**
   * A declared ICwServerException reaches the caller as an exception reply.
   */
  void Isave () throws PrideTia.ICwServerException;
} // interface IReposProjectOperations
