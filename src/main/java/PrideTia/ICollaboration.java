package PrideTia;

/**
 * Remote view of ICollaboration; the operations live in ICollaborationOperations.
 */
public interface ICollaboration
	extends ICollaborationOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface ICollaboration
