package PrineVel.dynamicaspects.aspects;

import PrineVel.dynamicaspects.weaver.AroundAdvice;
import PrineVel.dynamicaspects.weaver.PostAdvice;
import PrineVel.dynamicaspects.weaver.PreAdvice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Per-class store of pre, around and post advices, kept in one three-slot array of lists per
 * class.
 */
class AdviceMap implements Advices
{
   private static final String copyright = 
"(C) Copyright Example Vendor 1997, 2003.";

   /**
    * Maps each Class to its three-list array. It is not synchronized.
    */
   private Map advices = new HashMap();

   private static int preAdviceIdx = 0;
   private static int aroundAdviceIdx = 1;
   private static int postAdviceIdx = 2;
   
   /**
    * Creates and stores an empty entry on first use. Removing advice from an unknown class
    * therefore leaves an empty entry that visit will still report.
    */
   Collection[] getEntry(Class clazz)
   {
      Collection advicesArray[] = (Collection[])advices.get(clazz);
      
      if (advicesArray == null)
      {
         advicesArray = new ArrayList[3];
         advices.put(clazz, advicesArray);
         advicesArray[preAdviceIdx] = new ArrayList();
         advicesArray[aroundAdviceIdx] = new ArrayList();
         advicesArray[postAdviceIdx] = new ArrayList();
      }
      
      return advicesArray;
   }

   private void addAdvice(Class clazz, int adviceIdx, Object advice)
   {
      Collection[] advicesArray = getEntry(clazz);
      Collection advicesList = advicesArray[adviceIdx];
      
      // Duplicates are ignored by equals, so adding the same advice twice stores it once.
      if (advicesList.contains(advice)) return;
      advicesList.add(advice);
   }

   private void removeAdvice(Class clazz, int adviceIdx, Object advice)
   {
      Collection[] advicesArray = getEntry(clazz);
      Collection advicesList = advicesArray[adviceIdx];
      
      advicesList.remove(advice);
   }
   /**
    * Add pre advice.
    * 
    * @param clazz The class, to which the pre advice belongs to
    * @param advice The pre advice to be added.
    */
   public void addAdvice(Class clazz, PreAdvice advice)
   {
      addAdvice(clazz, preAdviceIdx, advice);
   }

   /**
    * Remove pre advice.
    * 
    * @param clazz The class, to which the pre advice belongs to
    * @param advice The pre advice to be removed.
    */
   public void removeAdvice(Class clazz, PreAdvice advice)
   {
      removeAdvice(clazz, preAdviceIdx, advice);
   }
   /**
    * Add post advice.
    * 
    * @param clazz The class, to which the post advice belongs to
    * @param advice The post advice to be added.
    */
   public void addAdvice(Class clazz, PostAdvice advice)
   {
      addAdvice(clazz, postAdviceIdx, advice);
   }

   /**
    * Remove post advice.
    * 
    * @param clazz The class, to which the post advice belongs to
    * @param advice The post advice to be removed.
    */
   public void removeAdvice(Class clazz, PostAdvice advice)
   {
      removeAdvice(clazz, postAdviceIdx, advice);
   }
   /**
    * Add around advice.
    * 
    * @param clazz The class, to which the around advice belongs to
    * @param advice The around advice to be added.
    */
   public void addAdvice(Class clazz, AroundAdvice advice)
   {
      addAdvice(clazz, aroundAdviceIdx, advice);
   }

   /**
    * Remove around advice.
    * 
    * @param clazz The class, to which the around advice belongs to
    * @param advice The around advice to be removed.
    */
   public void removeAdvice(Class clazz, AroundAdvice advice)
   {
      removeAdvice(clazz, aroundAdviceIdx, advice);
   }

   /**
    * Walks every class, then its pre, around and post advices in that order. A visitor that
    * returns false stops the whole walk, including the remaining classes.
    */
   public void visit(DynamicAspect.Visitor visitor)
   {
      Iterator entries = advices.entrySet().iterator();
      while (entries.hasNext())
      {
         Map.Entry advicePairs = (Map.Entry)entries.next();
         
         // The class is visited before its advices, so a visitor can prepare per-class state
         // there.
         if (!visitor.visit((Class)advicePairs.getKey())) return;
         
         Collection[] advicesList = (Collection[])advicePairs.getValue();
         Collection preAdvices = advicesList[preAdviceIdx];
         Collection aroundAdvices = advicesList[aroundAdviceIdx];
         Collection postAdvices = advicesList[postAdviceIdx];

         for (Iterator i = preAdvices.iterator(); i.hasNext();)
            if (!visitor.visit((PreAdvice) i.next())) return;

         for (Iterator i = aroundAdvices.iterator(); i.hasNext();)
            if (!visitor.visit((AroundAdvice) i.next())) return;

         for (Iterator i = postAdvices.iterator(); i.hasNext();)
            if (!visitor.visit((PostAdvice) i.next())) return;
      }
   }
}
