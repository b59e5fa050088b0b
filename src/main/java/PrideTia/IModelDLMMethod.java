package PrideTia;

/**
 * Remote view of IModelDLMMethod; the operations live in IModelDLMMethodOperations.
 */
public interface IModelDLMMethod
	extends IModelDLMMethodOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IModelDLMMethod
