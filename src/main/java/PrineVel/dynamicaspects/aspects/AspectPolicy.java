/*
 * Contract for an aspect that can be switched on and off, plus a Manager interface for per-class
 * policy instances. manager is bound to the single AspectManager.current instance.
 */
package PrineVel.dynamicaspects.aspects;

public interface AspectPolicy
{
   static final String copyright =
      "(C) Copyright Example Vendor 1997, 2003.";

   public void enableAspect();

   public void disableAspect();

   static public interface Manager
   {
      public AspectPolicy get(Class clazz);

      public AspectPolicy add(Class clazz);

      public AspectPolicy remove(Class clazz);

      public Class[] getAspectClasses();
   }

   static Manager manager = AspectManager.current();
}
