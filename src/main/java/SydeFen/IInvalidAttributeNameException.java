package SydeFen;

/**
 * User exception IInvalidAttributeNameException; it carries no members.
 */
public final class IInvalidAttributeNameException extends org.omg.CORBA.UserException
{
  public IInvalidAttributeNameException()
  {
    super(IInvalidAttributeNameExceptionHelper.id());
  }

  public IInvalidAttributeNameException(java.lang.String reason)
  {
    // The Throwable message is the repository id, two spaces, then the reason.
    super(IInvalidAttributeNameExceptionHelper.id() + "  " + reason);
  }
} // class IInvalidAttributeNameException
