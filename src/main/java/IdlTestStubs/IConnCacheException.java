/*
 * CORBA user exception for the connection-cache operations. It carries one text field,
 * IerrorMessage, which IConnCacheExceptionHelper marshals and getMessage returns.
 */
package IdlTestStubs;

/**
 * User exception IConnCacheException; IerrorMessage carries the reason to the client.
 */
public final class IConnCacheException extends org.omg.CORBA.UserException
{
  public java.lang.String IerrorMessage = null;

  public IConnCacheException()
  {
    // The no-argument form leaves IerrorMessage null, and getMessage returns null until the field
    // is filled in.
    super(IConnCacheExceptionHelper.id());
  }

  public IConnCacheException(java.lang.String IerrorMessage)
  {
    super(IConnCacheExceptionHelper.id());
    this.IerrorMessage = IerrorMessage;
  }

  public IConnCacheException(java.lang.String reason, java.lang.String IerrorMessage)
  {
    // The superclass text becomes the repository id, two spaces and the reason. getMessage below
    // still returns only IerrorMessage.
    super(IConnCacheExceptionHelper.id() + "  " + reason);
    this.IerrorMessage = IerrorMessage;
  }

  public java.lang.String getMessage()
  {
    return IerrorMessage;
  }
} // class IConnCacheException
