package PrideTia;

/**
 * A named resource with its value and the pool allocations made from it.
 */
public final class IResource
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String resourceName;
  public int resourceValue;
  /**
   * Sent as a count followed by the elements. IResourceHelper.write cannot send a null array.
   */
  public PrideTia.IResourcePoolAllocation[] allocArray;

  /**
   * Leaves the references null, which must be set before write is called.
   */
  public IResource()
  {
  }

  public IResource
  (
    java.lang.String resourceName,
    int resourceValue,
    PrideTia.IResourcePoolAllocation[] allocArray
  )
  {
    this.resourceName = resourceName;
    this.resourceValue = resourceValue;
    this.allocArray = allocArray;
  }
}
