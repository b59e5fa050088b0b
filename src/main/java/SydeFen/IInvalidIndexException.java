package SydeFen;

/**
 * User exception IInvalidIndexException; it carries no members.
 */
public final class IInvalidIndexException extends org.omg.CORBA.UserException
{
  public IInvalidIndexException()
  {
    super(IInvalidIndexExceptionHelper.id());
  }

  public IInvalidIndexException(java.lang.String reason)
  {
    // The Throwable message is the repository id, two spaces, then the reason.
    super(IInvalidIndexExceptionHelper.id() + "  " + reason);
  }
} // class IInvalidIndexException
