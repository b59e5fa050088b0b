package SydeFen;

/**
 * ValreDor supports a concept known as a Business Object.  A Business Object is a container
 * that is passed through the ICS and thus passed between applications and the AccessConnect
 * Java clients.  Business Objects have attributes that hold values called Attribute Values.<br><br>
 *
 * The IBusinessObject interface is used to reference a Business Object.
 *
**/
public interface IBusinessObjectOperations
{
  /**
   * Returns the name of the Business Object as it is defined within the ICS repository.
   *
   * @return java.lang.String
  **/
  public String IgetName();

  /**
   * Returns the Business Object verb from the Business Object.  An event in the Server is
   * associated with a verb.  This event has a type associated with it.  The event type
   * corresponds to the type of Business Object in the event data.  There may be more than
   * one Business Object type that can be returned. For an existing Business Object read from
   * the repository the verb value will be retrieved.<br><br>
   *
   * For a new Business Object the verb must be explicitly
   * set with IsetVerb() before this function call is used.
   *
   * @return java.lang.String
   * @exception IVerbNotSetException
  **/
  public String IgetVerb()                                   
         throws IVerbNotSetException;

  /**
   * Sets the verb of a new Business Object.  This
   * setting will be used when the Business Object is sent to the ICS server to specify the action
   * that is to take place as the result of this input.
   *
   * @param verb java.lang.String
   * @exception IInvalidVerbException
  **/
  public void IsetVerb(String verb)                          
         throws IInvalidVerbException;

  /**
   * Returns the Business Object integer View given the attribute name. Integer is a 32 bit integer
   *
   * @param attributeName java.lang.String
   * @return int
   * @exception IAttributeNotSetException
   * @exception IInvalidAttributeNameException
   * @exception IInvalidAttributeTypeException
   * @exception IAttributeBlankException
  **/
  public int IgetIntAttribute(String attributeName)              
         throws IAttributeNotSetException, 
  IInvalidAttributeNameException,                  
  IInvalidAttributeTypeException,                  
  IAttributeBlankException;

  /**
   * Returns the float Attribute View given the attribute name. Float is a 32 bit float.
   *
   * @param attributeName java.lang.String
   * @return float
   * @exception IAttributeNotSetException
   * @exception IInvalidAttributeNameException
   * @exception IInvalidAttributeTypeException
   * @exception IAttributeBlankException
  **/
  public float IgetFloatAttribute(String attributeName)          
         throws IAttributeNotSetException, 
  IInvalidAttributeNameException, 
  IInvalidAttributeTypeException, 
  IAttributeBlankException;   

  /**
   * Returns the double Attribute View given the attribute name. Double is a 64 bit float.
   *
   * @param attributeName java.lang.String
   * @return double
   * @exception IAttributeNotSetException
   * @exception IInvalidAttributeNameException
   * @exception IInvalidAttributeTypeException
   * @exception IAttributeBlankException
  **/
  public double IgetDoubleAttribute(String attributeName)        
         throws IAttributeNotSetException, 
  IInvalidAttributeNameException, 
  IInvalidAttributeTypeException, 
  IAttributeBlankException;

  /**
   * Returns the String Attribute View given the attribute name. String is < 256 characters.
   *
   * @param attributeName java.lang.String
   * @return java.lang.String
   * @exception IAttributeNotSetException
   * @exception IInvalidAttributeNameException
   * @exception IInvalidAttributeTypeException
   * @exception IAttributeBlankException
  **/
  public String IgetStringAttribute(String attributeName)        
         throws IAttributeNotSetException, 
  IInvalidAttributeNameException, 
  IInvalidAttributeTypeException,
  IAttributeBlankException;

  /**
   * Returns the BigString Attribute View given the attribute name. BigString can contain as much
   * data as grammar allows.
   *
   * @param attributeName java.lang.String
   * @return java.lang.String
   * @exception IAttributeNotSetException
   * @exception IInvalidAttributeNameException
   * @exception IInvalidAttributeTypeException
   * @exception IAttributeBlankException
  **/
  public String IgetLongTextAttribute(String attributeName)      
         throws IAttributeNotSetException, 
  IInvalidAttributeNameException, 
  IInvalidAttributeTypeException,
  IAttributeBlankException;

