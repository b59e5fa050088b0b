package PrideTia;

/**
 * One allocation of a resource class to a pool: the class, its tag and the least and most that
 * may be allocated.
 */
public final class IResourcePoolAllocation
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String resourceClassName;
  public java.lang.String resourceTag;
  public int minAllocValue;
  public int maxAllocValue;

  /**
   * Leaves both strings null and both limits zero; IResourcePoolAllocationHelper.read assigns
   * every field afterwards.
   */
  public IResourcePoolAllocation()
  {
  }

  public IResourcePoolAllocation
  (
    java.lang.String resourceClassName,
    java.lang.String resourceTag,
    int minAllocValue,
    int maxAllocValue
  )
  {
    this.resourceClassName = resourceClassName;
    this.resourceTag = resourceTag;
    this.minAllocValue = minAllocValue;
    this.maxAllocValue = maxAllocValue;
  }
}
