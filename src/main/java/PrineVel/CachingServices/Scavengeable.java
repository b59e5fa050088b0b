package PrineVel.CachingServices;

/**
 * This interface defines all the properties essential an object needs to have
 * in order to be able to be stored in an object pool and fit into the
 * environment to be scavenged appropriately.
 */

public interface Scavengeable extends Cacheable
{
    /** This method sets the scavenged bit marking the object as being cleaned up.
      * The locking mechanism is declared in the Cacheable superinterface.
      */
    void setScavengedBit ();

    /** This method resets the scavenged bit which is done by the scavenged
      * object itself.
      */
    void resetScavengedBit ();

    /** This method tells the cleaner whether the object has actually been
      * scavenged.
      */
    boolean isScavenged();

    /** This method is called from the cache organism when cleaning up to check
      * whether the particular element to run cleanup on is eligible to scavenge
      * and to set the scavenged bit ready for destroy().
      * It sends back a true or a false accordingly and either confirms or denies
      * the fact that it is being killed.
      */
    boolean canScavenge ( ObjectPool pool ) throws OperationFailedException;

final static String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
}