  /**
   * Returns the Date Attribute View given the attribute name. Date attributes are currently
   * ISO8601 format.
   *
   * @param attributeName java.lang.String
   * @return java.lang.String
   * @exception IAttributeNotSetException
   * @exception IInvalidAttributeNameException
   * @exception IInvalidAttributeTypeException
   * @exception IAttributeBlankException
  **/
  public String IgetDateAttribute(String attributeName)          
         throws IAttributeNotSetException, 
  IInvalidAttributeNameException, 
  IInvalidAttributeTypeException, 
  IAttributeBlankException;
    
  /**
  * Returns the Boolean Attribute View given the attribute name. Boolean is a readable string
	* with true|false keywords. If the Attribute is SVT, will return true if value is "true" 
	* or false if value is "false" 
	*
	* @param attributeName java.lang.String
	* @return boolean
	* @exception IAttributeNotSetException
	* @exception IInvalidAttributeNameException
	* @exception IInvalidAttributeTypeException
	* @exception IAttributeBlankException
	*
	**/
	public boolean IgetBooleanAttribute( String attributeName )          
				 throws IAttributeNotSetException, 
  IInvalidAttributeNameException, 
  IInvalidAttributeTypeException, 
  IAttributeBlankException;

  /**
   * Returns the Business Object View given the attribute name. Use IsetBusinessObjectAttribute
   * on an empty object to get an IBusinessObject you can populate.
   *
   * @param attributeName java.lang.String
   * @return IBusinessObject
   
   * @exception IAttributeNotSetException
   * @exception IInvalidAttributeNameException
   * @exception IInvalidAttributeTypeException
   * @exception IAttributeBlankException
  **/
  public IBusinessObject IgetBusinessObjectAttribute(String attributeName)    
         throws IAttributeNotSetException,
  IInvalidAttributeNameException, 
  IInvalidAttributeTypeException, 
  IAttributeBlankException;

  /**
   * Returns the BusinessObjectArray View given the attribute name. Use IsetBusinessObjectArrayAttribute
   * on an empty object to get an IBusinessObjectArray you can populate.
   *
   * @param attributeName java.lang.String
   * @return IBusinessObjectArray
   * @see IBusinessObjectArray
   * @exception IAttributeNotSetException
   * @exception IInvalidAttributeNameException
   * @exception IInvalidAttributeTypeException
   * @exception IAttributeBlankException
  **/
  public IBusinessObjectArray IgetBusinessObjectArrayAttribute(String attributeName)     
         throws IAttributeNotSetException, 
  IInvalidAttributeNameException, 
  IInvalidAttributeTypeException, 
  IAttributeBlankException; 

  /**
   * Sets the float Attribute View given the attribute name.
   *
   * @param attributeName java.lang.String
   * @param attributeValue float
   * @exception IInvalidAttributeTypeException
   * @exception IInvalidAttributeNameException
  **/
  public void IsetFloatAttribute(String attributeName,float attributeValue)
         throws IInvalidAttributeTypeException, 
  IInvalidAttributeNameException; 

  /**
   * Sets the int Attribute View given the attribute name.
   *
   * @param attributeName java.lang.String
   * @param attributeValue int
   * @exception IInvalidAttributeTypeException
   * @exception IInvalidAttributeNameException
  **/
  public void IsetIntAttribute(String attributeName, int attributeValue)            
         throws IInvalidAttributeTypeException, 
  IInvalidAttributeNameException;

  /**
   * Sets the String Attribute View given the attribute name.
   *
   * @param attributeName java.lang.String
   * @param attributeValue java.lang.String
   * @exception IInvalidAttributeTypeException
   * @exception IInvalidAttributeNameException
  **/
  public void IsetStringAttribute(String attributeName, String attributeValue)         
         throws IInvalidAttributeTypeException, 
  IInvalidAttributeNameException; 

  /**
   * Sets the BigString Attribute View given the attribute name.
   *
   * @param attributeName java.lang.String
   * @param attributeValue java.lang.String
   * @exception IInvalidAttributeTypeException
   * @exception IInvalidAttributeNameException
  **/
  public void IsetLongTextAttribute(String attributeName, String attributeValue)       
         throws IInvalidAttributeTypeException, 
  IInvalidAttributeNameException;

