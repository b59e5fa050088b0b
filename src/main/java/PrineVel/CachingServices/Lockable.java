package PrineVel.CachingServices;

/**
 * This interface specifies and defines the locking mechanism. The purpose is
 * to pretty much reserve the object for the number of the threads that gets
 * in first and only that number needs to be checked.
 */
public interface Lockable
{
    /** These methods must be implemented and must be able to do their job in
      * an atomic manner.
      */
    void lock ( ) throws OperationFailedException;
    /**
     * lock and unlock are declared together; an unlock by a thread that does not hold the lock may
     * be reported with LockNotOwnerException.
     */
    void unlock ( ) throws OperationFailedException;

    final static String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    /**
     * Status values that setStatus and getStatus on Cacheable objects work with.
     */
    public final int OBJECT_IN_USE       = 1;
    public final int OBJECT_AVAILABLE    = 2;
}
