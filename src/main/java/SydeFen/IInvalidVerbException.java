package SydeFen;

/**
 * User exception IInvalidVerbException; it carries no members.
 */
public final class IInvalidVerbException extends org.omg.CORBA.UserException
{
  public IInvalidVerbException()
  {
    super(IInvalidVerbExceptionHelper.id());
  }

  public IInvalidVerbException(java.lang.String reason)
  {
    // The Throwable message is the repository id, two spaces, then the reason.
    super(IInvalidVerbExceptionHelper.id() + "  " + reason);
  }
} // class IInvalidVerbException