  /**
   * Sets the Date Attribute View given the attribute name.
   *
   * @param attributeName java.lang.String
   * @param attributeValue java.lang.String
   * @exception IInvalidAttributeTypeException
   * @exception IInvalidAttributeNameException
  **/
  public void IsetDateAttribute(String attributeName, String attributeValue)           
         throws IInvalidAttributeTypeException, 
  IInvalidAttributeNameException;

  /**
   * Sets the double Attribute View given the attribute name.
   *
   * @param attributeName java.lang.String
   * @param attributeValue double
   * @exception IInvalidAttributeTypeException
   * @exception IInvalidAttributeNameException
  **/
  public void IsetDoubleAttribute(String attributeName, double attributeValue)        
         throws IInvalidAttributeTypeException, 
  IInvalidAttributeNameException;
  
  /**
   * Sets the Boolean Attribute View given the attribute name.
   *
   * @param attributeName java.lang.String
   * @param attributeValue boolean
   * @exception IInvalidAttributeTypeException
   * @exception IInvalidAttributeNameException
  **/
	public void IsetBooleanAttribute( String attributeName, 
	boolean attributeValue )          
				 throws IInvalidAttributeTypeException, 
  IInvalidAttributeNameException;

  /**
   * Sets the Business Object View given the attribute name.
   *
   * @param attributeName java.lang.String
   * @param attributeValue IBusinessObject
   * @exception IInvalidAttributeTypeException
   * @exception IInvalidAttributeNameException
  **/
  public void IsetBusinessObjectAttribute(String attributeName, IBusinessObject attributeValue)    
         throws IInvalidAttributeTypeException,
  IInvalidAttributeNameException;

  /**
   * Sets the Business Object Array View given the attribute name.
   *
   * @param attributeName java.lang.String
   * @param attributeValue IBusinessObjectArray
   * @exception IInvalidAttributeTypeException
   * @exception IInvalidAttributeNameException
  **/
  public void IsetBusinessObjectArrayAttribute(String attributeName, IBusinessObjectArray attributeValue)     
         throws IInvalidAttributeTypeException,             
  IInvalidAttributeNameException;

  /**
   * Returns a duplicate copy of the Business Object.  The duplicated Business Object
   * must also be deleted by releasing the object.
   *
   * @return IBusinessObject
   * @see IInterchangeAccessSessionOperations#IreleaseBusinessObject(IBusinessObject)
   * @exception ICxAccessError
  **/
  public IBusinessObject Iduplicate()                            
         throws ICxAccessError;

  /**
   * Returns the data considered app-specific from the MetaObject.
   *
   * @param attributeName java.lang.String
   * @return java.lang.String
   * @exception IInvalidAttributeNameException
   * @exception IValueNotSetException
  **/
  public String IgetAppSpecificInfo(String attributeName)        
         throws IInvalidAttributeNameException, 
  IValueNotSetException;

  /**
   * Returns the data considered Business Object app-specific from the MetaObject.
   *
   * @return java.lang.String
   * @exception IValueNotSetException
  **/
  public String IgetBOAppSpecificInfo()                          
         throws IValueNotSetException;

  /**
   * Returns the default value of the given attribute.
   *
   * @param attributeName java.lang.String
   * @return java.lang.String
   * @exception IInvalidAttributeNameException
   * @exception IValueNotSetException
  **/
  public String IgetDefaultValue(String attributeName)           
         throws IInvalidAttributeNameException, 
  IValueNotSetException;

  /**
   * Returns a boolean specifying if the value has been set to ignore.
   *
   * @return boolean
   * @param attributeName java.lang.String
   * @exception IInvalidAttributeNameException
   * @exception IValueNotSetException
  **/
  public boolean IisIgnoreValue(String attributeName)            
         throws IInvalidAttributeNameException, 
  IValueNotSetException;

  /**
   * Returns a boolean specifying if the value has been set to blank.
   *
   * @param attributeName java.lang.String
   * @return boolean
   * @exception IInvalidAttributeNameException
  **/
  public boolean IisBlankValue(String attributeName)             
         throws IInvalidAttributeNameException;  

