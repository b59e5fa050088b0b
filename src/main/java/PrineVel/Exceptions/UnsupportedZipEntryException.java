package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * This is thrown when an uncompressed zip entry is discovered. The default functionality 
 * in the EJBFileService is a now longer compatible with this feature.
 */
public class UnsupportedZipEntryException extends InterchangeExceptions {
	/**
	 * This is raised when a zip entry turns out to be stored uncompressed.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	/**
	 * @param exceptionObj A CxExceptionObject object.
	 */
	public UnsupportedZipEntryException(CxExceptionObject exceptionObj) {
		super (exceptionObj);
	}
}
