package PrineVel.ResourceManagement;

import java.io.Serializable;

/**
 * This class is used to store an individual resource allocation information.
 * 
 */
public class ResourceAllocationInfo implements Serializable
{
 /**
   * The Resource Class Name
   */
  public String resourceClassName;

 /**
   * The Resource Tag name
   */
  public String resourceTag;

 /**
   * The minimum Resource Allocation Value
   */

  public int resourceMinAllocValue;

 /**
   * The maximum Resource Allocation Value
   */
  public int resourceMaxAllocValue;

  private final static String copyright = "(C) Copyright Acme 1997, 2003.";

  /**
   * Construct the resource allocation information for the 
   * specified resource.
   *
   * @param resourceClassName the class name of the
   *        resource that needs to be allocated.
   * @param resourceTag the tag associated the 
   *        resource that needs to be allocated.
   * @param resourceMinAllocValue the minimum number of 
   *        resources associated with a given resource 
   *        tag that are allocated to a container.
   * @param resourceMaxAllocValue the maximum number of 
   *        resources associated with a given resource 
   *        tag that are allocated to a container.
   */
  public ResourceAllocationInfo(String resourceClassName,
				String resourceTag,
				int resourceMinAllocValue,
				int resourceMaxAllocValue)
  {
    // Values are stored exactly as given. Nothing checks that the minimum is at most the maximum,
    // that either is non-negative, or that the names are non-null. The fields are public, so
    // callers can change them after construction.
    this.resourceClassName = resourceClassName;
    this.resourceTag = resourceTag;
    this.resourceMinAllocValue = resourceMinAllocValue;
    this.resourceMaxAllocValue = resourceMaxAllocValue;
  }
}
