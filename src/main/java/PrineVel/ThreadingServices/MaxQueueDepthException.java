package PrineVel.ThreadingServices;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * Thrown to indicate that the Callback queue(mailbox) was
 * full and no calls can be added at this time.
 *
 */
public class MaxQueueDepthException extends InterchangeExceptions
{

  /**
   * The pool raises this when the mailbox enqueue reports a full queue.
   */
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

        /**
         * Constructs an <code>MaxQueueDepthException</code> with the CxExceptionObject
         */

        public MaxQueueDepthException(CxExceptionObject ceo)
        {
            super(ceo);
        }
}
