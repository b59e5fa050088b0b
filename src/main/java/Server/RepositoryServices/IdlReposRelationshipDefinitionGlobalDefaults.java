package Server.RepositoryServices;

import PrideTia.ICxServerError;
import PrideTia.IReposRelationshipDefinitionGlobalDefaultsPOA;

import PrineVel.Exceptions.RepositoryException;

/**
 * Remote handle on the relationship definitions' global defaults; the defaults are created when
 * missing only if the caller allows it.
 */
public class IdlReposRelationshipDefinitionGlobalDefaults extends IReposRelationshipDefinitionGlobalDefaultsPOA
{
  private RelnDefinitionGlobalDefaults globalDefaults;

  public IdlReposRelationshipDefinitionGlobalDefaults (boolean canCreate) throws ICxServerError
  {
    try
    {
      globalDefaults = new RelnDefinitionGlobalDefaults (canCreate);
    }
    catch (RepositoryException e)
    {
      // A repository failure reaches the client only by its message. The error number is always 0.
      throw new ICxServerError (e.getMessage (), 0);
    }
  }
}
