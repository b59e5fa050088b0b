package PrineVel;

import PrineVel.Exceptions.SerializationVersionFormatException;

/**
 * This class is used by the agent to pass more information to the engine
 * during failure conditions.
 *
 */
public class ReturnStatusDescriptor
{
  private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
  /**
   * The status that the agent wants the engine to know about
   */
  private int status;
  /**
   * the informational string
   */
  private String errorString;


  /**
   * The delimiter string that will separate fields when this object is in stringified form.
   */
  public static final String RETURN_DELIM = "\u0004";
  /**
   * Constructor that is used to created a ReturnStatus Object
   * with the specified status attached.
   *
   * status The Return Status
   * errorString Informational String
   *
   */

  public ReturnStatusDescriptor()
  {
    this( 4,
          null);
  }

  public ReturnStatusDescriptor( int status, String errorString)
  {
    this.status = status;
    this.errorString = errorString;
  }



  /**
   * constructor to create object from a StringMessage
   */
  public ReturnStatusDescriptor( StringMessage msg)
    throws SerializationVersionFormatException
  {
    deserialize( msg);
  }




  /**
   * constructor to create object from a DelimBasedStringMessage
   */
  public ReturnStatusDescriptor( DelimBasedStringMessage msg)
  {
    deserialize( msg);
  }




  /** Returns the status represented by this Return Status Object
      *
      @return int containing status of the return description.
      */
  public int getStatus()
  {
    return status;
  }



  /** Returns a string that can be used for tracing.
   * Typically this the string can contain messages like class not found
   * etc.
   *
   * @return String containing informational string.
   */
  public String getErrorString()
  {
    return errorString;
  }



  /** Sets the status for this instance.
  *
  @param st the status
  */
  public void setStatus( int st)
  {
    status = st;
  }



  /** Sets the Error String for this instance.
   *
   * @param err tracing String
   */
  public void setErrorString( String err)
  {
    errorString = err;

  }



  /**
   * Creates a StringMessage containing this object.
   */
  public StringMessage toStringMessage()
  {
    StringMessage msg = new StringMessage();

    msg.appendField( "ReturnStatusDescriptor");

    msg.appendField( "4.2.0.0");
    msg.appendField( (new Integer( status)).toString());
    msg.appendField( errorString);


    return( msg);
  }



  /**
   * Populates this object from a StringMessage.
   */
  public void fromStringMessage( StringMessage msg)
    throws SerializationVersionFormatException
  {
    deserialize( msg);
  }




  private void deserialize( StringMessage msg)
    throws SerializationVersionFormatException
  {
    // read back the fields from the msg

    // the class name is read but not checked
    if (!msg.nextToken().equals("ReturnStatusDescriptor" ))
    {
    }


    // skip the serial version
    msg.nextToken();

    status = (new Integer( msg.nextToken())).intValue();
    errorString = msg.nextToken();

    if (errorString.equals("null"))
    {
        errorString = null;
    }

  }





  private void deserialize( DelimBasedStringMessage msg)
  {
    // read back the fields from the msg

    // the class name is read but not checked
    if (!msg.nextToken().equals("ReturnStatusDescriptor" ))
    {
    }

    status = (new Integer( msg.nextToken())).intValue();
    errorString = msg.nextToken();

    if (errorString.equals("null"))
    {
        errorString = null;
    }

  }



}
