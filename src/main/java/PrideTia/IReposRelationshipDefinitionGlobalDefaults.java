package PrideTia;

/**
 * Remote view of IReposRelationshipDefinitionGlobalDefaults; the operations live in IReposRelationshipDefinitionGlobalDefaultsOperations.
 */
public interface IReposRelationshipDefinitionGlobalDefaults
	extends IReposRelationshipDefinitionGlobalDefaultsOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposRelationshipDefinitionGlobalDefaults
