/*
 * Serves the collaboration interface by delegation: the class extends the IReposCollaborationPOA
 * skeleton, and each operation below passes its call with the same arguments to the
 * IReposCollaborationOperations object held in _delegate. Each operation returns the delegate's
 * result unchanged. The tie adds no checks, no state of its own and no exception handling, so
 * behaviour and failures come from the delegate. _default_POA picks the servant's POA from the
 * optional one given at construction. Any call made while _delegate is null ends in a
 * NullPointerException.
 */
package PrideTia;

import org.omg.PortableServer.POA;

public class IReposCollaborationPOATie
  extends IReposCollaborationPOA
{

  /**
   * The object that every operation is forwarded to. Either constructor sets it, and
   * _delegate(IReposCollaborationOperations) can replace it later, so this same servant object
   * then serves requests with a different target.
   */
  private IReposCollaborationOperations _delegate;

  /**
   * Optional POA reported by _default_POA. It stays null when the one-argument constructor is
   * used, and _default_POA then defers to the superclass.
   */
  private POA _poa;

  /**
   * Leaves _poa null, so the default POA is whatever super._default_POA() returns. The delegate is
   * stored as given, with no null check.
   */
  public IReposCollaborationPOATie(IReposCollaborationOperations delegate) {
    this._delegate = delegate;
  }

  /**
   * Pins the default POA to poa. Passing null here behaves the same as the one-argument
   * constructor.
   */
  public IReposCollaborationPOATie(IReposCollaborationOperations delegate, POA poa) {
    this._delegate = delegate;
    this._poa = poa;
  }

  /**
   * Returns the current forwarding target, the reference last stored by a constructor or by the
   * setter below.
   */
  public IReposCollaborationOperations _delegate() {
    return _delegate;
  }

  /**
   * Swaps the forwarding target. The field is neither volatile nor guarded by a lock, so a swap
   * made while requests run on other threads has no ordering guarantee against them.
   */
  public void _delegate(IReposCollaborationOperations delegate) {
    this._delegate = delegate;
  }

  /**
   * Prefers the POA supplied at construction: a tie built with POA P reports P, while one built
   * without a POA reports super._default_POA().
   */
  public POA _default_POA() {
    return (this._poa != null) ? this._poa : super._default_POA();
  }

  /**
   * Each method from here forwards exactly one call to _delegate. Overloads such as
   * IConfiguredStatus() and IConfiguredStatus(String) pair a no-argument reader with a
   * one-argument writer of the same name.
   */
  public String IfromTemplate(){
    return _delegate.IfromTemplate();
  } // IfromTemplate

  public String IConfiguredStatus(){
    return _delegate.IConfiguredStatus();
  } // IConfiguredStatus

  public void IConfiguredStatus(String IConfiguredStatus){
    _delegate.IConfiguredStatus(IConfiguredStatus);
  } // IConfiguredStatus

  public boolean IisDelegatedTransaction(){
    return _delegate.IisDelegatedTransaction();
  } // IisDelegatedTransaction

  public void IisDelegatedTransaction(boolean IisDelegatedTransaction){
    _delegate.IisDelegatedTransaction(IisDelegatedTransaction);
  } // IisDelegatedTransaction

  /**
   * The declared ICxServerError is not caught here, so whatever the delegate throws reaches the
   * caller unchanged, as with every throwing method below.
   */
  public void IupdateConnectorNames(String oldHostName, String newHostName) throws PrideTia.ICxServerError{
    _delegate.IupdateConnectorNames(oldHostName,newHostName);
  } // IupdateConnectorNames

  /**
   * IsetTranLevel and IsetEffectiveTranLevel are separate delegate calls. The tie neither relates
   * the two levels nor checks level against any range, so any int reaches the delegate.
   */
  public void IsetTranLevel(int level) throws PrideTia.ICxServerError{
    _delegate.IsetTranLevel(level);
  } // IsetTranLevel

  public int IgetTranLevel() throws PrideTia.ICxServerError{
    return _delegate.IgetTranLevel();
  } // IgetTranLevel

  public void IsetEffectiveTranLevel(int level) throws PrideTia.ICxServerError{
    _delegate.IsetEffectiveTranLevel(level);
  } // IsetEffectiveTranLevel

  /**
   * Unlike its getter, this setter also declares ICwServerException, and both exception types pass
   * straight through.
   */
  public void IsetCollaborationTraceLevel(int level) throws PrideTia.ICxServerError, PrideTia.ICwServerException{
    _delegate.IsetCollaborationTraceLevel(level);
  } // IsetCollaborationTraceLevel

  public int IgetCollaborationTraceLevel() throws PrideTia.ICxServerError{
    return _delegate.IgetCollaborationTraceLevel();
  } // IgetCollaborationTraceLevel

  public void IsetInTransitPersistence(boolean inTransitPersistence) throws PrideTia.ICxServerError{
    _delegate.IsetInTransitPersistence(inTransitPersistence);
  } // IsetInTransitPersistence

  public boolean IgetInTransitPersistence() throws PrideTia.ICxServerError{
    return _delegate.IgetInTransitPersistence();
  } // IgetInTransitPersistence

  public void IsetSystemTraceLevel(int level) throws PrideTia.ICxServerError, PrideTia.ICwServerException{
    _delegate.IsetSystemTraceLevel(level);
  } // IsetSystemTraceLevel

  public void IsetMessageRecipient(String recipient) throws PrideTia.ICxServerError, PrideTia.ICwServerException{
    _delegate.IsetMessageRecipient(recipient);
  } // IsetMessageRecipient

  public String IgetMessageRecipient() throws PrideTia.ICxServerError, PrideTia.ICwServerException{
    return _delegate.IgetMessageRecipient();
  } // IgetMessageRecipient

  /**
   * Property and system-property lookups go to two distinct delegate methods. Nothing here falls
   * back from one to the other, so a name missing from one is not searched for in the other.
   */
  public String IgetPropertyValue(String name) throws PrideTia.ICxServerError{
    return _delegate.IgetPropertyValue(name);
  } // IgetPropertyValue

  public String IgetSystemPropertyValue(String name) throws PrideTia.ICxServerError{
    return _delegate.IgetSystemPropertyValue(name);
  } // IgetSystemPropertyValue

  public void IsetProperty(String name, String value) throws PrideTia.ICxServerError, PrideTia.ICwServerException{
    _delegate.IsetProperty(name,value);
  } // IsetProperty

  public void IsetSystemProperty(String name, String value) throws PrideTia.ICxServerError, PrideTia.ICwServerException{
    _delegate.IsetSystemProperty(name,value);
  } // IsetSystemProperty

  /**
   * Iname through ItoXML match, in order and signature, the operations declared in
   * IReposCollaborationTemplateOperations. The methods above this point are not in that interface.
   */
  public String Iname(){
    return _delegate.Iname();
  } // Iname

  public String Iversion(){
    return _delegate.Iversion();
  } // Iversion

  public void Iversion(String newVersion){
    _delegate.Iversion(newVersion);
  } // Iversion

  public String Idescription(){
    return _delegate.Idescription();
  } // Idescription

  public void Idescription(String newDescription){
    _delegate.Idescription(newDescription);
  } // Idescription

  public String IinstallDate(){
    return _delegate.IinstallDate();
  } // IinstallDate

  public void IinstallDate(String newInstallDate){
    _delegate.IinstallDate(newInstallDate);
  } // IinstallDate

  public int ImaxTranLevel(){
    return _delegate.ImaxTranLevel();
  } // ImaxTranLevel

  public void ImaxTranLevel(int newMaxTranLevel){
    _delegate.ImaxTranLevel(newMaxTranLevel);
  } // ImaxTranLevel

  public String IcreationTime(){
    return _delegate.IcreationTime();
  } // IcreationTime

  public void IcreationTime(String newCreationTime){
    _delegate.IcreationTime(newCreationTime);
  } // IcreationTime

  public String IlastModified(){
    return _delegate.IlastModified();
  } // IlastModified

  public void IlastModified(String newLastModified){
    _delegate.IlastModified(newLastModified);
  } // IlastModified

  public String IstartExecutionTime(){
    return _delegate.IstartExecutionTime();
  } // IstartExecutionTime

  public void IstartExecutionTime(String newStartExecutionTime){
    _delegate.IstartExecutionTime(newStartExecutionTime);
  } // IstartExecutionTime

  public String IendExecutionTime(){
    return _delegate.IendExecutionTime();
  } // IendExecutionTime

  public void IendExecutionTime(String newEndExecutionTime){
    _delegate.IendExecutionTime(newEndExecutionTime);
  } // IendExecutionTime

  public String IrecurrenceFactor(){
    return _delegate.IrecurrenceFactor();
  } // IrecurrenceFactor

  public void IrecurrenceFactor(String newRecurrenceFactor){
    _delegate.IrecurrenceFactor(newRecurrenceFactor);
  } // IrecurrenceFactor

  public String IpackageName(){
    return _delegate.IpackageName();
  } // IpackageName

  public void IpackageName(String newPackageName){
    _delegate.IpackageName(newPackageName);
  } // IpackageName

  public String Iparent(){
    return _delegate.Iparent();
  } // Iparent

  public void Iparent(String newParent){
    _delegate.Iparent(newParent);
  } // Iparent

  public String IparentVersion(){
    return _delegate.IparentVersion();
  } // IparentVersion

  public void IparentVersion(String newParentVersion){
    _delegate.IparentVersion(newParentVersion);
  } // IparentVersion

  public int ItraceLevel(){
    return _delegate.ItraceLevel();
  } // ItraceLevel

  public void ItraceLevel(int newTraceLevel){
    _delegate.ItraceLevel(newTraceLevel);
  } // ItraceLevel

  public String ImessageRecipient(){
    return _delegate.ImessageRecipient();
  } // ImessageRecipient

  public void ImessageRecipient(String newMessageRecipient){
    _delegate.ImessageRecipient(newMessageRecipient);
  } // ImessageRecipient

  /**
   * Passes the XML text and the mustProcessReferences flag on untouched. Parsing, and any
   * ICwServerException it raises, belong to the delegate.
   */
  public void IinitFromXML(String xmlString, boolean mustProcessReferences) throws PrideTia.ICwServerException{
    _delegate.IinitFromXML(xmlString,mustProcessReferences);
  } // IinitFromXML

  public int IcompareVersionTo(String otherVersion){
    return _delegate.IcompareVersionTo(otherVersion);
  } // IcompareVersionTo

  public void IsaveAll() throws PrideTia.ICwServerException{
    _delegate.IsaveAll();
  } // IsaveAll

  public void IsaveInsert(boolean isInsert) throws PrideTia.ICwServerException{
    _delegate.IsaveInsert(isInsert);
  } // IsaveInsert

  /**
   * The create, add, get, delete and list calls for business object references, properties and
   * scenarios each forward on their own. The tie keeps no collection, so nothing here links a
   * create call to a later add call.
   */
  public PrideTia.IReposBusObjReference IcreateEmptyBusObjRef(String busObjRefName) throws PrideTia.ICxServerError{
    return _delegate.IcreateEmptyBusObjRef(busObjRefName);
  } // IcreateEmptyBusObjRef

  public void IaddBusObjRef(PrideTia.IReposBusObjReference busObjRef) throws PrideTia.ICxServerError{
    _delegate.IaddBusObjRef(busObjRef);
  } // IaddBusObjRef

  public PrideTia.IReposBusObjReference IgetBusObjRef(String busObjRefName) throws PrideTia.ICxServerError{
    return _delegate.IgetBusObjRef(busObjRefName);
  } // IgetBusObjRef

  /**
   * Deletion here needs a version as well as a name, whereas IdeleteProperty and IdeleteScenario
   * take only a name.
   */
  public void IdeleteBusObjRef(String busObjRefName, String busObjRefVersion) throws PrideTia.ICxServerError{
    _delegate.IdeleteBusObjRef(busObjRefName,busObjRefVersion);
  } // IdeleteBusObjRef

  public PrideTia.IReposBusObjRefEnum IgetAllBusObjRefs(){
    return _delegate.IgetAllBusObjRefs();
  } // IgetAllBusObjRefs

  public PrideTia.IReposProperty IcreateEmptyProperty(String propertyName) throws PrideTia.ICxServerError{
    return _delegate.IcreateEmptyProperty(propertyName);
  } // IcreateEmptyProperty

  public void IaddProperty(PrideTia.IReposProperty property) throws PrideTia.ICxServerError{
    _delegate.IaddProperty(property);
  } // IaddProperty

  public void IdeleteProperty(String propertyName) throws PrideTia.ICxServerError{
    _delegate.IdeleteProperty(propertyName);
  } // IdeleteProperty

  public PrideTia.IReposProperty IgetProperty(String propertyName) throws PrideTia.ICxServerError{
    return _delegate.IgetProperty(propertyName);
  } // IgetProperty

  public PrideTia.IReposPropEnum IgetAllProperties(){
    return _delegate.IgetAllProperties();
  } // IgetAllProperties

  public PrideTia.IReposScenario IcreateEmptyScenario(String scenarioName) throws PrideTia.ICxServerError{
    return _delegate.IcreateEmptyScenario(scenarioName);
  } // IcreateEmptyScenario

  public void IaddScenario(PrideTia.IReposScenario scenario) throws PrideTia.ICxServerError{
    _delegate.IaddScenario(scenario);
  } // IaddScenario

  public void IdeleteScenario(String scenarioName) throws PrideTia.ICxServerError{
    _delegate.IdeleteScenario(scenarioName);
  } // IdeleteScenario

  public PrideTia.IReposScenario IgetScenario(String scenarioName) throws PrideTia.ICxServerError{
    return _delegate.IgetScenario(scenarioName);
  } // IgetScenario

  public PrideTia.IReposScenarioEnum IgetAllScenarios(){
    return _delegate.IgetAllScenarios();
  } // IgetAllScenarios

  /**
   * Both negotiation calls return the delegate's IRange object itself. The tie neither copies nor
   * inspects it.
   */
  public PrideTia.IRange InegotiateTranRangeWithConn(String connectorName) throws PrideTia.ICxServerError{
    return _delegate.InegotiateTranRangeWithConn(connectorName);
  } // InegotiateTranRangeWithConn

  public PrideTia.IRange InegotiateTranRangeWithCollab(String collabName) throws PrideTia.ICxServerError{
    return _delegate.InegotiateTranRangeWithCollab(collabName);
  } // InegotiateTranRangeWithCollab

  /**
   * The clone comes back typed as IReposCollaborationTemplate, whatever object the delegate
   * creates.
   */
  public PrideTia.IReposCollaborationTemplate Iclone(String newVersion) throws PrideTia.ICxServerError{
    return _delegate.Iclone(newVersion);
  } // Iclone

  public String IgetMessageFile(){
    return _delegate.IgetMessageFile();
  } // IgetMessageFile

  /**
   * Isave and IsaveAll are distinct delegate calls, and this class never calls one from the other.
   */
  public void Isave() throws PrideTia.ICwServerException{
    _delegate.Isave();
  } // Isave

  /**
   * This XML writer declares no checked exception, while its reader IgetXMLTemplate can throw
   * ICwServerException.
   */
  public void IsetXMLTemplate(String theXMLTemplate, boolean deletePropertyRefs){
    _delegate.IsetXMLTemplate(theXMLTemplate,deletePropertyRefs);
  } // IsetXMLTemplate

  public String IgetXMLTemplate(boolean includeUnresolvedPropRefs) throws PrideTia.ICwServerException{
    return _delegate.IgetXMLTemplate(includeUnresolvedPropRefs);
  } // IgetXMLTemplate

  public void Ipopulate() throws PrideTia.ICwServerException{
    _delegate.Ipopulate();
  } // Ipopulate

  /**
   * Icompile and Icheck both return the delegate's string enumeration object directly. They differ
   * in the declared exception: ICwServerException versus ICxServerError.
   */
  public PrideTia.IStringEnumeration Icompile() throws PrideTia.ICwServerException{
    return _delegate.Icompile();
  } // Icompile

  public void IdeleteCLMFile() throws PrideTia.ICwServerException{
    _delegate.IdeleteCLMFile();
  } // IdeleteCLMFile

  public String IgenBusObjReference(String objectName, String newVersion){
    return _delegate.IgenBusObjReference(objectName,newVersion);
  } // IgenBusObjReference

  public PrideTia.IStringEnumeration Icheck() throws PrideTia.ICxServerError{
    return _delegate.Icheck();
  } // Icheck

  public String IgetStructureVersion(){
    return _delegate.IgetStructureVersion();
  } // IgetStructureVersion

  public void IsetStructureVersion(String structVersion) throws PrideTia.ICwServerException{
    _delegate.IsetStructureVersion(structVersion);
  } // IsetStructureVersion

  public int IgetSyncValue(){
    return _delegate.IgetSyncValue();
  } // IgetSyncValue

  /**
   * The last forwarded call. Like the others, it adds nothing to the delegate's result.
   */
  public String ItoXML() throws PrideTia.ICxServerError{
    return _delegate.ItoXML();
  } // ItoXML

}
