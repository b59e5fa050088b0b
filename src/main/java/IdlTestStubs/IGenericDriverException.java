/*
 * CORBA user exception for failures of the generic driver. Its only payload is the text in
 * IerrorMessage, which IGenericDriverExceptionHelper marshals and getMessage hands back.
 */
package IdlTestStubs;

/**
 * User exception IGenericDriverException; IerrorMessage carries the reason to the client.
 */
public final class IGenericDriverException extends org.omg.CORBA.UserException
{
  public java.lang.String IerrorMessage = null;

  public IGenericDriverException()
  {
    // IerrorMessage stays null here, so getMessage returns null unless the field is set later.
    super(IGenericDriverExceptionHelper.id());
  }

  public IGenericDriverException(java.lang.String IerrorMessage)
  {
    super(IGenericDriverExceptionHelper.id());
    this.IerrorMessage = IerrorMessage;
  }

  public IGenericDriverException(java.lang.String reason, java.lang.String IerrorMessage)
  {
    // The reason is appended to the repository id after two spaces for the superclass message.
    // getMessage is overridden and ignores that combined text.
    super(IGenericDriverExceptionHelper.id() + "  " + reason);
    this.IerrorMessage = IerrorMessage;
  }

  public java.lang.String getMessage()
  {
    return IerrorMessage;
  }
} // class IGenericDriverException
