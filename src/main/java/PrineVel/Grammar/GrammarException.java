/*
 * Checked exception thrown by Parse; the wrapped unchecked failure sits in runtimeException, not
 * the message.
 */
package PrineVel.Grammar;

public class GrammarException extends Exception
{
	private static final String copyright =
		"(C) Copyright Acme Systems 1997, 2003.";

	public RuntimeException runtimeException = null;
	
	public GrammarException()
	{
	}
	
	public GrammarException(String text)
	{
		super(text);
	}
	
	public GrammarException(RuntimeException e)
	{
		runtimeException = e;
	}
}
