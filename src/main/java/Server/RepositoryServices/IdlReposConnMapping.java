package Server.RepositoryServices;

import PrideTia.IReposConnMappingPOA;

/**
 * Remote handle on a map of a connector; the connector takes the wrapped map back through
 * getReposMercMap when a client adds it.
 */
public class IdlReposConnMapping extends IReposConnMappingPOA
{
  private ReposMercMap reposMercMap;

  public IdlReposConnMapping (ReposMercMap newMap)
  {
    // Holds the map itself, not a copy; IaddMapping passes this same instance to the connector.
    reposMercMap = newMap;
  }

  public ReposMercMap getReposMercMap ()
  {
    return reposMercMap;
  }
}
