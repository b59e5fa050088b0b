package PrideTia;

/**
 * Remote view of IReposCollaboration; the operations live in IReposCollaborationOperations.
 */
public interface IReposCollaboration
	extends IReposCollaborationOperations, PrideTia.IReposCollaborationTemplate, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposCollaboration
