package PrideTia;

/**
 * Remote view of IControllerWrapper; the operations live in IControllerWrapperOperations.
 */
public interface IControllerWrapper
	extends IControllerWrapperOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IControllerWrapper
