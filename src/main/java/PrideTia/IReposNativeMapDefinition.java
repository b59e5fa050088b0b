package PrideTia;

/**
 * Remote view of IReposNativeMapDefinition; the operations live in IReposNativeMapDefinitionOperations.
 */
public interface IReposNativeMapDefinition
	extends IReposNativeMapDefinitionOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposNativeMapDefinition
