package PrineVel.CachingServices;

import java.util.Hashtable;

/**
 * This class is the caching system whose sole purpose is to provide a "cache"
 * of objects. "Caching", we say, is when an object sits around on the application
 * layer for the sole purpose of speeding up processing of data at runtime.
 *
 * Each type of object being cached needs to extend the Cacheable or
 * Scavengeable interfaces and implement each of the methods declared there.
 */
public class ObjectCache
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    /**
     * getAvail and getObject always return null and destroyCache does nothing; objectHash is never
     * set here.
     */
    Hashtable objectHash;

    /** These methods are in charge of getting from the cache */
    public Object getAvail ( ) { return null; }
    public Object getObject ( String objectName ) { return null; }

    /** This method goes through and removes all objects in this cache */
    public void destroyCache ( ) { }

}
