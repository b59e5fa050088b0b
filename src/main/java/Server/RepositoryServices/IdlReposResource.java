package Server.RepositoryServices;

import PrideTia.IReposResourcePOA;

/**
 * Remote handle on a ReposResource retrieved by the session.
 */
public class IdlReposResource extends IReposResourcePOA
{
  private ReposResource reposResource;

  public IdlReposResource (ReposResource newResource)
  {
    // The resource is kept as the reference given, not copied.
    reposResource = newResource;
  }
}
