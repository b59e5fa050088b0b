package PrineVel.Grammar;

/**
 * The structural items in the grammar. Tags are self identifying;
 * name value pairs must be matched.
 */
public class GrammaticalSymbol implements GrammarConstants
{
	private static final String copyright =
		"(C) Copyright Acme Systems 1997, 2003.";

	private String tag = null; // access to tag and nvPair are indirected
	private NameValuePair nvPair = null;

	public String getTag(){ return(tag); }
	public NameValuePair getNameValuePair(){ return(nvPair); }

	public int symbolType = 0; // set by each constructor

	public GrammaticalSymbol() { symbolType = UNKNOWN_SYMBOL; }
	public GrammaticalSymbol(int type){ symbolType = type; }
	/**
	 * The tag is trimmed, so surrounding spaces inside the brackets are ignored.
	 */
	public GrammaticalSymbol(String s){ tag = s.trim(); symbolType = TAG_SYMBOL; }
	public GrammaticalSymbol(NameValuePair nvp){ nvPair = nvp; symbolType = NAMEVALUE_PAIR_SYMBOL; }

	/**
	 * A shallow copy; the NameValuePair is shared, not copied.
	 */
	public GrammaticalSymbol(GrammaticalSymbol o)
	{
		tag = o.tag;
		nvPair = o.nvPair;
		symbolType = o.symbolType;
	}
}
