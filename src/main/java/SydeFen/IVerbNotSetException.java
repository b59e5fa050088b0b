package SydeFen;

/**
 * User exception IVerbNotSetException; it carries no members.
 */
public final class IVerbNotSetException extends org.omg.CORBA.UserException
{
  public IVerbNotSetException()
  {
    super(IVerbNotSetExceptionHelper.id());
  }

  public IVerbNotSetException(java.lang.String reason)
  {
    // The Throwable message is the repository id, two spaces, then the reason.
    super(IVerbNotSetExceptionHelper.id() + "  " + reason);
  }
} // class IVerbNotSetException
