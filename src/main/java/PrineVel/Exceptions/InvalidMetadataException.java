/*
 * Checked exception that adds an integer error code and a list of errors to the CxExceptionObject
 * kept by InterchangeExceptions.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

import java.util.List;

public class InvalidMetadataException extends InterchangeExceptions
{
	private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
	private int m_errorCode;

	private List m_errors;
	
	public InvalidMetadataException(CxExceptionObject msg, int code, List errors)
	{
		super(msg);

		m_errorCode = code;
		m_errors = errors;
	}

	public int getErrorCode()
	{
		return m_errorCode;
	}

	/**
	 * Returns the very list given to the constructor, not a copy.
	 */
	public List getErrors()
	{
		return m_errors;
	}
}
