/*
 * Keeps one AspectPolicy instance per policy class in a map, shared through the static current
 * instance that AspectPolicy.manager exposes. add builds a policy through the class's public
 * no-argument constructor and caches it. get and remove look a policy up or drop it, and
 * getAspectClasses copies the keys into a new array. Every map operation is synchronized on the
 * manager.
 */
package PrineVel.dynamicaspects.aspects;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

class AspectManager implements AspectPolicy.Manager
{
   private static final String copyright = 
      "(C) Copyright Example Vendor 1997, 2003.";

   private Map aspects = new HashMap();

   private static AspectManager current = new AspectManager();

   static AspectManager current()
   {
      return current;
   }

   public synchronized AspectPolicy get(Class clazz)
   {
      return (AspectPolicy) aspects.get(clazz);
   }

   public synchronized AspectPolicy remove(Class clazz)
   {
      return (AspectPolicy) aspects.remove(clazz);
   }

   /**
    * Returns the cached policy when one exists, so repeated adds for one class yield the same
    * object. Any construction failure, including a class that is not an AspectPolicy, is printed
    * and rethrown as IllegalArgumentException, and nothing is stored.
    */
   public synchronized AspectPolicy add(Class clazz)
   {
      AspectPolicy policy = get(clazz);
      
      if (policy != null)
      {
         return policy;
      }

      try
      {
         // Create and initialize the aspect
         Constructor constr = clazz.getConstructor();

         policy = (AspectPolicy) constr.newInstance();
         aspects.put(clazz, policy);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         throw new IllegalArgumentException();
      }
         
      return policy;
   }

   public synchronized Class[] getAspectClasses()
   {
      Class[] retValue = (Class[]) Array.newInstance(classClass == null
                                                     ? (classClass = classForName("java.lang.Class"))
                                                     : classClass,
                                                     aspects.size());
      
      aspects.keySet().toArray(retValue);
      return retValue;
   }
   
   static Class classClass;

   static Class classForName(String name)
   {
      try
      {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
