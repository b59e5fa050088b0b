package Server.RepositoryServices;

import PrideTia.ICwServerException;
import PrideTia.IReposProjectPOA;

import PrineVel.Exceptions.RepositoryException;

/**
 * Remote view of a project definition; each call is handed on to the wrapped ReposProject.
 */
public class IdlReposProject extends IReposProjectPOA
{
  private ReposProject reposProject;

  public IdlReposProject (ReposProject newProject)
  {
    reposProject = newProject;
  }

  public final String IgetName ()
  {
    return reposProject.getProjectName ();
  }

  public final void Isave () throws ICwServerException
  {
    try
    {
      reposProject.write ();
    }
    catch (RepositoryException e)
    {
      // The repository message number is not passed on. The client always gets 0 along with the
      // message.
      throw new ICwServerException (e.getMessage (), 0, 4, 0);
    }
  }
}
