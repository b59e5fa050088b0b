package PrineVel.Translators;

/**
 * Instances of this class are thrown by BusObjectSpec and TranslatableBusObjSpec
 * classes.
 */
public class BusObjTranslationException extends Exception {
	private static final String copyright =
		"(C) Copyright Example Vendor 1997, 2003.";

	/**
	 * wrapped translation exception, may be null.
	 */
	public Exception translationException = null;

	/**
	 * Instantiate this exception with no detail mssage.
	 */
	public BusObjTranslationException() {
		// With this constructor translationException stays null, so callers must not dereference
		// it unchecked.
		super();
	}

	/**
	 * Instantiate this exception with a detail message
	 * 
	 * @param msg a detail message
	 */
	public BusObjTranslationException(String msg) {
		super(msg);
	}

	/**
	 * Instantiate this exception as a wrapper to another detailed exception
	 * 
	 * @param the_e The detailed exception that we are wrapping
	 */
	public BusObjTranslationException(Exception the_e) {
		// The wrapped exception is kept only in the public field, not as the Throwable cause, and
		// the message stays null.
		super();
		translationException = the_e;
	}

	/**
	 * Instantiate this exception as a wrapper to another detailed exception
	 * while preserving additional detail
	 *
	 * @param msg a detail message
	 * @param the_e The detailed exception that we are wrapping
	 */
	public BusObjTranslationException(String msg, Exception the_e) {
		// The message goes to the superclass, and the wrapped exception is kept in the public
		// field.
		this(msg);
		translationException = the_e;
	}
}
