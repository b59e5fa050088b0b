package SydeFen;

/**
 * Remote view of IBusinessObject; the operations live in IBusinessObjectOperations.
 */
public interface IBusinessObject
	extends IBusinessObjectOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IBusinessObject
