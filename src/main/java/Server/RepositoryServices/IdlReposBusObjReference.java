package Server.RepositoryServices;

import PrideTia.IReposBusObjReferencePOA;

/**
 * Remote handle on a business object reference of a collaboration or template; the owner takes
 * the wrapped reference back through getReposBusObjReference when a client adds it.
 */
public class IdlReposBusObjReference extends IReposBusObjReferencePOA
{
  private ReposBusinessObjectReference reposBusObjRef;

  public IdlReposBusObjReference (ReposBusinessObjectReference newRef)
  {
    // Keeps the given reference itself, not a copy, so getReposBusObjReference returns that same
    // object.
    reposBusObjRef = newRef;
  }

  public ReposBusinessObjectReference getReposBusObjReference ()
  {
    return reposBusObjRef;
  }
}
