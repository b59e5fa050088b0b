package PrineVel.SOAPServices;

/**
 * A class to contain the error number, error message, and explanation to all the errors
 * encountered when processing the SOAP request.
 * 
 **/
public class CxSOAPFault
{
  private final static String copyright = "(C) Copyright Acme 1997, 2003.";

  public CxSOAPFault(int num)
  {
    mErrorNumber = new Integer(num);
  }

  public CxSOAPFault(int num, String msg)
  {
    mErrorNumber = new Integer(num);
    // new String throws NullPointerException on null, so the int constructors need non-null text.
    // The Integer constructor stores its arguments as given, nulls included.
    mErrorMessage = new String(msg);
  }

  public CxSOAPFault(int num, String msg, String expl)
  {
    mErrorNumber = new Integer(num);
    mErrorMessage = new String(msg);
    mErrorExpl = new String(expl);
  }

  public CxSOAPFault(Integer Number, String msg, String expl)
  {
    mErrorNumber = Number;
    mErrorMessage = msg;
    mErrorExpl = expl;
  }

  public Integer getErrorNumber()
  {
    return mErrorNumber;
  }

  public String getErrorMsg()
  {
    return mErrorMessage;
  }

  public String getErrorExpl()
  {
    return mErrorExpl;
  }

  public String debug()
  {
    // A fault built with a null number throws NullPointerException here. A null message or
    // explanation prints as the text null.
    return new String("ErrorNumber = [" + mErrorNumber.toString() + "]" + ", ErrorMessage = [" + mErrorMessage + "]"
        + ", ErrorExplaination = [" + mErrorExpl + "]");
  }

  // Data members
  // the error number associated with this error
  protected Integer mErrorNumber = null;
  // the error message associated with this error
  protected String mErrorMessage = null;
  // the error explanation
  protected String mErrorExpl = null;
}
