/*
 * Interchange exception built only from a CxExceptionObject, which is passed unchanged to
 * InterchangeExceptions; ThreadPool's deleteCallback declares it.
 */
package PrineVel.ThreadingServices;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

public class InvalidMessageException extends InterchangeExceptions {

   private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

   public InvalidMessageException(CxExceptionObject ceo)
   {
      super(ceo);
   }
}
