package PrideTia;

/**
 * Remote view of IModelActivityElement; the operations live in IModelActivityElementOperations.
 */
public interface IModelActivityElement
	extends IModelActivityElementOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IModelActivityElement
