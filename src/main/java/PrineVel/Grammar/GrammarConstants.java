package PrineVel.Grammar;

/**
 * The definitions of the constants associated with the business object
 * specification grammar.
 *
 */
public interface GrammarConstants
{
	String copyright = "(C) Copyright Acme Systems 1997, 2003."; 

	// define the possible symbol types
	public static final int UNKNOWN_SYMBOL = -1;
	public static final int TAG_SYMBOL = 0;
	public static final int NAMEVALUE_PAIR_SYMBOL = 1;
}
