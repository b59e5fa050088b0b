/*
 * Contract for an aspect that exposes its Advices, with two nested types. In Visitor, a visit
 * method returns false to stop a walk early. Home extends the management interface with
 * class-based lookup, load, unload and enable or disable calls. home is bound to one
 * DynamicAspectHome created when the interface is initialized.
 */
package PrineVel.dynamicaspects.aspects;

import PrineVel.dynamicaspects.agent.DynamicAspectHomeMBean;
import PrineVel.dynamicaspects.weaver.AroundAdvice;
import PrineVel.dynamicaspects.weaver.PostAdvice;
import PrineVel.dynamicaspects.weaver.PreAdvice;

public interface DynamicAspect
{
   static final String copyright = 
      "(C) Copyright Example Vendor 1997, 2003.";
   
   public Advices getAdvices();
   
   public interface Visitor
   {
      public boolean visit(Class clazz);
      public boolean visit(PreAdvice preAdvice);
      public boolean visit(AroundAdvice aroundAdvice);
      public boolean visit(PostAdvice postAdvice);
   }
   public interface Home extends DynamicAspectHomeMBean
   {
      public DynamicAspect getAspect(Class clazz);
      public DynamicAspect load(Class clazz);
      public void unload(Class clazz);
      public Class[] getAspects();
      public void enableAspect(Class clazz);
      public void disableAspect(Class clazz);
      public void enableAspect(DynamicAspect aspect);
      public void disableAspect(DynamicAspect aspect);
   }
   
   static Home home = new DynamicAspectHome();
}
