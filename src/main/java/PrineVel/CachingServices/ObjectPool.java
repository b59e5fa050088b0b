package PrineVel.CachingServices;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class manages the structure of a single object pool.
 */
public class ObjectPool
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    protected String name;
    protected ObjectCache cacheRef;
    private Vector mruList;

    public ObjectPool()
    {
    }

    /** This method simply initializes the object. */
    public void init ( ObjectCache in_cacheRef, String in_name )
    {
        // init must run before any other method, since the no-argument constructor leaves mruList
        // null.
        mruList = new Vector();
        cacheRef = in_cacheRef;
        name = in_name;
    }

    /** This method returns the LRU object of that pool, or null if there are
      * no objects in the pool.
      */
    public Scavengeable getLRU ( )
    {
        Scavengeable returnObject = null;
        try
        {
            // The size check turns an empty pool into a null return instead of relying on the
            // catch.
            if (mruList.size()==0)
                return returnObject;
              // The last index is the LRU end, because putMRU inserts at index 0 and putLRU
              // appends.
              returnObject = (Scavengeable)mruList.elementAt(mruList.size()-1);
            return returnObject;
          }
        catch(ArrayIndexOutOfBoundsException e)
        {
            return returnObject;
          }
    }

    /** This method puts an object at the LRU end of the pool */
    public final void putLRU ( Scavengeable object )
    {
        mruList.add(object);
    }

    /** This method puts an object at the MRU end of the pool */
    public final void putMRU ( Scavengeable object )
    {
        mruList.insertElementAt(object,0);
    }

    /** This method gets the MRU of that pool, or null if the pool is empty. */
    public Scavengeable getMRU ( )
    {
        Scavengeable returnObject = null;
        try
        {
            if (mruList.size()==0)
                return returnObject;
              returnObject = (Scavengeable)mruList.elementAt(0);
            return returnObject;
          }
        catch(ArrayIndexOutOfBoundsException e)
        {
            return returnObject;
          }

    }

    /** This method removes the specified object from the pool. */
    protected void removeObject ( Scavengeable object )
    {
       // Removes only the first occurrence matched by equals; an object added twice keeps its
       // other entry.
       mruList.removeElement(object);
    }

    /** This method removes the MRU element from the mru list */
    protected void removeMRU ( )
    {
       // Throws ArrayIndexOutOfBoundsException on an empty pool, so callers must check
       // getMRUListSize first.
       mruList.removeElementAt(0);
    }

    /** This method returns an enumeration over the pool, from the LRU to the
      * MRU object.
      *
      * The routine which runs this enumeration MUST make sure that the objects
      * it is going through are not being changed while it runs.
      */
    public final Enumeration getPoolEnumerator ( )
    {
        // The enumerator walks the live vector, not a copy, so a change to the pool during
        // enumeration can skip or repeat elements.
        return new MruListEnumerator(mruList);
    }

    /** This method returns the size of the mrulist. No null check. */
    protected final int getMRUListSize ()
    {
      return mruList.size();
    }

    /** This method returns the cache this pool belong to. */
    public final ObjectCache getOwnerCache ( )
    {
        return cacheRef;
    }

}
