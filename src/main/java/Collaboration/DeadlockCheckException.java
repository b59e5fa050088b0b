/*
 * Wraps either a message string or a CxExceptionObject, passing each straight to the matching
 * InterchangeExceptions constructor, and adds no state of its own.
 */
package Collaboration;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

public class DeadlockCheckException extends InterchangeExceptions
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    public DeadlockCheckException(CxExceptionObject excep)
    {
        super(excep);
    }

    public DeadlockCheckException(String msg)
    {
        super(msg);
    }
}
