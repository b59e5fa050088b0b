package PrideTia;

/**
 * Operations of IReposRelationshipDefinitionGlobalDefaults that the servant implements and the dispatcher in IReposRelationshipDefinitionGlobalDefaultsPOA calls by index.
 */
public interface IReposRelationshipDefinitionGlobalDefaultsOperations
{
} // interface IReposRelationshipDefinitionGlobalDefaultsOperations
