/*
 * Resource-pool exception for an object that already exists; it is built only from a
 * CxExceptionObject, which goes straight to ResourcePoolException.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;
import PrineVel.ResourceManagement.ResourcePoolException;

/**
 * Thrown when an object already exists.
 */
public class AlreadyExistsException extends ResourcePoolException {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public AlreadyExistsException(CxExceptionObject object) {
		super(object);
	}

}
