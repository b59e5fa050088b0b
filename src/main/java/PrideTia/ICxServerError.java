/*
 * User exception that carries an error message and an error number. Both constructors tag it with
 * the repository id from ICxServerErrorHelper, and toString prints both fields.
 */
package PrideTia;

/**
 * Error raised by a server operation: message and message number.
 */
public final class ICxServerError extends org.omg.CORBA.UserException
{
  public java.lang.String IerrorMessage;
  public int IerrorNumber;

  public ICxServerError()
  {
    super(ICxServerErrorHelper.id());
  }

  public ICxServerError
  (
    java.lang.String IerrorMessage,
    int IerrorNumber
  )
  {
    super(ICxServerErrorHelper.id());
    this.IerrorMessage = IerrorMessage;
    this.IerrorNumber = IerrorNumber;
  }

  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("exception PrideTia.ICxServerError {");
    out.append("\n");
    out.append("java.lang.String IerrorMessage=");
    // A null message prints as the word null; any other message is wrapped in double quotes, so
    // the message abc prints as "abc".
    out.append(((IerrorMessage!=null)?'"'+IerrorMessage+'"':null));
    out.append(",\n");
    out.append("int IerrorNumber=");
    out.append(IerrorNumber);
    out.append("\n");
    out.append("}");
    return out.toString();
  }
}
