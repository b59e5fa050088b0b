package Server.RepositoryServices;

import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CorbaActiveObjException;
import PrineVel.Exceptions.InterchangeExceptions;

import PrideTia.ICxServerError;
import PrideTia.IModelScenario;
import PrideTia.IModelScenarioHelper;
import PrideTia.IReposPropEnum;
import PrideTia.IReposPropEnumHelper;
import PrideTia.IReposProperty;
import PrideTia.IReposPropertyHelper;
import PrideTia.IReposScenarioPOA;

import Server.OrbObjActivator;

import java.util.Enumeration;

/**
 * This is a CORBA based IDL interface to the Repository.
 *
 */
public class IdlReposScenario extends IReposScenarioPOA {
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * The reposScenario
   */
  private ReposScenario reposScenario;

  /**
   * Creates a new <code>IdlReposScenario</code> object.
   */
  public IdlReposScenario() throws org.omg.CORBA.SystemException {
    super();
  }

  /**
   * Creates a new IdlReposScenario object based on the specified
   * <code>ReposScenario</code>.
   *
   * @param newReposScenario The ReposScenario used to create the object
   * @exception org.omg.CORBA.SystemException thrown ...
   */
  public IdlReposScenario(ReposScenario newReposScenario) throws org.omg.CORBA.SystemException {
    super();
    reposScenario = newReposScenario;
  }

  /**
   * Get the name of this <code>ReposScenario</code>.
   *
   * @return the name of the <code>ReposScenario</code> as a String.
   */
  public final String Iname() {
    return(reposScenario.getEntityName());
  }

  /**
   * Get the version of this <code>ReposScenario</code>.
   *
   * @return the version of the <code>ReposScenario</code> as a String.
   */
  public final String Iversion() {
    return(reposScenario.getVersion());
  }

  /**
   * Set the version of this <code>ReposScenario</code>.
   *
   * @param newVersion The new verson of the <code>ReposScenario</code> as
   * a String.
   */
  public final void Iversion(java.lang.String newVersion) {
    try {
      // A version string that CxVersion or setEntityVersion rejects is dropped without any error
      // reaching the caller, so the old version stays in place.
      reposScenario.setEntityVersion(new CxVersion(newVersion));
    } catch (InterchangeExceptions e) {
    }
  }

  /**
   * Gets the description of this <code>ReposScenario</code>.
   *
   * @return the description of the <code>ReposScenario</code> as a String.
   */
  public final String Idescription() {
    return(reposScenario.getDescription());
  }

  /**
   * Sets the description of this <code>ReposScenario</code>.
   *
   * @param newDescription The new description of the <code>ReposScenario</code>
   * as a String.
   */
  public final void Idescription(java.lang.String newDescription) {
    reposScenario.setDescription(newDescription);
  }

  /**
   * Get the comment that is associated with this <code>ReposScenario</code>.
   *
   * @return always null.
   */
  public final String Icontent() {
    // The comment is not stored on the scenario, so Icontent(String) has nothing to return.
    return(null);
  }

  /**
   * Sets the comment that is associated with this <code>ReposScenario</code>.
   * Does nothing.
   *
   * @param newContent The new comment associated with this <code>ReposScenario
   * </code> as a String.
   */
  public final void Icontent(java.lang.String newContent) {
  }

  /**
   * Creates an empty <code>IReposProperty</code>. It does not create the
   * specified <code>IReposProperty</code> in the Repository.
   *
   * @param name name of the <code>IReposProperty</code> to be created.
   *
   * @return the new <code>IReposProperty</code>.
   * @exception org.omg.CORBA.SystemException thrown ...
   * @exception PrideTia.ICxServerError thrown ...
   */
  public final IReposProperty IcreateEmptyProperty(String name) throws
                                  org.omg.CORBA.SystemException, ICxServerError {
    try{
      // The property exists only in memory until it is passed to IaddProperty.
      IdlReposProperty idlReposProperty = new IdlReposProperty(
                                                 reposScenario.
                                                 createEmptyProperty(name,
                                                 reposScenario.getMsgPrefix()));
      // Each call registers a new servant with the ORB, so repeated calls return distinct object
      // references for the same property.
      return(IReposPropertyHelper.narrow(OrbObjActivator.registerObject(idlReposProperty)));
    }catch(CorbaActiveObjException e){
      // Both activation failures and repository failures reach the client as ICxServerError with
      // code 0.
      throw new ICxServerError(e.getMessage(), 0);
    }catch(InterchangeExceptions e){
      throw new ICxServerError(e.getMessage(), 0);
    }
  }

