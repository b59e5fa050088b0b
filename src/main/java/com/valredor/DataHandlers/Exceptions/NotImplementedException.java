package com.valredor.DataHandlers.Exceptions;

/**
 * This exception is thrown when a method or feature is called that has not yet been implemented
 */
public class NotImplementedException extends java.lang.Exception {
	
	private static final String copyright	=  "(C) Copyright Sample Corporation 1997, 2003.";

	/**
     * Constructor method
     */
	public NotImplementedException() {
		super("This method/feature is not implemented in this release.");
	}
	
	/**
     * Constructor method to allow for a specific error message
	 * 
	 * @param methodName String
	 */
	public NotImplementedException(String methodName) {
		// Whatever string is passed becomes the whole message, so a bare method name makes a terse
		// message.
		super(methodName);
	}
}
