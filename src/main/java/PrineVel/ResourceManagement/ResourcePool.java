package PrineVel.ResourceManagement;

import PrineVel.CachingServices.ScavengeLimitException;
import PrineVel.CachingServices.Scavengeable;

/**
 * This interface is used to represent the implementation of
 * services on a generic resource pool. A resource pool is characterized
 * by a resource class to which the resource belongs and a tag associated
 * with the resources.
 *
 */
public interface ResourcePool
{
  /**
   * Interface constant, so every implementing class inherits it. ResourceCache builds
   * implementations with a no-argument constructor. It calls init right after construction, before
   * registering the pool under its name. A null from acquireResource makes the cache scavenge the
   * other pools, passing the requesting pool to their scavengeResource. A ScavengeLimitException
   * from one pool makes the cache move on to the next. If that pool was the last one enumerated,
   * the cache gives up and returns null. Implementations may block, steal or refuse in
   * scavengeResource, and must expect calls while the cache's lock is held.
   */
  public final static String copyright = "(C) Copyright Acme 1997, 2003.";

  /**
   * Initialize the specified resource pool parameters.
   *
   * @param resourceCache the cache that owns the pool.
   * @param poolName the name of the resource pool.
   * @param resourceClassName the resource class name 
   *                          associated with the pool.
   * @param minAllocValue the minimum number of resources
   *                      that can be allocated from the
   *                      pool.
   * @param maxAllocValue the maximum number of resources
   *                      that can be allocated from the
   *                      pool.
   */
  public void init(ResourceCache resourceCache,
		   String poolName,
		   String resourceClassName,
		   int minAllocValue,
		   int maxAllocValue) 
    throws ResourcePoolException;

  /**
   * Add the specified resource to the resource pool.
   *
   * @param resourceTag an tag (assigned resource ID)
   *                    associated with the resource being added.
   */
  public void addResource(String resourceTag)
    throws ResourcePoolException;

  /**
   * Remove a resource from the resource pool.
   */
  public void removeResource()
    throws ResourcePoolException;

  /**
   * Get the no. of resources available
   *
   */
  public int numberOfResourcesAvailable();

  /**
   * Request a resource from the resource pool.
   *
   * @return the requested resource otherwise returns null if
   *         the resource requested is not available.
   */
  public Scavengeable acquireResource()
    throws ResourcePoolException;

  /**
   * Get a recovered resource of a predetermined type from within the 
   * resource pool. This resource will be obtained within the pool (the
   * pool can choose to get the resource the way it wishes to - e.g. the
   * pool can choose to steal from another pool or wait till another pool's
   * resource is free etc.)
   *
   * Pool that needs to steal from another pool must provide its instance as 
   * a parameter. Based on this information, the pool that is being stolen from 
   * can do one of several things ranging from blocking the thief thread of 
   * another pool till the stuff is available to stealing on its behalf to 
   * 	denying the request causing the thief pool to either 
   * 		try to steal from other pools it knows or 
   * 		return to the caller and write an event to the log
   *
   * @param requestor the instance of pool that wants the recovered resource.
   **/
  public Scavengeable scavengeResource(ResourcePool requestor)
    throws ScavengeLimitException;

  /**
   * Release a resource back to the resource pool.
   *
   * @param resourceBeingFreed the resource being freed to 
   *        the resource pool.
   */
  public void freeResource(Scavengeable resourceBeingFreed)
    throws ResourcePoolException;

  /**
   * Get a list of all the resources that belong to the 
   * resource pool.
   *
   * @return the array of all the resources belonging
   *         to the resource pool.
   */
  public Scavengeable[] getAllResources();

  /**
   * Get the class name of the resources 
   * associated with the resource pool.
   *
   * @return the resource class name associated with 
   *         the resource pool.
   */
  public String getResourceClassName();

  /**
   * Get the resource tag associated with the resource pool class
   *
   * @return the resource tag associated with the resource pool
   */
   public String getResourceTag();
}
