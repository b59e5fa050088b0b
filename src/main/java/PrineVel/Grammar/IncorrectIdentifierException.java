/*
 * Reports a symbol of the expected kind whose tag or name differs from the one required; ParseTag
 * and readAndGetValueForName throw it after consuming that symbol.
 */
package PrineVel.Grammar;

class IncorrectIdentifierException extends GrammarRuntimeException
{
	private static final String copyright =
		"(C) Copyright Acme Systems 1997, 2003.";

	public IncorrectIdentifierException()
	{
	}
	
	public IncorrectIdentifierException(String text)
	{
		super(text);
	}

	private static String formatException(int symbolType, int linenum,
		String rcvd, String xpctd) {
	  StringBuffer except1 = new StringBuffer("An expected ");
	  except1.append(UnexpectedSymbolException.getSymbolType(symbolType));
	  except1.append(" symbol was encountered at line ");
	  except1.append(linenum);
	  except1.append(", but it has the incorrect identifier ");
	  except1.append(rcvd);
	  except1.append(". The expected identifier is '");
	  except1.append(xpctd);
	  except1.append("'.");
	  return(except1.toString());
	}

	public IncorrectIdentifierException(int symbolType, int linenum,
	  String rcvd, String xpctd)
	{ super(formatException(symbolType, linenum, rcvd, xpctd)); }
}
