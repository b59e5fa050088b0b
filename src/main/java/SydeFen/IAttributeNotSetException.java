package SydeFen;

/**
 * User exception IAttributeNotSetException; it carries no members.
 */
public final class IAttributeNotSetException extends org.omg.CORBA.UserException
{
  public IAttributeNotSetException()
  {
    super(IAttributeNotSetExceptionHelper.id());
  }

  /**
   * The message is the repository id, then two spaces, then the reason.
   */
  public IAttributeNotSetException(java.lang.String reason)
  {
    super(IAttributeNotSetExceptionHelper.id() + "  " + reason);
  }
} // class IAttributeNotSetException
