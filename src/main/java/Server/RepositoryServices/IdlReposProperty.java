package Server.RepositoryServices;

import PrideTia.IReposPropertyPOA;

/**
 * Remote handle on a ReposProperty; owners such as IdlReposScenario take the wrapped property back
 * through getReposProperty when a client adds it.
 */
public class IdlReposProperty extends IReposPropertyPOA
{
  private ReposProperty reposProperty;

  public IdlReposProperty (ReposProperty newProp)
  {
    reposProperty = newProp;
  }

  /**
   * Returns the wrapped instance itself, so changes made through it reach the property this handle
   * holds.
   */
  public ReposProperty getReposProperty ()
  {
    return reposProperty;
  }
}
