package PrineVel;

/** 
 * This class simply contains the name and value of an attribute.
 */

public class CxAttrNameValueString	
{
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	/** The name of the attribute */
	public String keyName;
	/** The value of the attribute */
	public String keyValue;

	public CxAttrNameValueString()
	{
	}

	/**
	 * Both fields are public and may be null; the no-argument constructor leaves them unset.
	 */
	public CxAttrNameValueString(String name, String value)
	{
		keyName  = name;
		keyValue = value;
	}

}
