/*
 * Declares the operations a repository collaboration offers to remote callers, on top of those it
 * inherits from the collaboration template operations. Same-named method pairs form attributes,
 * where the no-argument form reads the value and the one-argument form writes it. Most operations
 * declare ICxServerError, and some also declare ICwServerException. IReposCollaborationPOA
 * implements this interface and routes each incoming request to one of these methods.
 */
package PrideTia;

public interface IReposCollaborationOperations extends IReposCollaborationTemplateOperations
{	
	/**
	 * Read-only: it has no setter, and the servant table registers only a "_get_IfromTemplate"
	 * name for it.
	 */
	public abstract String IfromTemplate();
	public abstract String IConfiguredStatus();
	/**
	 * Like IisDelegatedTransaction below, this attribute declares no exceptions, so callers handle
	 * no checked errors when reading or writing it.
	 */
	public abstract void IConfiguredStatus(String IConfiguredStatus);
	public abstract boolean IisDelegatedTransaction();
	public abstract void IisDelegatedTransaction(boolean IisDelegatedTransaction);
	/**
	 * The servant reads the two strings from the request in this parameter order, old name first.
	 */
	public abstract void IupdateConnectorNames(String oldHostName, String newHostName)
		throws ICxServerError;
	/**
	 * The level travels as a 32-bit IDL long and reaches this method as a Java int.
	 */
	public abstract void IsetTranLevel(int level)
		throws ICxServerError;
	public abstract int IgetTranLevel()
		throws ICxServerError;
	public abstract void IsetEffectiveTranLevel(int level)
		throws ICxServerError;
	public abstract void IsetCollaborationTraceLevel(int level)
		throws ICxServerError, ICwServerException;
	public abstract int IgetCollaborationTraceLevel()
		throws ICxServerError;
	public abstract void IsetInTransitPersistence(boolean inTransitPersistence)
		throws ICxServerError;
	public abstract boolean IgetInTransitPersistence()
		throws ICxServerError;
	public abstract void IsetSystemTraceLevel(int level)
		throws ICxServerError, ICwServerException;
	public abstract void IsetMessageRecipient(String recipient)
		throws ICxServerError, ICwServerException;
	public abstract String IgetMessageRecipient()
		throws ICxServerError, ICwServerException;
	public abstract String IgetPropertyValue(String name)
		throws ICxServerError;
	public abstract String IgetSystemPropertyValue(String name)
		throws ICxServerError;
	public abstract void IsetProperty(String name, String value)
		throws ICxServerError, ICwServerException;
	public abstract void IsetSystemProperty(String name, String value)
		throws ICxServerError, ICwServerException;
} // interface IReposCollaborationOperations
