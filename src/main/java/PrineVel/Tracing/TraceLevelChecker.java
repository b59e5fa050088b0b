package PrineVel.Tracing;

/**
 * Interface to allow a class to check which tracing level is available
 */
public interface TraceLevelChecker {

   String copyright = "(C) Copyright Example Vendor 1997, 2003.";

   /**
    * Checks if trace level is enabled
    * @return true if trace level is enabled, false, otherwise
    */
   public boolean isTraceEnabled( int level );
   /**
    * No-argument form; the level it checks is up to the implementer.
    */
   public boolean isTraceEnabled();
}
