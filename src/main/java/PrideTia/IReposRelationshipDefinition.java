package PrideTia;

/**
 * Remote view of IReposRelationshipDefinition; the operations live in IReposRelationshipDefinitionOperations.
 */
public interface IReposRelationshipDefinition
	extends IReposRelationshipDefinitionOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposRelationshipDefinition
