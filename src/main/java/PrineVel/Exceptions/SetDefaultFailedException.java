package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/** This exception is thrown if an a BO instruction for "set to default" cannot be completed.  "Set to default" is an
	easy way to clear out a previous value for an attribute, you just set the value back to its declared "default value".
	If, for whatever reason (probably you forgot to set a default value in the meta-data), you cannot perform such an
	operation on the designated attribute, an exception of this type is thrown. */
public class SetDefaultFailedException extends InterchangeExceptions {
	/**
	 * This is raised when an attribute cannot be reset to its declared default value, for example
	 * when the metadata defines no default.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	/** Used to build a new exception of this class.
		@param exceptionObj The message that is embedded in this exception */
	public SetDefaultFailedException(CxExceptionObject exceptionObj) {
		// The exception object supplies the message that gets logged.
		super(exceptionObj);
	}
}
