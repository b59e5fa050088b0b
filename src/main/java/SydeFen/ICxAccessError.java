/*
 * An exception with one text field; getMessage returns that field, not the ID-based text given to
 * the superclass, so an unset field gives a null message.
 */
package SydeFen;

/**
 * User exception ICxAccessError; IerrorMessage carries the reason to the client.
 */
public final class ICxAccessError extends org.omg.CORBA.UserException
{
  public java.lang.String IerrorMessage = null;

  public ICxAccessError()
  {
    super(ICxAccessErrorHelper.id());
  }

  public ICxAccessError(java.lang.String IerrorMessage)
  {
    super(ICxAccessErrorHelper.id());
    this.IerrorMessage = IerrorMessage;
  }

  public ICxAccessError(java.lang.String reason, java.lang.String IerrorMessage)
  {
    // The reason follows the ID after two spaces and shapes only the superclass text.
    super(ICxAccessErrorHelper.id() + "  " + reason);
    this.IerrorMessage = IerrorMessage;
  }

  public java.lang.String getMessage()
  {
    return IerrorMessage;
  }
} // class ICxAccessError
