package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
* VerbNotSetOnBusinessObject is an exception thrown by methods that require that a verb
* be set on a business object. If they are unable to find a verb, they'll throw this
* exception.
*/
public class VerbNotSetOnBusinessObject extends InterchangeExceptions {
	/**
	 * This is raised by methods that need a verb on the business object and find none.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

 	/**
 	 * @param exceptionObj A CxExceptionObject object.
 	 */
 	public VerbNotSetOnBusinessObject(CxExceptionObject exceptionObj) {
		super (exceptionObj);
	}
}
