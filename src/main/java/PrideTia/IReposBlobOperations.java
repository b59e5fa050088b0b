package PrideTia;

/**
 * Operations of IReposBlob that the servant implements and the dispatcher in IReposBlobPOA calls by index.
 */
public interface IReposBlobOperations
{
  String IgetComponentType ();
  void IsetId (String id);
  /**
   * Iretrieve is the only operation here that can return ICwServerException to the client.
   */
  void Iretrieve () throws PrideTia.ICwServerException;
} // interface IReposBlobOperations
