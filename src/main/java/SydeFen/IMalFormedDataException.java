package SydeFen;

/**
 * User exception IMalFormedDataException; it carries no members.
 */
public final class IMalFormedDataException extends org.omg.CORBA.UserException
{
  public IMalFormedDataException()
  {
    super(IMalFormedDataExceptionHelper.id());
  }

  public IMalFormedDataException(java.lang.String reason)
  {
    // The Throwable message is the repository id, two spaces, then the reason.
    super(IMalFormedDataExceptionHelper.id() + "  " + reason);
  }
} // class IMalFormedDataException
