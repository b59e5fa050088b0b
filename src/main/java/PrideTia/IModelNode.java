package PrideTia;

/**
 * Remote view of IModelNode; the operations live in IModelNodeOperations.
 */
public interface IModelNode
	extends IModelNodeOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IModelNode
