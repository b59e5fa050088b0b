package PrideTia;

/**
 * Operations of IReposBusObjSpecAttr that the servant implements and the dispatcher in IReposBusObjSpecAttrPOA calls by index.
 */
public interface IReposBusObjSpecAttrOperations
{
  /**
   * Read-only attributes, dispatched by the skeleton as _get_Iname, _get_IattrType and
   * _get_Icardinality.
   */
  String Iname ();
  String IattrType ();
  String Icardinality ();
} // interface IReposBusObjSpecAttrOperations
