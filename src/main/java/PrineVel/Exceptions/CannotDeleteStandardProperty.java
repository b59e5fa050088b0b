package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown when attempting to delete a standard property.
 */
public class CannotDeleteStandardProperty extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

		/**
		 * Only a CxExceptionObject form exists, so a message must be prepared first.
		 */
		public CannotDeleteStandardProperty(CxExceptionObject object) 
		{
			super(object);
		}

}
