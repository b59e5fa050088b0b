package PrideTia;

/**
 * Operations of IReposBusObjSpec that the servant implements and the dispatcher in IReposBusObjSpecPOA calls by index.
 */
public interface IReposBusObjSpecOperations
{
  /**
   * Read remotely under the operation name _get_Iname, not Iname.
   */
  String Iname ();
  void Isave () throws PrideTia.ICxServerError;
  PrideTia.IReposBusObjSpecAttrEnum IgetAllAttributes () throws PrideTia.ICxServerError;
} // interface IReposBusObjSpecOperations
