package PrineVel.Activation;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
* This class sub-classes InterchangeExceptions and signifies presence of an exception
* encountered during activation.
*
*
*/
public class ActivationException extends InterchangeExceptions {
    private static final String copyright =
        "(C) Copyright Example Systems 1997, 2003.";
    /**
     * The reason string becomes the exception message that callers pass on.
     */
    public ActivationException(String reason) {
        super(reason);
    }
    public ActivationException(CxExceptionObject obj){
        super(obj);
    }
}
