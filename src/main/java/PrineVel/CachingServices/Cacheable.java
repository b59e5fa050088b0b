package PrineVel.CachingServices;

/**
* There are two kinds of cacheable objects whose properties and behaviors
* are used by the cache, specifically by cache cleanup organism: those
* that need to be scavenged and those that don't. Objects that don't need
* to be scavenged just need to have the releaseResources() method execut
* when cleanup is needed. Here we define the interface. Scavengeable events
* factor out from here into the sub-interface Scavengeable.
*
* Each object that is stored in the cache can extend this interface and thus
* contain the same methods. This class declares all the must-implement
* methods for a cacheable object.
*/

public interface Cacheable extends Lockable
{
    String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /** This method is necessary to clean up an object's resources. This keeps
      * the state of the object in tact but sets and unsets whatever it needs to
      * before this object should no longer be used by the outside.
      *
      * The reason this is needed is because some cached objects involve things
      * like database connections and other such which are limited resources and
      * need to be returned back to the system to be used by others.
      */
    void releaseResources() throws OperationFailedException;

    /** This method is called from the cache when the object needs to be
      * destroyed.
      */
    void destroy ( ) throws OperationFailedException;

    /** This method is called from the cache handler when the object needs to
      * be inactivated/reactivated */
    void setStatus ( int i ) throws OperationFailedException;
    /**
     * Expected to return one of the Lockable values OBJECT_IN_USE or OBJECT_AVAILABLE.
     */
    int getStatus ( ) throws OperationFailedException;

    /** This method is necessary to find the object that is actually being
      * cached so that the cache that is caching it can point to it.
      */
    Object getLink ( );

    /** This is necessary to classify the different types of objects stored
      * in the cache.
      */
    int getObjectType ( );

    /** This is necessary to maintain "ownership" of every object and know who
      * to delete it from when reaching a limit; also to inform the owner of all
      * deletions that have to go through cache cleaners before the cache itself.
      */
    String getOwner ( );

    /** This method is an additional measure of safety; every resource should
      * distinguished by a unique name specific to its "owner".
      */
    String getName ( );
}
