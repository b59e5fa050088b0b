package PrideTia;

/**
 * Remote view of IReposCollTemplateEnum; the operations live in IReposCollTemplateEnumOperations.
 */
public interface IReposCollTemplateEnum
	extends IReposCollTemplateEnumOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposCollTemplateEnum
