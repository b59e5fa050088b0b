/*
 * Holds one named resource with a count and its allocation entries, filled either from given
 * values or from a parsed resource entity, and converts arrays of these into IResource arrays with
 * nested IResourcePoolAllocation arrays. The entity constructor reads each top-level field only
 * when it is present; getIResourceInfoArray reads resAllocInfo of every element, so every element
 * needs that array set.
 */
package PrineVel.ResourceManagement;

import PrideTia.IResource;
import PrideTia.IResourcePoolAllocation;

import com.ibm.btools.entity.CWTypeLibrary.resource;
import com.ibm.btools.entity.CWTypeLibrary.resourceAllocation;
import com.ibm.btools.orion.XmlEntity;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * This class is used to store an individual resource information.
 * 
 */
public class ResourceInfo implements Serializable
{
  /**
   * The Resource Name
   */
  public String resourceName;

  /**
   * The Resource Value
   */
  public int resourceValue;

  /**
   * The Resource Allocation information
   */
  public ResourceAllocationInfo[] resAllocInfo;

  private final static String copyright = "(C) Copyright Acme 1997, 2003.";

  /**
   * Construct the resource information for the 
   * specified resource.
   *
   * @param resourceName the Resource Name
   * @param resourceValue the Resource Value
   * @param resAllocInfo the Resource Allocation information
   */
  public ResourceInfo(String resourceName,
		      int resourceValue,
		      ResourceAllocationInfo[] resAllocInfo)
  {
    this.resourceName = resourceName;
    this.resourceValue = resourceValue;
    this.resAllocInfo = resAllocInfo;
  }

  /**
   * An absent name, count or allocation leaves the Java default, so an entity with no count gives
   * resourceValue 0 and one with no allocation leaves resAllocInfo null.
   */
  public ResourceInfo(resource resourceEntity)
  {
    if (resourceEntity.name != null)
      this.resourceName = ((XmlEntity)resourceEntity.name).getValue();
    if (resourceEntity.count != null)
      this.resourceValue = ((XmlEntity)resourceEntity.count).getIntValue();
    if (resourceEntity.allocation != null)
    {
      // The array is sized to the allocation collection and filled through i in enumeration order,
      // so three entries land at indexes 0, 1 and 2.
      this.resAllocInfo = new ResourceAllocationInfo[resourceEntity.allocation.size()];
      resourceAllocation allocationEntity;
      int i = 0;

      for (Enumeration e = resourceEntity.allocation.elements(); e.hasMoreElements();)
      {
	allocationEntity = (resourceAllocation)e.nextElement();
	// Unlike the outer fields, the allocation fields are cast and read with no null check, so
	// every entry needs class name, tag, minimum and maximum.
	this.resAllocInfo[i++] = new ResourceAllocationInfo(((XmlEntity)allocationEntity.className).getValue(),
							    ((XmlEntity)allocationEntity.tag).getValue(),
							    ((XmlEntity)allocationEntity.minimum).getIntValue(),
							    ((XmlEntity)allocationEntity.maximum).getIntValue());
      }
    }
  }

  /**
   * Element i of the result mirrors element i of the input, with allocations copied one for one in
   * the same order.
   */
  public static IResource[] getIResourceInfoArray(ResourceInfo[] resourceInfoArray)
  {
    IResource[] iResourceArray = new IResource[resourceInfoArray.length];
    IResourcePoolAllocation[] iAllocationArray;

    for (int i = 0; i < iResourceArray.length; i++)
    {
      iAllocationArray = new IResourcePoolAllocation[resourceInfoArray[i].resAllocInfo.length];

      for (int j = 0; j < iAllocationArray.length; j++)
      {
	iAllocationArray[j] = new IResourcePoolAllocation(resourceInfoArray[i].resAllocInfo[j].resourceClassName,
							  resourceInfoArray[i].resAllocInfo[j].resourceTag,
							  resourceInfoArray[i].resAllocInfo[j].resourceMinAllocValue,
							  resourceInfoArray[i].resAllocInfo[j].resourceMaxAllocValue);
      }

      iResourceArray[i] = new IResource(resourceInfoArray[i].resourceName, resourceInfoArray[i].resourceValue, iAllocationArray);
    }

    return iResourceArray;
  }
}
