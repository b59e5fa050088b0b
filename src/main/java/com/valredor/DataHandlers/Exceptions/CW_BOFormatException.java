package com.valredor.DataHandlers.Exceptions;

/**
 * This exception is thrown when the BO that the data handler knows about
 * is different from the Attributes inside the PrineVel.BusinessObject, ie.
 * the number of Attributes doesn't match.
 */
public class CW_BOFormatException extends java.lang.Exception {
	
	private static final String copyright	=  "(C) Copyright Sample Corporation 1997, 2003.";

	/**
     * Constructor method
     */
	public CW_BOFormatException() {
		super();
	}
	
	/**
	 * Constructor method
	 * 
	 * @param s String
	 */
	public CW_BOFormatException(String s) {
		// The message is passed on unchanged. No prefix is added, unlike ConfigurationException.
		super(s);
	}
}
