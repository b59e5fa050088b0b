/*
 * Starts the trace agent at startup when the TEAgent system property holds a port. It resolves
 * TESupportHome by name within its own package and calls that class's static startUpAgent
 * reflectively. Any failure during startup is printed rather than propagated.
 */
package PrineVel.dynamicaspects.tesupport;

import PrineVel.common.ExtendedObject;

import java.lang.reflect.Method;

public class TESupportLoader
   extends ExtendedObject
   implements Messages, TESupportConstants
{   
   private static final String copyright = Messages.copyright;
   public static void loadTESupportIfEnabled()
   {
      new TESupportLoader().loadTESupport();
   }
   
   public void loadTESupport()
   {
      int agentPort = getAgentPort();
      // Port 0 means the property is absent or not a number, and the agent is left off.
      if(agentPort == 0)
      {
         log($1_IS_NOT_ENABLED,0,TEAgent);
         return;
      }
      try
      {
         startUpAgent(agentPort);
      }
      catch(Exception e) { e.printStackTrace(); }
   }
   
   private void startUpAgent(int port) throws Exception
   {
      String name = getClass().getPackage().getName();
      Class agentClass = Class.forName(new StringBuffer().append(name).append('.').append("TESupportHome").toString());
      Method startUp = 
         agentClass.getDeclaredMethod("startUpAgent",Integer.TYPE);
      // The method is static, so the first invoke argument is ignored; the port is boxed to match
      // the int parameter.
      startUp.invoke(agentClass,new Object[] { new Integer(port) });
   }
   
   private int getAgentPort()
   {
      int port = 0;
      
      String portStr = System.getProperty(TEAgent);
      if(portStr == null)
         return 0;
         
      try
      {
         port = Integer.parseInt(portStr);
      } catch(NumberFormatException e) 
      {
         log(CANNOT_START_AGENT_AT_PORT$1,2,new StringBuffer().append("").append(port).toString());
      }
      return port;
   }
}
