/*
 * Management interface for the aspect home. It lists loaded aspect class names, turns weaving on
 * or off for classes named singly or in arrays, and loads, unloads, enables and disables aspects
 * by class name.
 */
package PrineVel.dynamicaspects.agent;

public interface DynamicAspectHomeMBean
{
   static final String copyright =
      "(C) Copyright Example Vendor 1997, 2003.";

   public String[] getAspectNames();

   public void enableWeaver(String clazz) throws ClassNotFoundException;

   public void disableWeaver(String clazz) throws ClassNotFoundException;

   public void enableWeaver(String[] clazz) throws ClassNotFoundException;

   public void disableWeaver(String[] clazz) throws ClassNotFoundException;

   public void loadAspect(String aspectName) throws Exception;

   public void unloadAspect(String aspectName) throws Exception;

   public void enableAspect(String aspectName) throws Exception;

   public void disableAspect(String aspectName) throws Exception;
}
