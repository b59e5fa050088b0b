package SydeFen;

/**
 * Remote view of IBusinessObjectArray; the operations live in IBusinessObjectArrayOperations.
 */
public interface IBusinessObjectArray
	extends IBusinessObjectArrayOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IBusinessObjectArray
