package SydeFen;

/**
 * User exception IAttributeBlankException; it carries no members.
 */
public final class IAttributeBlankException extends org.omg.CORBA.UserException
{
  public IAttributeBlankException()
  {
    super(IAttributeBlankExceptionHelper.id());
  }

  /**
   * The message is the repository id, then two spaces, then the reason.
   */
  public IAttributeBlankException(java.lang.String reason)
  {
    super(IAttributeBlankExceptionHelper.id() + "  " + reason);
  }
} // class IAttributeBlankException
