package Server.RepositoryServices;

import PrideTia.ICwServerException;
import PrideTia.IReposBlobPOA;

import PrineVel.Exceptions.RepositoryException;

/**
 * Remote view of a repository blob of one component type; the session sets the id and retrieves
 * the blob before handing it out.
 */
public class IdlReposBlob extends IReposBlobPOA
{
  private ReposBlob reposBlob;

  public IdlReposBlob (String componentType) throws ICwServerException
  {
    try
    {
      reposBlob = new ReposBlob (componentType);
    }
    catch (RepositoryException e)
    {
      // Repository failures, here and in Iretrieve, reach the client as ICwServerException with
      // the original message and the fixed codes 0, 4, 0.
      throw new ICwServerException (e.getMessage (), 0, 4, 0);
    }
  }

  public final String IgetComponentType ()
  {
    return reposBlob.getComponentType ();
  }

  public final void IsetId (String id)
  {
    reposBlob.setId (id);
  }

  public final void Iretrieve () throws ICwServerException
  {
    try
    {
      reposBlob.retrieveIt ();
    }
    catch (RepositoryException e)
    {
      throw new ICwServerException (e.getMessage (), 0, 4, 0);
    }
  }
}
