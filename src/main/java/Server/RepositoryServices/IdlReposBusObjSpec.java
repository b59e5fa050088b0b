/*
 * Serves one business object spec to remote clients: the name and save calls go to the wrapped
 * ReposBusObjSpecification, and IgetAllAttributes builds an activated servant for each attribute.
 * Repository and activation failures reach the client as ICxServerError, carrying the original
 * message and code 0.
 */
package Server.RepositoryServices;

import PrideTia.ICxServerError;
import PrideTia.IReposBusObjSpecAttrEnum;
import PrideTia.IReposBusObjSpecAttrEnumHelper;
import PrideTia.IReposBusObjSpecAttrHelper;
import PrideTia.IReposBusObjSpecPOA;

import PrineVel.CxVector;
import PrineVel.Exceptions.CorbaActiveObjException;
import PrineVel.Exceptions.RepositoryException;

import Server.OrbObjActivator;

import java.util.Enumeration;

/**
 * Remote view of a business object spec; each call is handed on to the wrapped
 * ReposBusObjSpecification.
 */
public class IdlReposBusObjSpec extends IReposBusObjSpecPOA
{
  private ReposBusObjSpecification reposSpec;

  public IdlReposBusObjSpec (ReposBusObjSpecification newSpec)
  {
    reposSpec = newSpec;
  }

  /**
   * Lets server code reach the repository spec that this servant wraps.
   */
  public ReposBusObjSpecification getReposBusObjSpecification ()
  {
    return reposSpec;
  }

  public final String Iname ()
  {
    return reposSpec.getEntityName ();
  }

  public final void Isave () throws ICxServerError
  {
    try
    {
      reposSpec.write ();
    }
    catch (RepositoryException e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }

  /**
   * Every attribute is wrapped and registered before the enumeration is returned, so the client
   * gets a snapshot.
   */
  public final IReposBusObjSpecAttrEnum IgetAllAttributes () throws ICxServerError
  {
    CxVector attrs = new CxVector ();
    try
    {
      Enumeration specAttrs = reposSpec.getAllSpecAttributes ();
      while (specAttrs.hasMoreElements ())
      {
        IdlReposBusObjSpecAttr attr = new IdlReposBusObjSpecAttr ((ReposBusObjSpecAttr) specAttrs.nextElement ());
        // The vector collects narrowed object references rather than servants, which is what
        // IdlReposBusObjSpecAttrEnum casts each element to.
        attrs.addElement (IReposBusObjSpecAttrHelper.narrow (OrbObjActivator.registerObject (attr)));
      }
      // The enumeration servant is itself activated, so the client iterates it remotely.
      return IReposBusObjSpecAttrEnumHelper.narrow (OrbObjActivator.registerObject (
                 new IdlReposBusObjSpecAttrEnum (attrs.elements ())));
    }
    catch (RepositoryException e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
    catch (CorbaActiveObjException e)
    {
      throw new ICxServerError (e.getMessage (), 0);
    }
  }
}
