package PrineVel.CachingServices;

/**
 * Sometimes, when dealing with cache cleanup algorithms, it is very
 * handy to have objects that "keep track" of when it was accessed and how many times
 * so that it easily can be found out what are good objects to reap when
 * we clean up. This interface specifies the methods that such an object must
 * implement.
 */
public interface Referenceable
{
    /** These methods must be implemented and must be there to ensure that when
      * you are getting and setting a bit you do it in a way that definitely is
      * an atomic operation. It wouldn't be bad if the routine begins with the
      * thread first getting possession of the object locks.
      */
    boolean getReferenceBit ( ) throws OperationFailedException;
    /**
     * Must be atomic together with getReferenceBit, so a cleaner reading the bit sees a consistent
     * value.
     */
    void setReferenceBit ( boolean b ) throws OperationFailedException;

final static String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

}
