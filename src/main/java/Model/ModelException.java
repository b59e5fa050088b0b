/*
 * Wraps a ModelExceptionObject in a checked exception, copying its text into the public
 * errorMessage and sending getMessage and getFormattedMessage to the wrapped object.
 */
package Model;

/**
 * Exception raised while handling a Model.
 */

public class ModelException extends java.lang.Exception
{
	private static final String copyright = "(C) Copyright Sample Works 1997, 2003.";
  public String errorMessage;

	/////////////////////////////////////////////////////////
	//
	// Private data
	//
	/////////////////////////////////////////////////////////
	private ModelExceptionObject msg;


	/**
	 * pmsg must not be null, because its text is read at once.
	 */
	public ModelException (ModelExceptionObject pmsg) {
		msg=pmsg;
		errorMessage = msg.getMsg();
	}

	public ModelException () {}
	
	public ModelException (String s)
	{
		errorMessage = s;
		// The string form gets an empty tag, number 0 and type 0.
		msg = new ModelExceptionObject("", 0, 0, s);
	}

	/////////////////////////////////////////////////////////
	//
	// Access Method
	//
	/////////////////////////////////////////////////////////
	public String getMessage()
	{
		// After the no-argument constructor msg stays null, so this and getFormattedMessage return
		// null.
		if( msg != null )
			return msg.getMsg();
		else
			return null;
	}
	public ModelExceptionObject getExceptionObject() { return msg; }

	public String getFormattedMessage()
	{
		if( msg != null )
			return msg.getFormattedMsg();
		else
			return null;
	}
	
}
