package SydeFen;

/**
 * User exception IInvalidAttributeTypeException; it carries no members.
 */
public final class IInvalidAttributeTypeException extends org.omg.CORBA.UserException
{
  public IInvalidAttributeTypeException()
  {
    super(IInvalidAttributeTypeExceptionHelper.id());
  }

  public IInvalidAttributeTypeException(java.lang.String reason)
  {
    // The Throwable message is the repository id, two spaces, then the reason.
    super(IInvalidAttributeTypeExceptionHelper.id() + "  " + reason);
  }
} // class IInvalidAttributeTypeException
