/*
 * Declares the operations a repository connector object offers, implemented by the servant base
 * and called through stubs. They cover attribute accessors, XML conversion, persistence, and
 * management of supported and delta specs, properties, mappings and resources.
 */
package PrideTia;

public interface IReposConnectorOperations 
{

  /* Accessors for the supported attributes */
  String Iname ();
  /**
   * Each attribute is a getter plus a same-named setter taking newVal. Iname has only a getter, so
   * it is read-only.
   */
  String Iversion ();
  void Iversion (String newVal);
  String IConfiguredStatus ();
  void IConfiguredStatus (String newVal);
  String IlistenQueue ();
  void IlistenQueue (String newVal);
  String IsendQueue ();
  void IsendQueue (String newVal);
  int ImaxTranLevelSupported ();
  void ImaxTranLevelSupported (int newVal);

  /* Utility methods to initialize from and write to XML */
  void IinitFromXML (String xmlMsg, boolean fullInit) throws ICwServerException;
  String ItoXML () throws ICwServerException;
  int IcompareVersionTo (String version);

  /* Persistence methods */
  void Isave () throws ICxServerError;
  void IsaveInsert (boolean useInsert) throws ICwServerException;

  /* Supported BusObjSpecs handling methods */
  void IaddSupportedSpec (String spec, boolean useVerb) throws ICxServerError;
  void IdeleteSupportedSpec (String spec) throws ICxServerError;
  boolean IisMapped (String spec) throws ICxServerError;
  PrideTia.IReposStringEnum IgetAllSupportedBusObjSpecs () throws ICxServerError;

  /* Delta Support handling methods */
  void IaddDeltaSupport (String spec, boolean useVerb) throws ICxServerError;
  boolean IisDeltaSupported (String spec) throws ICxServerError;
  PrideTia.IReposStringEnum IgetAllBusObjDeltaSupports () throws ICxServerError;

  /* Property & mapping handling methods */
  PrideTia.IReposProperty IcreateEmptyProperty (String name) throws ICxServerError;
  String IgetAppEndConfigInfo () throws ICxServerError;
  PrideTia.IReposProperty IgetProperty (String name) throws ICxServerError;
  void IaddProperty (PrideTia.IReposProperty theProp) throws ICxServerError;
  void IdeleteProperty (String name) throws ICxServerError;
  PrideTia.IReposConnMapping IcreateEmptyMap (String key) throws ICxServerError;
  void IaddMapping (PrideTia.IReposConnMapping theMap) throws ICxServerError;
  void IdeleteMapping (String key) throws ICxServerError;
  /**
   * These two enumeration getters declare no exceptions, so the dispatcher gives them no
   * exception-reply path.
   */
  PrideTia.IReposPropEnum IgetAllProperties ();
  PrideTia.IReposConnMappingEnum IgetAllMappings ();

  /* Resource handling methods */
  PrideTia.IResource[] IgetAllResources () throws ICwServerException;
  void IupdateResources (PrideTia.IResource[] resourceList) throws ICwServerException;
  PrideTia.IReposResource IgetResource (String name) throws ICwServerException;
  PrideTia.IReposResource IgetEmptyResource (String name) throws ICwServerException;
} // interface IReposConnectorOperations
