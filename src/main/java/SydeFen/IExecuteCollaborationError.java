package SydeFen;

/**
 * User exception IExecuteCollaborationError; it carries no members.
 */
public final class IExecuteCollaborationError extends org.omg.CORBA.UserException
{
  public IExecuteCollaborationError()
  {
    super(IExecuteCollaborationErrorHelper.id());
  }

  public IExecuteCollaborationError(java.lang.String reason)
  {
    // The Throwable message is the repository id, two spaces, then the reason.
    super(IExecuteCollaborationErrorHelper.id() + "  " + reason);
  }
} // class IExecuteCollaborationError
