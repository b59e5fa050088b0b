package PrideTia;

/**
 * Remote view of IRelationshipServices; the operations live in IRelationshipServicesOperations.
 */
public interface IRelationshipServices
	extends IRelationshipServicesOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IRelationshipServices
