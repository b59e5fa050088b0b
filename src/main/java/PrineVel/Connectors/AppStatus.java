package PrineVel.Connectors;

/** This class is the application connection status interface, a sub-class
 * of the Status interface.
 */
public class AppStatus extends Status
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
   /** These constants define all the various states in which
    *  an application's connection with the InterChange can be.
    */
   public static final int CONNECTED   = 1;
   public static final int DISCONNECTED  = 0;

   public AppStatus()
   {
      status = DISCONNECTED;
   }
}
