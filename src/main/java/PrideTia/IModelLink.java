package PrideTia;

/**
 * Remote view of IModelLink; the operations live in IModelLinkOperations.
 */
public interface IModelLink
	extends IModelLinkOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IModelLink
