package Server.RepositoryServices;

import PrideTia.IReposBenchmarkPOA;

/**
 * Remote handle on the repository's benchmark definitions, handed out by the session.
 */
public class IdlReposBenchmark extends IReposBenchmarkPOA
{
  private ReposBenchMark reposBenchMark;

  public IdlReposBenchmark ()
  {
    // Each servant creates its own ReposBenchMark.
    reposBenchMark = new ReposBenchMark ();
  }
}