  /**
   * Adds the specified <code>IReposProperty</code> in the Repository. The
   * <code>IReposProperty</code> first have to be created via a call to
   * createEmptyProperty().
   *
   * @param prop the <code>IReposProperty</code> to be added.
   *
   * @exception PrideTia.ICxServerError thrown ...
   */
  public final void IaddProperty(IReposProperty prop) throws ICxServerError {
    try{
      // The reference must belong to a servant active in the root POA of this server; a reference
      // from elsewhere fails with WrongAdapter or ObjectNotActive.
      IdlReposProperty idlReposProperty = (IdlReposProperty) CxCorbaConfig.getRootPOA().reference_to_servant((org.omg.CORBA.Object)prop);
      reposScenario.addProperty(idlReposProperty.getReposProperty());
    }catch(org.omg.PortableServer.POAPackage.ObjectNotActive e){
      throw new ICxServerError(e.getMessage(), 0);
    }catch(org.omg.PortableServer.POAPackage.WrongAdapter e){
      throw new ICxServerError(e.getMessage(), 0);
    }catch(org.omg.PortableServer.POAPackage.WrongPolicy e){
      throw new ICxServerError(e.getMessage(), 0);
    }catch(InterchangeExceptions e){
      throw new ICxServerError(e.getMessage(), 0);
    }
  }

  /**
   * Deletes the specified <code>IReposProperty</code> in the Repository.
   *
   * @param name name the <code>IReposProperty</code> to be deleted.
   *
   * @exception PrideTia.ICxServerError thrown ...
   */
  public final void IdeleteProperty(String name) throws ICxServerError {
    try{
      reposScenario.deleteProperty(name);
    }catch(InterchangeExceptions e){
      throw new ICxServerError(e.getMessage(), 0);
    }
  }

  /**
   * Get the specified <code>IReposProperty</code>.
   *
   * @param name The name of the <code>IReposProperty</code> to be retrieved.
   *
   * @return the specified <code>IReposProperty</code>.
   * @exception org.omg.CORBA.SystemException thrown ...
   * @exception PrideTia.ICxServerError thrown ...
   */
  public final IReposProperty IgetProperty(String name) throws
                                            org.omg.CORBA.SystemException,
                                            ICxServerError {
    try{
      // A fresh servant is registered on every lookup, even for a property fetched before.
      IdlReposProperty idlReposProperty = new IdlReposProperty(
                                                              reposScenario.
                                                              getProperty(name));
      return(IReposPropertyHelper.narrow(OrbObjActivator.registerObject(idlReposProperty)));
    }catch(CorbaActiveObjException e){
      throw new ICxServerError(e.getMessage(), 0);
    }catch(InterchangeExceptions e){
      throw new ICxServerError(e.getMessage(), 0);
    }
  }

  /**
   * Get all of the <code>IReposProperty</code>'s for this
   * IReposScenario.
   *
   * @return an enumeration of all of the <code>IReposProperty</code>'s for this
   * <code>IReposScenario</code>, or null if registering an object failed.
   * @exception org.omg.CORBA.SystemException thrown ...
   */
  public final IReposPropEnum IgetAllProperties() throws org.omg.CORBA.SystemException {
    IReposPropEnum irpe = null;
    IReposProperty property = null;
    CxVector propEnums = new CxVector();
    IdlReposProperty idlReposProperty;
    // All properties are wrapped and registered before the enumeration is returned, so the client
    // gets a snapshot, not a live view.
    Enumeration enum1 = reposScenario.getAllProperties();
    try{
      while(enum1.hasMoreElements()){
        idlReposProperty = new IdlReposProperty((ReposProperty)enum1.nextElement());
        property = IReposPropertyHelper.narrow(OrbObjActivator.registerObject(idlReposProperty));
        propEnums.addElement(property);
      }
      IdlReposPropEnum idlReposPropEnum = new IdlReposPropEnum(propEnums.elements());
      return(IReposPropEnumHelper.narrow(OrbObjActivator.registerObject(idlReposPropEnum)));
    }catch(CorbaActiveObjException e){
      // A registration failure is logged and the client receives null instead of an exception,
      // unlike the other accessors.
      CxContext.log.logMsg(e.getMessage());
    }
    // Reached only after a CorbaActiveObjException; irpe is never assigned otherwise.
    return(irpe);
  }

  /**
   * Get the <code>ReposScenario</code> in IdlReposScenario object.
   *
   * @return the <code>ReposScenario</code>.
   */
  public final ReposScenario getReposScenario(){
    return(this.reposScenario);
  }

  /**
   * Set the <code>ReposScenario</code> in IdlReposScenario.
   *
   * @param reposScenario The <code>ReposScenario</code> to be set.
   */
  public final void setReposScenario(ReposScenario reposScenario){
    this.reposScenario = reposScenario;
  }

  public IModelScenario IcreateEmptyModelScenario() {
    IModelScenario modelScenario = null;
    try{
      // On registration failure this returns null after logging, while IgetModelScenario throws
      // instead.
      modelScenario = IModelScenarioHelper.narrow(OrbObjActivator.registerObject(new IdlModelScenario(this.reposScenario.createEmptyModelScenario())));
    }catch(CorbaActiveObjException e){
      CxContext.log.logMsg(e.getMessage());
    }
    return(modelScenario);
  }

  public IModelScenario IgetModelScenario() throws ICxServerError {
    try{
      // Repository errors from getModelScenario and registration errors both become ICxServerError
      // with code 0.
      return(IModelScenarioHelper.narrow(OrbObjActivator.registerObject(new IdlModelScenario(this.reposScenario.getModelScenario()))));
    }catch(CorbaActiveObjException e){
      throw new ICxServerError(e.getMessage(), 0);
    }catch(InterchangeExceptions e){
      throw new ICxServerError(e.getMessage(), 0);
    }
  }
}
