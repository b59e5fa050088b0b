/*
 * Unchecked base for parse errors, letting recursive grammar methods fail without throws clauses.
 */
package PrineVel.Grammar;

public class GrammarRuntimeException extends RuntimeException
{
	private static final String copyright =
		"(C) Copyright Acme Systems 1997, 2003.";

	public GrammarRuntimeException()
	{
	}
	
	public GrammarRuntimeException(String text)
	{
		super(text);
	}
}