  /**
   * Sets the attributeValue to blank for the attributeName specified.  This is used primarily for Updates.
   *
   * @param attributeName java.lang.String
   
   * @exception IInvalidAttributeNameException
  **/
  public void IsetAttributeToBlank(String attributeName)         
         throws IInvalidAttributeNameException;

  /**
   * Sets the attributeValue to Ignore for the attributeName specified.  This is used primarily for Updates.
   *
   * @param attributeName java.lang.String
    * @exception IInvalidAttributeNameException
  **/
  public void IsetAttributeToIgnore(String attributeName)        
         throws IInvalidAttributeNameException; 

  /**
   * Returns a string of the form name1=value1, name2=value2, to represent
   * the Business Object.  This is just the business object data values as
   * a string, not the entire business object reference.
   *
   * @return java.lang.String
  **/
  public String ItoString();

  /**
   * Returns true if the attributeName passed in is a key to this Business Object.
   *
   * @param attributeName java.lang.String
   * @exception IInvalidAttributeNameException
  **/
  public boolean IisKey(String attributeName)                    
         throws IInvalidAttributeNameException ;

  /**
   * Returns true if the attributeName passed in is a required attribute to this Business Object.
   *
   * @param attributeName java.lang.String
   * @exception IInvalidAttributeNameException
  **/
  public boolean IisRequired(String attributeName)               
         throws IInvalidAttributeNameException;
 
  /**
   * Allows client to compare two Business Objects.  Returns a boolean which will be true if all attributes match.
   *
   * @param bo IBusinessObject
  **/
  public boolean Iequals(IBusinessObject bo);

  /**
   * Allows client to compare two Business Objects.  Returns a boolean which will be true if all key attributes match.
   *
   * @param bo IBusinessObject
  **/
  public boolean IequalsKeys(IBusinessObject bo);
           
  /**
   * Get the aspect attribute type for the attribute Name.  Returns one of 8 possibilities for the attribute type: 
   * INTEGER, FLOAT, DOUBLE, STRING, LONGTEXT, DATE, BUSINESSOBJECT, BUSINESSOBJECTARRAY.
   *
   * @return int
  **/
  public int IgetAttributeType( String attributeName )           
         throws IInvalidAttributeNameException;

  /**
   * Non-Business Object attributes accessed by number instead of name
   * Allows client to access attributes non-programmatically.  The index is zero-based.
   *
   * @return int
   * @exception IInvalidIndexException
  **/
  public int IgetAttributeTypeAtIndex( int attributeIndex )      
         throws IInvalidIndexException;

  /**
   * Returns true if the attribute is a non-persistent field that has multiple occurrence.
   *
   * @return boolean
   * @exception IInvalidAttributeNameException
  **/
    
  public boolean IisAttributeMultipleCardinality(String str)     
         throws IInvalidAttributeNameException;

  /**
   * Used in mapping to a structure appobject or message object, sets the attribute data fields
   * by providing the attribute name and data.
   *
   * @param attributeName java.lang.String
   * @param attributeValue java.lang.String
   * @exception IMalFormedDataException
  **/
  public void IsetAttributes(String attributeName, java.lang.String attributeValue) 
         throws IMalFormedDataException;

  /**
   *  Returns the external form of the business object data
   *
   * @param externalForm java.lang.String
   * @return java.lang.String
   * @exception IMalFormedDataException
  **/
  public String ItoExternalForm(String externalForm)             
         throws IMalFormedDataException;

  /**
   *  Returns the string form of the IDL business object to be handled
   *   as a string but not as a handle or reference.
   *
   *  @return java.lang.String
  **/
  public String Iserialize();

  /**
   * Return the number of attributes for this business object as defined by the deployment repository.  If this
   * has a type of multiple object verb, this special verb attribute is not included; its type can be determined
   * by the attribute type at zero-based index 3 which will be of type BUSINESSOBJECT
   *
   * @return int
  **/
  public int IgetAttributeCount ();

  /**
   * Return the name of this attribute defined with the specified number, the attribute numbers must be intact
   * according to the deployment repository business object definition.
   *
   * @return java.lang.String
   * @exception IInvalidIndexException
  **/
  public String IgetAttributeName (int attributeIndex)           
         throws IInvalidIndexException;

}
