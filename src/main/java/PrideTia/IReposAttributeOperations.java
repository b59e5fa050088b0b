package PrideTia;

/**
 * Operations of IReposAttribute that the servant implements and the dispatcher in IReposAttributePOA calls by index.
 */
public interface IReposAttributeOperations
{
  String Iname ();
  String Ivalue ();
  void Ivalue (String newVal);
  /**
   * Iname and IvalueEncrypt have no setter, so the skeleton maps only a _get_ request for each.
   */
  String IvalueEncrypt ();
  int IattrType ();
  void IattrType (int newVal);
  String Idescription ();
  void Idescription (String newVal);
} // interface IReposAttributeOperations
