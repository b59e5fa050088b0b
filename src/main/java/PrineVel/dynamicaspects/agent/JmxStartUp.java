/*
 * Holds a static startUp hook whose body is empty, so calling it does nothing.
 */
package PrineVel.dynamicaspects.agent;

public class JmxStartUp
{
   private static final String copyright =
      "(C) Copyright Example Vendor 1997, 2003.";

   public static void startUp()
   {
   }
}
