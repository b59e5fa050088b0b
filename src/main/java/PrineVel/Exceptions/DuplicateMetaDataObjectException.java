package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown when a metadata object already exists.
 */

public class DuplicateMetaDataObjectException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Only form takes a CxExceptionObject naming the duplicate metadata object.
	 */
	public DuplicateMetaDataObjectException(CxExceptionObject object) {
		super(object);
	}
}
