/*
 * Exception type that MultipartReader throws for malformed multipart input, built either from a
 * message or from a CxExceptionObject.
 */
package PrineVel.io;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

public class MultipartException
    extends InterchangeExceptions
{
    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    public MultipartException(String str)
    {
	super(str);
    }

    public MultipartException(CxExceptionObject object)
    {
	super(object);
    }
} // MultipartException
