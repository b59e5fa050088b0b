package PrideTia;

/**
 * Remote view of IReposMercatorMapDefinition; the operations live in IReposMercatorMapDefinitionOperations.
 */
public interface IReposMercatorMapDefinition
	extends IReposMercatorMapDefinitionOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposMercatorMapDefinition
