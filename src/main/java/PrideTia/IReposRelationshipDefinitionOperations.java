package PrideTia;

/**
 * Operations of IReposRelationshipDefinition that the servant implements and the dispatcher in IReposRelationshipDefinitionPOA calls by index.
 */
public interface IReposRelationshipDefinitionOperations
{
  String IgetName ();
  /**
   * An ICxServerError from Isave reaches the client as a user exception reply.
   */
  void Isave (boolean saveLink) throws PrideTia.ICxServerError;
  PrideTia.RelationshipDefinitionInstanceAttributes IgetInstanceAttributes ();
  int IgetState ();
} // interface IReposRelationshipDefinitionOperations
