/*
 * Carries an error from a remote server call: a message plus three integer codes. Both
 * constructors pass the repository id from ICwServerExceptionHelper to the base class. toString
 * lists all four fields, one per line.
 */
package PrideTia;

/**
 * Exception raised by a server or agent operation: message, message number, message type and
 * status.
 */
public final class ICwServerException extends org.omg.CORBA.UserException
{
  public java.lang.String IerrorMessage;
  public int IerrorNumber;
  public int IexceptionFlags;
  public int Istatus;

  /**
   * Leaves the message null and the three codes at 0. ICwServerExceptionHelper.read fills them in
   * afterwards.
   */
  public ICwServerException()
  {
    super(ICwServerExceptionHelper.id());
  }

  public ICwServerException
  (
    java.lang.String IerrorMessage,
    int IerrorNumber,
    int IexceptionFlags,
    int Istatus
  )
  {
    super(ICwServerExceptionHelper.id());
    this.IerrorMessage = IerrorMessage;
    this.IerrorNumber = IerrorNumber;
    this.IexceptionFlags = IexceptionFlags;
    this.Istatus = Istatus;
  }

  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("exception PrideTia.ICwServerException {");
    out.append("\n");
    out.append("java.lang.String IerrorMessage=");
    // A null message prints as null without quotes; otherwise it is quoted, so a message Down
    // prints as IerrorMessage="Down".
    out.append(((IerrorMessage!=null)?'"'+IerrorMessage+'"':null));
    out.append(",\n");
    out.append("int IerrorNumber=");
    out.append(IerrorNumber);
    out.append(",\n");
    out.append("int IexceptionFlags=");
    out.append(IexceptionFlags);
    out.append(",\n");
    out.append("int Istatus=");
    out.append(Istatus);
    out.append("\n");
    out.append("}");
    return out.toString();
  }
}
