package PrineVel.Grammar;

/**
 * Defines a name-value pair symbol in the grammar. Name-value pairs
 * must be positioned correctly in the token sequence to have meaning.
 */
public class NameValuePair
{
	private static final String copyright =
		"(C) Copyright Acme Systems 1997, 2003.";

	public String name = null;
	public String value = null;

	public NameValuePair()
	{
	}

	public NameValuePair(NameValuePair pair)
	{
	  setNameValue(pair.name, pair.value);
	}

	public NameValuePair(String nm, String val)
	{
		setNameValue(nm, val);
	}

	public void setNameValue(String nm, String val)
	{
		// Both parts are trimmed, and a null name or value throws NullPointerException.
		name = nm.trim();
		value = val.trim();
	}
}
