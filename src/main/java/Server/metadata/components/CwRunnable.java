/*
 * Declares a component key that can also be started and stopped, where either step may fail with
 * InterchangeExceptions.
 */
package Server.metadata.components;

import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.metadata.model.ComponentKey;

public interface CwRunnable extends ComponentKey {
   final static String copyright = "(C) Copyright Example Software Ltd. 1997, 2003.";
      
   void start() throws InterchangeExceptions;

   void stop() throws InterchangeExceptions;
}
