package PrideTia;

/**
 * Remote view of IReposCollaborationTemplate; the operations live in IReposCollaborationTemplateOperations.
 */
public interface IReposCollaborationTemplate
	extends IReposCollaborationTemplateOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposCollaborationTemplate
