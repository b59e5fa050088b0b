/*
 * Local contract of the trace agent, plus the single shared Home instance that is created when the
 * interface is initialized.
 */
package PrineVel.dynamicaspects.tesupport;

import java.io.File;

public interface TESupport
{
   public final static String copyright = Messages.copyright;

   public static Home home = new TESupportHome();

   void setTraceDirectory(String dir);
   void setTraceDirectory(File dir);
   File getTraceDirectory();
   void startTrace();
   void stopTrace();
   void setTraceTimeLimit(int seconds);
   boolean isTraceing();
   String getServerName();

   /**
    * Home adds startup on an RMI port and the publication of written files to the agent's
    * operations.
    */
   public interface Home extends TESupportConstants, TESupport
   {
      void startUp(int port);
      void publishTraceEvent(File file);
   }
}
