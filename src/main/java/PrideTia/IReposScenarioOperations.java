package PrideTia;

/**
 * Operations of IReposScenario that the servant implements and the dispatcher in IReposScenarioPOA calls by index.
 */
public interface IReposScenarioOperations
{
  /**
   * Read-only attribute: the skeleton maps only _get_Iname, so there is no setter.
   */
  String Iname ();
  String Iversion ();
  /**
   * Reaches the servant as the CORBA operation _set_Iversion; the same holds for the other
   * one-argument setters.
   */
  void Iversion (String newVal);
  String Idescription ();
  void Idescription (String newVal);
  String Icontent ();
  void Icontent (String newVal);
  /**
   * ICxServerError thrown here is returned to the caller as an exception reply. Operations that do
   * not declare it never produce one.
   */
  PrideTia.IReposProperty IcreateEmptyProperty (String name) throws PrideTia.ICxServerError;
  void IaddProperty (PrideTia.IReposProperty prop) throws PrideTia.ICxServerError;
  void IdeleteProperty (String name) throws PrideTia.ICxServerError;
  PrideTia.IReposProperty IgetProperty (String name) throws PrideTia.ICxServerError;
  PrideTia.IReposPropEnum IgetAllProperties ();
  PrideTia.IModelScenario IcreateEmptyModelScenario ();
  PrideTia.IModelScenario IgetModelScenario () throws PrideTia.ICxServerError;
} // interface IReposScenarioOperations
