package PrineVel.dynamicaspects.aspects;

import PrineVel.dynamicaspects.weaver.AroundAdvice;
import PrineVel.dynamicaspects.weaver.PostAdvice;
import PrineVel.dynamicaspects.weaver.PreAdvice;

/**
 * Advices are grouped by the class they belong to and by kind: pre, around or post.
 */
public interface Advices
{
   static final String copyright = 
      "(C) Copyright Example Vendor 1997, 2003.";

   /**
    * Add pre advice.
    * 
    * @param clazz The class, to which the pre advice belongs to
    * @param advice The pre advice to be added.
    */
   public void addAdvice(Class clazz, PreAdvice advice);

   /**
    * Remove pre advice.
    * 
    * @param clazz The class, to which the pre advice belongs to
    * @param advice The pre advice to be removed.
    */
   public void removeAdvice(Class clazz, PreAdvice advice);
   /**
    * Add post advice.
    * 
    * @param clazz The class, to which the post advice belongs to
    * @param advice The post advice to be added.
    */
   public void addAdvice(Class clazz, PostAdvice advice);

   /**
    * Remove post advice.
    * 
    * @param clazz The class, to which the post advice belongs to
    * @param advice The post advice to be removed.
    */
   public void removeAdvice(Class clazz, PostAdvice advice);
   /**
    * Add around advice.
    * 
    * @param clazz The class, to which the around advice belongs to
    * @param advice The around advice to be added.
    */
   public void addAdvice(Class clazz, AroundAdvice advice);

   /**
    * Remove around advice.
    * 
    * @param clazz The class, to which the around advice belongs to
    * @param advice The around advice to be removed.
    */
   public void removeAdvice(Class clazz, AroundAdvice advice);

   /**
    * Order and early stop depend on the implementation; AdviceMap visits a class first and then
    * its advices.
    */
   public void visit(DynamicAspect.Visitor visitor);
   
   interface Home
   {
      public Advices create();
   }

   /**
    * Shared factory; each create call returns a new, empty advice store.
    */
   Home home = new AdvicesHome();
}
