package PrineVel.ResourceManagement;

import PrineVel.CachingServices.ObjectCache;
import PrineVel.CachingServices.ScavengeLimitException;
import PrineVel.CachingServices.Scavengeable;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Contains a set of resources pools.
 * 
 **/
public class ResourceCache extends ObjectCache
{
  protected String resourceName;
  protected int cacheSize;
  protected int numPools;
  protected String resourcePoolImplementorClassName;

  protected Hashtable resourcePools;

  private final static String copyright = "(C) Copyright Acme 1997, 2003.";

  /**
   * Flag for the scavenger mechanism to denote that the resource being 
   * scavenged should be made refundable for the charge used
   **/
  public static final int REFUNDABLE_SCAVENGE = 0;
  /**
   * Flag for the scavenger mechanism to denote that the resource being 
   * scavenged should NOT be made refundable
   *
   */
  public static final int NON_REFUNDABLE_SCAVENGE = 1;


  public ResourceCache(String resourceName, int cacheSize, int numPools,
		       String resourcePoolImplementorClassName)
  {
    this.resourceName = resourceName;
    this.cacheSize = cacheSize;
    this.numPools = numPools;
    this.resourcePoolImplementorClassName = 
      resourcePoolImplementorClassName;
    // The pool count only sets the table's initial capacity. The table grows, so more pools than
    // this can still be added.
    resourcePools = new Hashtable(numPools);
  }

  public synchronized ResourcePool createResourcePool(String poolName,
			     String resourceClassName,
				      int minAllocValue,
				      int maxAllocValue)
    throws ResourceCacheException
  {
    ResourcePool pool = null;

    try
    {
      // Every pool in this cache is an instance of this one class. It is loaded by name and needs
      // a public no-argument constructor.
      pool = (ResourcePool) 
	Class.forName(resourcePoolImplementorClassName).newInstance();
      pool.init(this, poolName, resourceClassName, minAllocValue, 
		maxAllocValue);

      // A pool whose init fails is never registered. An existing pool with the same name is
      // replaced without notice.
      resourcePools.put(poolName, pool);

      return pool;
    }
    catch (Exception e)
    {
      // Any failure, including a null pool name, becomes a ResourceCacheException carrying only
      // the message text.
      throw new ResourceCacheException(e.getMessage());
    }
  }

  public synchronized void removeResourcePool(String poolName)
  {
    ResourcePool pool = (ResourcePool) resourcePools.get(poolName);
    Scavengeable resource = null;

    resourcePools.remove(poolName);
  }

  public Scavengeable getAvailableResource(String poolName)
	  throws ResourceCacheException
  {
    ResourcePool resourcePool = null;
    Scavengeable resource;

    try
    {
      resource = null;
      // An unknown pool name yields null here. The next call then throws NullPointerException,
      // which the catch below does not wrap.
      resourcePool = getResourcePool(poolName);

      // The pool's own resources are tried first. Other pools are scavenged only when this returns
      // null.
      if ((resource = resourcePool.acquireResource()) != null)
      {
	return resource;
      }

      if ((resource = scavenge(resourcePool)) != null)
      {
	return resource;
      }
    }
    catch (ResourcePoolException e)
    {
      throw new ResourceCacheException(e.getExceptionObject());
    }

    // Null means neither the named pool nor scavenging produced a resource.
    return null;
  }

  /**
   * Scavenges a resource for the requestor with REFUNDABLE_SCAVENGE.
   **/
  public final synchronized Scavengeable scavenge(ResourcePool requestor)
  {
    return scavenge(requestor, REFUNDABLE_SCAVENGE);
  }

  /**
   * Tries the pools other than the requestor and returns the first
   * resource obtained.
   *
   * @param requestor the pool that wants the recovered resource
   * @param scavengeType Either REFUNDABLE_SCAVENGE or NON_REFUNDABLE_SCAVENGE
   *
   * @see #REFUNDABLE_SCAVENGE
   * @see #NON_REFUNDABLE_SCAVENGE
   *
   **/
  public final synchronized Scavengeable scavenge(ResourcePool requestor,
						  int scavengeType)
  {
    Scavengeable resource = null;
    ResourcePool providingPool;

    // The enumeration order of a Hashtable is unspecified, so which pool provides the resource
    // is not fixed. Create and remove are synchronized on this cache too, so they cannot
    // change the table during this loop.
    Enumeration enumerationOfAllPools = resourcePools.elements();

    while (enumerationOfAllPools.hasMoreElements())
    {
      providingPool = (ResourcePool) enumerationOfAllPools.nextElement();

      // we don't want the requestor to be the provider guy!
      if (providingPool == requestor)
      {
	continue;
      }

      try
      {
	// see if we can recover from the provider pool
	resource = providingPool.scavengeResource(requestor);
	if (resource != null)
	{
	  return resource;
	}
      }
      catch (ScavengeLimitException sle)
      {
	// see if we have any more pools left to apply the recovery
	if (enumerationOfAllPools.hasMoreElements())
        {
	  continue;
	}
	else
	{
	  return null;
	}
      }
    }

    return resource;
  }

  public ResourcePool [] getResourcePools()
  {
    // Array order follows the table's enumeration order, which is unspecified.
    ResourcePool[] poolsArray = 
      new ResourcePool[resourcePools.size()];

    Enumeration allPools = resourcePools.elements();
    int count = 0;

    while (allPools.hasMoreElements())
    {
      ResourcePool pool = (ResourcePool) allPools.nextElement();

      poolsArray[count++] = pool;
    }

    return poolsArray;
  }

  public ResourcePool getResourcePool(String poolName)
  {
    return (ResourcePool) resourcePools.get(poolName);
  }

  public int getCacheSize()
  {
    return cacheSize;
  }

  public int getNumPools()
  {
    return numPools;
  }
}
