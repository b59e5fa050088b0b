package SydeFen;

/**
 * Session operations for running collaborations and for creating and releasing business objects.
 */
public interface IInterchangeAccessSessionOperations
{
  /**
   * Sets the preferred language for the JVM thread of the session.
   *
   * @param localeCode java.lang.String
  **/
  public void setLocale(java.lang.String localeCode);

  /**
   * Synchronous execution (request/response) of the named collaboration that will
   * operate on the specified business object.<br><br>
   *
   * The objectVerb will be set on the business object before execution.
   *
   * @param collaborationName java.lang.String
   * @param objVerb java.lang.String
   * @param input IBusinessObject
  **/
  public IBusinessObject IexecuteCollaboration(java.lang.String collaborationName, java.lang.String objVerb, IBusinessObject input) 
         throws IExecuteCollaborationError;

  /**
   * Synchronous execution (request/response) of the named collaboration that will
   * operate on the specified business object represented in external format.<br><br>
   *
   * The inputExternalForm must be the name of the external format that corresponds
   * to the business object.  The inputData parameter must be a valid external representation
   * for that format.  The outputExternalForm must be a valid
   * external format to represent the return data in.<br><br>
   *
   * The external form used in this operation must be defined as Input/Output Format mappings
   * in the Collaboration Wizard.
   *
   * @param collaborationName java.lang.String
   * @param objVerb java.lang.String
   * @param inputExternalForm java.lang.String
   * @param inputData java.lang.String
   * @param outputExternalForm java.lang.String
  **/
  public String IexecuteCollaborationExtFmt(java.lang.String collaborationName, java.lang.String objVerb, java.lang.String inputExternalForm, java.lang.String inputData, java.lang.String outputExternalForm) 
         throws IExecuteCollaborationError;

  /**
   * Creates a new business object specifying the name of the type of business object you
   * want to create.  An objectVerb will be set on the business object before returning.
   *
   * @param name java.lang.String
   * @param verb java.lang.String
   * @return IBusinessObject
   * @exception ICxAccessError
  **/
  public IBusinessObject IcreateBusinessObjectWithVerb(java.lang.String name, java.lang.String verb) 
         throws ICxAccessError;

  /**
   * Creates a new business object array specifying the name of the type
   *  of business object you want to create.
   *
   * @param typeName java.lang.String
   * @return IBusinessObjectArray
   * @exception ICxAccessError
  **/
  public IBusinessObjectArray IcreateBusinessObjectArray (java.lang.String typeName) 
         throws ICxAccessError;

  /**
   * Creates a new business object specifying the name of the type of business object you
   * want to create.  This is a convenience method for specifying an objectVerb of New.
   *
   * @param name java.lang.String
   * @return IBusinessObject
   * @exception ICxAccessError
  **/
  public IBusinessObject IcreateBusinessObject(java.lang.String name) 
         throws ICxAccessError;

  /**
   * Creates a new business object that is made up of a copy of another.  You may use
   * this interface if you want to create an object based on an older object of a similar
   * type.  You must set the ObjVerb after you have instantiated the object to distinguish
   * this from the object which was copied.
   *
   * @param typeName java.lang.String
   * @param input java.lang.String
   * @return IBusinessObject
   * @exception ICxAccessError
  **/
  public IBusinessObject IcreateBusinessObjectFrom(java.lang.String typeName, java.lang.String input) 
         throws ICxAccessError;

  /**
   * Release the business object from the table pointed to by the handle.  The garbage
   * collector will cleanup the object and memory.
   *
   * @param object IBusinessObject
   *
   * @see IBusinessObjectOperations#Iduplicate() For information on duplicating the object
  **/
  public void IreleaseBusinessObject(IBusinessObject object);

  /**
   * Release the business object array from the table pointed to by the handle.  The garbage
   * collector will cleanup the object and memory.
   *
   * @param array IBusinessObjectArray
  **/
  public void IreleaseBusinessObjectArray(IBusinessObjectArray array);

  /**
   * Returns the ICS Version as a String
   *
   * @return java.lang.String
  **/
  public String IgetICSVersion();
}
