package PrineVel.PerformanceServices;

import java.util.Hashtable;

/**
 * Keeps one performance object pool per flowing event, keyed by the
 * event's object event id.
 */
public class CwPerfObjectFactory
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Created when the class loads, so getInstance needs no lock and every caller shares one set
     * of pools.
     */
    private static CwPerfObjectFactory instance = new CwPerfObjectFactory();

    private Hashtable pools = new Hashtable();

    private CwPerfObjectFactory()
    {
    }

    public static CwPerfObjectFactory getInstance()
    {
        return instance;
    }

    /**
     * Creates the pool of the given event unless it has one already.
     */
    public synchronized CwPerfObjectPool createPool(String objectEventId)
    {
        // The lookup and the put run under the factory lock, so two callers asking for the same
        // event always get the same pool.
        CwPerfObjectPool pool = (CwPerfObjectPool) pools.get(objectEventId);
        if (pool == null)
        {
            pool = new CwPerfObjectPool(this, objectEventId);
            pools.put(objectEventId, pool);
        }
        return pool;
    }

    /**
     * The pool of the given event, or null if it has none.
     */
    public synchronized CwPerfObjectPool getHandleToMyObjectPool(String objectEventId)
    {
        // Hashtable throws NullPointerException on a null key, so a null id returns null here
        // instead.
        if (objectEventId == null)
            return null;
        return (CwPerfObjectPool) pools.get(objectEventId);
    }

    /**
     * Called by a pool from setDeleteFlag to drop itself.
     */
    synchronized void removePool(String objectEventId)
    {
        pools.remove(objectEventId);
    }
}
