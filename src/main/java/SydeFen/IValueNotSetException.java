package SydeFen;

/**
 * User exception IValueNotSetException; it carries no members.
 */
public final class IValueNotSetException extends org.omg.CORBA.UserException
{
  public IValueNotSetException()
  {
    super(IValueNotSetExceptionHelper.id());
  }

  public IValueNotSetException(java.lang.String reason)
  {
    // The Throwable message is the repository id, two spaces, then the reason.
    super(IValueNotSetExceptionHelper.id() + "  " + reason);
  }
} // class IValueNotSetException
