/*
 * Declares the contract of a collaboration template as the servant sees it. Attribute access comes
 * as overload pairs: a no-argument reader and a one-argument writer sharing a name. After them
 * come operations that manage business object references, properties and scenarios, XML
 * conversion, saving, compiling and checking. Only the throws clauses show which calls can fail
 * with ICxServerError or ICwServerException. The attribute readers and writers declare neither.
 */
package PrideTia;

/**
 * Operations of IReposCollaborationTemplate that the servant implements and the dispatcher in IReposCollaborationTemplatePOA calls by index.
 */
public interface IReposCollaborationTemplateOperations
{
  /**
   * Iname has a reader only. Every other attribute from Iversion through ImessageRecipient pairs
   * its reader with a writer.
   */
  String Iname ();
  String Iversion ();
  void Iversion (String newVersion);
  String Idescription ();
  void Idescription (String newDescription);
  String IinstallDate ();
  void IinstallDate (String newInstallDate);
  int ImaxTranLevel ();
  void ImaxTranLevel (int newMaxTranLevel);
  String IcreationTime ();
  void IcreationTime (String newCreationTime);
  String IlastModified ();
  void IlastModified (String newLastModified);
  String IstartExecutionTime ();
  void IstartExecutionTime (String newStartExecutionTime);
  String IendExecutionTime ();
  void IendExecutionTime (String newEndExecutionTime);
  String IrecurrenceFactor ();
  void IrecurrenceFactor (String newRecurrenceFactor);
  String IpackageName ();
  void IpackageName (String newPackageName);
  String Iparent ();
  void Iparent (String newParent);
  String IparentVersion ();
  void IparentVersion (String newParentVersion);
  int ItraceLevel ();
  void ItraceLevel (int newTraceLevel);
  String ImessageRecipient ();
  void ImessageRecipient (String newMessageRecipient);
  /**
   * From here on, implementations may raise only the checked exceptions each method lists,
   * ICwServerException or ICxServerError, besides unchecked ones.
   */
  void IinitFromXML (String xmlString, boolean mustProcessReferences) throws PrideTia.ICwServerException;
  int IcompareVersionTo (String otherVersion);
  void IsaveAll () throws PrideTia.ICwServerException;
  void IsaveInsert (boolean isInsert) throws PrideTia.ICwServerException;
  /**
   * Business object references, properties and scenarios share one shape: create empty by name,
   * add an object, get by name, delete, and list all. Only deleting a business object reference
   * also needs a version, and the list methods declare no exception.
   */
  PrideTia.IReposBusObjReference IcreateEmptyBusObjRef (String busObjRefName) throws PrideTia.ICxServerError;
  void IaddBusObjRef (PrideTia.IReposBusObjReference busObjRef) throws PrideTia.ICxServerError;
  PrideTia.IReposBusObjReference IgetBusObjRef (String busObjRefName) throws PrideTia.ICxServerError;
  void IdeleteBusObjRef (String busObjRefName, String busObjRefVersion) throws PrideTia.ICxServerError;
  PrideTia.IReposBusObjRefEnum IgetAllBusObjRefs ();
  PrideTia.IReposProperty IcreateEmptyProperty (String propertyName) throws PrideTia.ICxServerError;
  void IaddProperty (PrideTia.IReposProperty property) throws PrideTia.ICxServerError;
  void IdeleteProperty (String propertyName) throws PrideTia.ICxServerError;
  PrideTia.IReposProperty IgetProperty (String propertyName) throws PrideTia.ICxServerError;
  PrideTia.IReposPropEnum IgetAllProperties ();
  PrideTia.IReposScenario IcreateEmptyScenario (String scenarioName) throws PrideTia.ICxServerError;
  void IaddScenario (PrideTia.IReposScenario scenario) throws PrideTia.ICxServerError;
  void IdeleteScenario (String scenarioName) throws PrideTia.ICxServerError;
  PrideTia.IReposScenario IgetScenario (String scenarioName) throws PrideTia.ICxServerError;
  PrideTia.IReposScenarioEnum IgetAllScenarios ();
  PrideTia.IRange InegotiateTranRangeWithConn (String connectorName) throws PrideTia.ICxServerError;
  PrideTia.IRange InegotiateTranRangeWithCollab (String collabName) throws PrideTia.ICxServerError;
  /**
   * Takes only the new version string and returns the copy typed as IReposCollaborationTemplate.
   */
  PrideTia.IReposCollaborationTemplate Iclone (String newVersion) throws PrideTia.ICxServerError;
  String IgetMessageFile ();
  void Isave () throws PrideTia.ICwServerException;
  /**
   * Declares no checked exception, unlike its reader IgetXMLTemplate just below.
   */
  void IsetXMLTemplate (String theXMLTemplate, boolean deletePropertyRefs);
  String IgetXMLTemplate (boolean includeUnresolvedPropRefs) throws PrideTia.ICwServerException;
  void Ipopulate () throws PrideTia.ICwServerException;
  PrideTia.IStringEnumeration Icompile () throws PrideTia.ICwServerException;
  void IdeleteCLMFile () throws PrideTia.ICwServerException;
  String IgenBusObjReference (String objectName, String newVersion);
  PrideTia.IStringEnumeration Icheck () throws PrideTia.ICxServerError;
  String IgetStructureVersion ();
  void IsetStructureVersion (String structVersion) throws PrideTia.ICwServerException;
  int IgetSyncValue ();
  String ItoXML () throws PrideTia.ICxServerError;
} // interface IReposCollaborationTemplateOperations
