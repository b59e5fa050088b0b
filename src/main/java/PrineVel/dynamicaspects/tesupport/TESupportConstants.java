/*
 * Registry names: TEAgent binds the agent's stub and is also the system property holding its port,
 * while TraceListener is where the agent looks up its listener.
 */
package PrineVel.dynamicaspects.tesupport;

public interface TESupportConstants
{
   public final static String copyright = Messages.copyright;

   public static final String TEAgent = "TEAgent";
   public static final String TraceListener = "TraceListener";
}
