/*
 * Signals that input ran out mid-parse, when the line reader returns null.
 */
package PrineVel.Grammar;

public class EndOfStreamException extends GrammarRuntimeException
{
	private static final String copyright =
		"(C) Copyright Acme Systems 1997, 2003.";

	public EndOfStreamException()
	{
	}
	
	public EndOfStreamException(String text)
	{
		super(text);
	}
}
