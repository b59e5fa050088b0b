/*
 * Loads dynamic aspects, caches one instance per aspect class, and applies their advice to
 * weavers. An aspect's Advices are walked with a visitor: each class entry makes Weaver.home.get
 * select that class's weaver, and each following pre, around and post advice is added to or
 * removed from that weaver. Loading only creates and caches the aspect. enableAspect registers its
 * advice, and disableAspect or unload deregisters it. The class-name overloads resolve names with
 * Class.forName.
 */
package PrineVel.dynamicaspects.aspects;

import PrineVel.dynamicaspects.agent.DynamicAspectHomeMBean;
import PrineVel.dynamicaspects.weaver.AroundAdvice;
import PrineVel.dynamicaspects.weaver.PostAdvice;
import PrineVel.dynamicaspects.weaver.PreAdvice;
import PrineVel.dynamicaspects.weaver.Weaver;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

class DynamicAspectHome implements DynamicAspectHomeMBean, DynamicAspect.Home
{
   private static final String copyright =
      "(C) Copyright Example Vendor 1997, 2003.";

   /**
    * Maps each aspect class to its loaded instance; the synchronized methods guard it.
    */
   private Map aspects = new HashMap();

   public synchronized DynamicAspect getAspect(Class clazz)
   {
      return (DynamicAspect) aspects.get(clazz);
   }
   
   /**
    * The mapping is removed before the advice is deregistered, so a later load creates a fresh
    * instance. A class that was never loaded is ignored.
    */
   public synchronized void unload(Class clazz)
   {
      DynamicAspect aspect = (DynamicAspect) aspects.remove(clazz);

      if (aspect != null)
      {
         new AdviceDeregistrator().process(aspect);
      }      
   }
   
   public synchronized DynamicAspect load(Class clazz)
   {
      DynamicAspect aspect = getAspect(clazz);
      
      if (aspect != null)
      {
         return aspect;
      }

      try
      {
         // Needs an accessible no-argument constructor. Any failure, including a class that is not
         // a DynamicAspect, prints a stack trace and becomes IllegalArgumentException, leaving the
         // map unchanged.
         aspect = (DynamicAspect) clazz.newInstance();
         aspects.put(clazz, aspect);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         throw new IllegalArgumentException();
      }
         
      return aspect;
   }

   public synchronized Class[] getAspects()
   {
      Class[] retValue = (Class[]) Array.newInstance(classClass == null
                                                     ? (classClass = classForName("java.lang.Class"))
                                                     : classClass,
                                                     aspects.size());
      
      aspects.keySet().toArray(retValue);
      return retValue;
   }
   
   public synchronized String[] getAspectNames()
   {
      int count = aspects.size();
      Class[] aspectClass = getAspects();

      aspects.keySet().toArray(aspectClass);

      String[] retValue =
         (String[]) Array.newInstance(stringClass == null
                                      ? (stringClass = classForName("java.lang.String"))
                                      : stringClass,
                                      count);
      // For example, two loaded aspects a.A and b.B yield a two-element array holding their names,
      // in the map's iteration order.
      for (int i = 0; i < count; ++i)
      {
         retValue[i] = aspectClass[i].getName();
      }
      return retValue;
   }
   
   /**
    * Enable aspects for a class
    * 
    * @param clazz name of the class, that is to be enabled.
    */
   public void enableWeaver(String clazz)
   throws ClassNotFoundException
   {
      enableWeaver(new String[] { clazz } );
   }

   /**
    * Disable aspects for a class
    * 
    * @param clazz name of the class, that is to be disabled.
    */
   public void disableWeaver(String clazz)
   throws ClassNotFoundException
   {
      disableWeaver(new String[] { clazz } );
   }

   /**
    * Enable aspects for classes
    * 
    * @param clazz name of the classes, that are to be enabled.
    */
   public void enableWeaver(String[] clazz)
   throws ClassNotFoundException
   {
      // Passes all the names together to Weaver.home.get and switches wrapping on the single
      // weaver it returns. The one-name overloads put their name into a one-element array.
      Weaver.home.get(clazz).enableWrapping();
   }

