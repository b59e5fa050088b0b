package Server.RepositoryServices;

import PrideTia.IReposBusObjSpecAttrPOA;

/**
 * Remote view of one attribute of a business object spec: its name, type and cardinality.
 */
public class IdlReposBusObjSpecAttr extends IReposBusObjSpecAttrPOA
{
  private ReposBusObjSpecAttr reposAttr;

  /**
   * The getters read the wrapped attribute on every call, so a change made to it shows up in later
   * remote reads.
   */
  public IdlReposBusObjSpecAttr (ReposBusObjSpecAttr newAttr)
  {
    reposAttr = newAttr;
  }

  public final String Iname ()
  {
    return reposAttr.getEntityName ();
  }

  public final String IattrType ()
  {
    return reposAttr.getType ();
  }

  public final String Icardinality ()
  {
    return reposAttr.getCardinality ();
  }
}
