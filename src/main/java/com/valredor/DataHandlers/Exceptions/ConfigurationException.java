package com.valredor.DataHandlers.Exceptions;

/**
 * The ConfigurationException class exception is thrown when the 
 * configuration is incorrect (i.e. incorrect type or missing.
 */
public class ConfigurationException extends java.lang.Exception {
	
	private static final String copyright	=  "(C) Copyright Sample Corporation 1997, 2003.";

	/**
     * Constructor method
     */
	public ConfigurationException() {
		// Used when no detail is given. It is the only message without the "Configuration error! "
		// prefix.
		super("Invalid Configuration");
	}
	
	/**
	 * Constructor method
	 * 
	 * @param s String
	 */
	public ConfigurationException(String s) {
		// Every detail message gets this prefix, so callers should pass only the detail text.
		super("Configuration error! " + s);
	}
	
}
