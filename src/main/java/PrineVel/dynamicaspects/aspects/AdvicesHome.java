/*
 * Factory behind Advices.home; each create call returns a new, empty AdviceMap.
 */
package PrineVel.dynamicaspects.aspects;

class AdvicesHome implements Advices.Home
{
   private static final String copyright = 
      "(C) Copyright Example Vendor 1997, 2003.";

   public Advices create()
   {
      return new AdviceMap();
   }
}
