/*
 * CORBA user exception raised by the SQL operations of Iconnection. IerrorMessage holds the reason
 * and is what getMessage returns.
 */
package IdlTestStubs;

/**
 * User exception ISQLException; IerrorMessage carries the reason to the client.
 */
public final class ISQLException extends org.omg.CORBA.UserException
{
  public java.lang.String IerrorMessage = null;

  public ISQLException()
  {
    // The no-argument form leaves IerrorMessage null, so getMessage yields null until the field is
    // filled.
    super(ISQLExceptionHelper.id());
  }

  public ISQLException(java.lang.String IerrorMessage)
  {
    super(ISQLExceptionHelper.id());
    this.IerrorMessage = IerrorMessage;
  }

  public ISQLException(java.lang.String reason, java.lang.String IerrorMessage)
  {
    // The superclass message is id, two spaces, reason; getMessage returns IerrorMessage, not this
    // text.
    super(ISQLExceptionHelper.id() + "  " + reason);
    this.IerrorMessage = IerrorMessage;
  }

  public java.lang.String getMessage()
  {
    return IerrorMessage;
  }
} // class ISQLException
