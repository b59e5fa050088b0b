/*
 * Carries an error message and an error number as a CORBA user exception, registered under the
 * repository id that INoRuntimeUpdateExceptionHelper supplies.
 */
package PrideTia;

/**
 * Raised when a change cannot be applied to a running component: message and message number.
 */
public final class INoRuntimeUpdateException extends org.omg.CORBA.UserException
{
  public java.lang.String IerrorMessage;
  public int IerrorNumber;

  /**
   * Leaves the message null and the number 0; INoRuntimeUpdateExceptionHelper.read fills them in
   * afterwards.
   */
  public INoRuntimeUpdateException()
  {
    super(INoRuntimeUpdateExceptionHelper.id());
  }

  public INoRuntimeUpdateException
  (
    java.lang.String IerrorMessage,
    int IerrorNumber
  )
  {
    super(INoRuntimeUpdateExceptionHelper.id());
    this.IerrorMessage = IerrorMessage;
    this.IerrorNumber = IerrorNumber;
  }

  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("exception PrideTia.INoRuntimeUpdateException {");
    out.append("\n");
    out.append("java.lang.String IerrorMessage=");
    // A non-null message is printed in quotes and a null one as the bare word null.
    out.append(((IerrorMessage!=null)?'"'+IerrorMessage+'"':null));
    out.append(",\n");
    out.append("int IerrorNumber=");
    out.append(IerrorNumber);
    out.append("\n");
    out.append("}");
    return out.toString();
  }
}
