package PrideTia;

/**
 * Remote view of ISubmission; the operations live in ISubmissionOperations.
 */
public interface ISubmission
	extends ISubmissionOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface ISubmission
