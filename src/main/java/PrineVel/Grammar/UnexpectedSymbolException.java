/*
 * Reports a symbol of the wrong kind where a tag or name-value pair was required; the offending
 * symbol stays unconsumed.
 */
package PrineVel.Grammar;

public class UnexpectedSymbolException extends GrammarRuntimeException implements GrammarConstants
{
	private static final String copyright =
		"(C) Copyright Acme Systems 1997, 2003.";

	public UnexpectedSymbolException()
	{
	}

	public UnexpectedSymbolException(String text)
	{
		super(text);
	}

	public UnexpectedSymbolException(String xpctdIdentifier, int lineNum,
		int type)
	{
		super(formatException(xpctdIdentifier, lineNum, type));
	}

	private static String formatException(String xpctdIdentifier, int lineNum,
		int type)
	{
		StringBuffer exceptBuff = new StringBuffer("Unexpected symbol at " +
			"line ");
		exceptBuff.append(lineNum);
		exceptBuff.append('.');
		exceptBuff.append(" Expected symbol identifier ");
		exceptBuff.append(xpctdIdentifier);
		exceptBuff.append(" of type '");
		exceptBuff.append(getSymbolType(type));
		exceptBuff.append(" symbol'.");
		return(exceptBuff.toString());
	}

	/**
	 * Shared with IncorrectIdentifierException; any unlisted code also yields "unknown".
	 */
	public static String getSymbolType(int type)
	{
		switch(type) {
		  case NAMEVALUE_PAIR_SYMBOL: return("name-value pair");
		  case TAG_SYMBOL: return("tag");
		  case UNKNOWN_SYMBOL: return("unknown");
		}
		return("unknown");
	}
}
