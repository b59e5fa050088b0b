package PrineVel.Grammar;

public abstract class Grammar implements GrammarConstants
{
	private static final String copyright =
		"(C) Copyright Acme Systems 1997, 2003.";
	protected SymbolLineReader inStream = null;
	private GrammaticalSymbol currentSymbol = null;
	
	protected GrammaticalSymbol getNextSymbol() {
	  GrammaticalSymbol gS = null;
	  
	  if (currentSymbol != null) {
		// Hands back a copy and clears the lookahead, so the next call reads a new line.
		gS = new GrammaticalSymbol(currentSymbol);
		currentSymbol = null;
	  }
	  else {
		gS = readNextSymbol();
	  }
	  
	  return gS;
	}
	
	/**
	 * Reads the next line from the input stream and turns it into a symbol:
	 * a tag, a name-value pair, or an unknown symbol.
	 */
	protected GrammaticalSymbol readNextSymbol() {
	  GrammaticalSymbol nextSymbol = null;
	  String nextLine = inStream.readLine();
	  
	  if (nextLine == null) {
		throw new EndOfStreamException("Unexpected end of stream encountered" +
		  " at line " + getLineNumber());
	  }
	  
	  int lineLength = nextLine.length();
	  
	  // The length check rejects "[]" as a tag; a line like "[x]" gives the tag "x", and "[ x ]"
	  // is trimmed to "x".
	  if ((nextLine.startsWith("[")) && (nextLine.endsWith("]")) &&
		  (nextLine.length()>2)) {
		nextSymbol = new GrammaticalSymbol(nextLine.substring(1,lineLength-1));
	  } else {
		NameValuePair nvp = parseNameValuePair(nextLine);
		  
		if(nvp == null) {
		  nextSymbol =  new GrammaticalSymbol(UNKNOWN_SYMBOL);
		} else {
		  nextSymbol = new GrammaticalSymbol(nvp);
		}
	  }
	  return nextSymbol;
  }
  
  //lookahead method
  protected GrammaticalSymbol nextSymbol() {
	// Peeks without consuming: repeated calls return the same buffered symbol until getNextSymbol
	// takes it.
	if (currentSymbol != null) {
	  return currentSymbol;
	} else {
	  currentSymbol = readNextSymbol();
	  return currentSymbol;
	}
  }

  public Grammar() {}

  /**
  * Returns a grammar initialized with the specified SymbolLineReader.
  */
  public Grammar(SymbolLineReader inputStream){ super(); inStream = inputStream; }

  /**
  * Parses the input by calling the required methods.
  */
  protected abstract void Parse() throws GrammarException;

  /**
  * Reads a name-value symbol and returns the value for the name. A symbol
  * that is not a name-value pair is left unconsumed and an exception is thrown.
  * A name-value symbol whose name doesn't match is consumed and an exception
  * is thrown.
  */
  protected String readAndGetValueForName(String xpctdName) throws UnexpectedSymbolException {
	if (nextSymbol().symbolType != NAMEVALUE_PAIR_SYMBOL) {
	  throw new UnexpectedSymbolException(xpctdName, getLineNumber(),
		  NAMEVALUE_PAIR_SYMBOL);
	}
	NameValuePair nvp = getNextSymbol().getNameValuePair();
	if(nvp.name.equalsIgnoreCase(xpctdName)) {
		return(nvp.value);
	}
	else {
	  throw new IncorrectIdentifierException(NAMEVALUE_PAIR_SYMBOL,
		getLineNumber(), nvp.name, xpctdName);
	}
  }

  /**
  * Parses a line for a name-value pair. A name-value pair is a name, followed by
  * an equals sign, followed by a value. Returns a name value pair
  * object, or null.
  */
  protected NameValuePair parseNameValuePair(String line) {
	if (line == null) return (null);
	NameValuePair values = null;
	int eq_position = 0;
	eq_position = line.indexOf('=');
	// Zero excludes a leading '=' and -1 means there is no '='; for "Name = Foo" the pair is
	// ("Name", "Foo").
	if (eq_position > 0) {
	  String n = line.substring(0, eq_position).trim();
	  if (n.length() == 0){ return(null); }
	  // Only the first '=' splits, so the value may contain more '=' signs.
	  String v = line.substring(eq_position + 1, line.length());
	  values = new NameValuePair(n, v);
	}
	return(values);
  }

  /**
  * Returns true if the next symbol is a name value type.
  */
  protected boolean nextIsNameValue() {
	return (nextSymbol().symbolType == NAMEVALUE_PAIR_SYMBOL);
  }

  /**
  * Returns true if the next symbol is a tag with the given name, or any tag
  * if the name is null.
  */
  protected boolean nextIsTag(String tag) {
	GrammaticalSymbol nextSymbol = nextSymbol();
	// nextSymbol never returns null; end of input throws EndOfStreamException instead.
	if(nextSymbol == null) return(false);

	boolean match = (nextSymbol.symbolType == TAG_SYMBOL);
	if(tag != null) {
	  match = match && (nextSymbol.getTag() != null) &&
		(tag.equalsIgnoreCase(nextSymbol.getTag()));
	}
	return(match);
  }

  /**
  * Parses the next symbol in the stream and verifies it here.
  */
  protected void ParseTag(String xpctdIdentifier )
  {
	GrammaticalSymbol sym = nextSymbol();
	if (sym.symbolType == TAG_SYMBOL) {
	  sym = getNextSymbol();
	  // The tag is consumed before it is compared, so a mismatched tag is not left in the stream.
	  if (!sym.getTag().equalsIgnoreCase(xpctdIdentifier)) {
		throw new IncorrectIdentifierException(sym.symbolType,
		  getLineNumber(), sym.getTag(), xpctdIdentifier);
	  }
	} else {
	  throw new UnexpectedSymbolException(xpctdIdentifier, getLineNumber(),
		TAG_SYMBOL);
	}
  }

  protected int getLineNumber() {
	return(inStream.getLineNumber());
  }
}