   /**
    * Disable aspects for classes
    * 
    * @param clazz name of the classes, that are to be disabled.
    */
   public void disableWeaver(String[] clazz)
   throws ClassNotFoundException
   {
      Weaver.home.get(clazz).disableWrapping();
   }

   public void loadAspect(String aspectName)
   throws ClassNotFoundException
   {
      load(Class.forName(aspectName));
   }

   /**
    * A name that cannot be resolved is silently ignored, whereas loadAspect propagates
    * ClassNotFoundException.
    */
   public void unloadAspect(String aspectName)
   {
      try
      {
         unload(Class.forName(aspectName));
      }
      catch (ClassNotFoundException ignored)
      {
      }
   }

   /**
    * Walks the aspect's advices and adds each one to its class's weaver; it does not record the
    * aspect in the map.
    */
   public void enableAspect(DynamicAspect aspect)
   {
      new AdviceRegistrator().process(aspect);   
   }
   
   public void enableAspect(Class aspectClass)
   {
      // Loads the aspect or reuses the cached instance first, so enabling by class also caches the
      // aspect.
      enableAspect(load(aspectClass));
   }
   
   public void enableAspect(String aspectName)
   throws ClassNotFoundException
   {
      enableAspect(Class.forName(aspectName));
   }

   public void disableAspect(DynamicAspect aspect)
   {
      // A null aspect, as from disableAspect on a class never loaded, does nothing.
      if (aspect == null)
      {
         return;
      }
      new AdviceDeregistrator().process(aspect);
   }

   public void disableAspect(Class aspectClass)
   {
      // Looks the aspect up without loading it, so an unloaded class is never instantiated just to
      // be disabled.
      disableAspect(getAspect(aspectClass));
   }

   public void disableAspect(String aspectName)
   {
      try
      {
         disableAspect(Class.forName(aspectName));
      }
      catch (ClassNotFoundException ignored)
      {
      }
   }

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

   static Class classClass;
   static Class stringClass;
   
   private static class AdviceRegistrator extends MyAdviceVisitor
   {
      public boolean visit(PreAdvice preAdditiveAdvice)
      {
         weaver.addAdvice(preAdditiveAdvice);
         return true;
      }
   
      public boolean visit(AroundAdvice aroundAdditiveAdvice)
      {
         weaver.addAdvice(aroundAdditiveAdvice);
         return true;
      }
   
      public boolean visit(PostAdvice postAdditiveAdvice)
      {
         weaver.addAdvice(postAdditiveAdvice);
         return true;
      }
   }

   private static class AdviceDeregistrator extends MyAdviceVisitor
   {
      public boolean visit(PreAdvice preAdditiveAdvice)
      {
         weaver.removeAdvice(preAdditiveAdvice);
         return true;
      }
   
      public boolean visit(AroundAdvice aroundAdditiveAdvice)
      {
         weaver.removeAdvice(aroundAdditiveAdvice);
         return true;
      }
   
      public boolean visit(PostAdvice postAdditiveAdvice)
      {
         weaver.removeAdvice(postAdditiveAdvice);
         return true;
      }
   }

   private static abstract class MyAdviceVisitor implements DynamicAspect.Visitor
   {
      protected Weaver weaver;
   
      public boolean visit(Class clazz)
      {
         // AdviceMap visits a class before its pre, around and post lists, so weaver is reset to
         // the right target before that class's advices arrive. Returning true keeps the walk
         // going.
         weaver = Weaver.home.get(clazz);
         return true;
      }
   
      public void process(DynamicAspect aspect)
      {
         aspect.getAdvices().visit(this);
      }
   
      public abstract boolean visit(PostAdvice postAdditiveAdvice);
   
      public abstract boolean visit(PreAdvice preAdditiveAdvice);
   
      public abstract boolean visit(AroundAdvice aroundAdditiveAdvice);
   }
}
