package com.valredor.DataHandlers.Exceptions;

/**
 * This exception is thrown when a malformed data is detected in the input
 */
public class MalformedDataException extends java.lang.Exception {
	
	private static final String copyright	=  "(C) Copyright Sample Corporation 1997, 2003.";

	/**
     * Constructor method
     */
	public MalformedDataException() {
		// Default text for when no detail is given. The one-argument form replaces it entirely.
		super("Error parsing input.");
	}
	
	/**
	 * Constructor method
	 * 
	 * @param errorString String
	 */
	public MalformedDataException(String errorString) {
		super(errorString);
	}
	
}
