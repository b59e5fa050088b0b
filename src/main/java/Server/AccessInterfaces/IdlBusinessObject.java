/*
 * Adapts one BusinessObject to the IDL operations: most methods look up the attribute descriptor
 * through attribute(), check its type in value() or setValue(), and then read or write the wrapped
 * object. Errors of the business object layer and of number parsing are turned into the IDL
 * exceptions each operation declares. toReference and toBusinessObject move between a
 * BusinessObject and a reference on the root POA, so object and array attributes cross the
 * interface as references to servants of this server. Typed setters store numbers and booleans as
 * their Java string form, and typed getters parse that text back.
 */
package Server.AccessInterfaces;

import PrineVel.BusinessObject;
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CxObjectAttr;
import PrineVel.CxObjectBase;
import PrineVel.CxObjectContainer;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.StringMessage;

import SydeFen.IAttributeBlankException;
import SydeFen.IAttributeNotSetException;
import SydeFen.IBusinessObject;
import SydeFen.IBusinessObjectArray;
import SydeFen.IBusinessObjectHelper;
import SydeFen.IBusinessObjectOperations;
import SydeFen.IBusinessObjectPOATie;
import SydeFen.ICxAccessError;
import SydeFen.IInvalidAttributeNameException;
import SydeFen.IInvalidAttributeTypeException;
import SydeFen.IInvalidIndexException;
import SydeFen.IInvalidVerbException;
import SydeFen.IMalFormedDataException;
import SydeFen.IValueNotSetException;
import SydeFen.IVerbNotSetException;

import com.valredor.DataHandlers.DataHandler;

/**
 * Servant of SydeFen.IBusinessObject for the access clients: it is activated through
 * IBusinessObjectPOATie and hands every call on to the business object that it wraps.
 */
public class IdlBusinessObject implements IBusinessObjectOperations {
  /**
   * The single object that all operations read and change in place; Iduplicate is the only method
   * that works on a clone.
   */
  private BusinessObject busObj;

  public IdlBusinessObject(BusinessObject busObj) {
    this.busObj = busObj;
  }

  public BusinessObject getBusinessObject() {
    return busObj;
  }

  // activates a servant for the business object on the root POA
  public static IBusinessObject toReference(BusinessObject busObj) throws ICxAccessError {
    try {
      // A new servant is made on each call, so two calls for the same object give two references;
      // each stays active until InterchangeAccessSession releases it.
      return IBusinessObjectHelper.narrow(CxCorbaConfig.getRootPOA().servant_to_reference(
        new IBusinessObjectPOATie(new IdlBusinessObject(busObj))));
    } catch (Exception ex) {
      // Any failure, from the POA lookup through activation to narrow, reaches the client as
      // ICxAccessError with the exception text.
      throw new ICxAccessError(ex.toString());
    }
  }

  // the business object behind a reference that this server handed out, null for any other
  public static BusinessObject toBusinessObject(IBusinessObject ref) {
    try {
      // The tie's delegate is the IdlBusinessObject; a reference of another servant class fails
      // the cast and is caught as null.
      IBusinessObjectPOATie tie = (IBusinessObjectPOATie) CxCorbaConfig.getRootPOA().reference_to_servant(ref);
      return ((IdlBusinessObject) tie._delegate()).busObj;
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Every name-based operation goes through this lookup, so an unknown name always surfaces as
   * IInvalidAttributeNameException.
   */
  private CxObjectAttr attribute(String attributeName) throws IInvalidAttributeNameException {
    try {
      return busObj.getAttrDesc(attributeName);
    } catch (InterchangeExceptions ex) {
      throw new IInvalidAttributeNameException(ex.getMessage());
    }
  }

  // the value of an attribute of the given type, or of one of the two types when they differ
  private Object value(String attributeName, int type, int otherType)
    throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
    CxObjectAttr attr = attribute(attributeName);
    // The type is checked before the value is read; callers pass the same type twice except the
    // boolean getter, which also accepts STRING.
    if (attr.getTypeNum() != type && attr.getTypeNum() != otherType) {
      throw new IInvalidAttributeTypeException(attributeName);
    }
    Object val;
    try {
      val = busObj.getAttrValue(attributeName);
    } catch (InterchangeExceptions ex) {
      throw new IInvalidAttributeNameException(ex.getMessage());
    }
    // The ignore placeholder is tested before the blank one, so callers never receive either
    // placeholder as a value: unset becomes IAttributeNotSetException and blank becomes
    // IAttributeBlankException.
    if (CxObjectBase.isIgnoreValue(val)) {
      throw new IAttributeNotSetException(attributeName);
    }
    if (CxObjectBase.isBlankValue(val)) {
      throw new IAttributeBlankException(attributeName);
    }
    return val;
  }

  private void setValue(String attributeName, int type, Object val)
    throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
    // Setters need the exact declared type, and an error from setAttrValue is also reported as a
    // type error.
    if (attribute(attributeName).getTypeNum() != type) {
      throw new IInvalidAttributeTypeException(attributeName);
    }
    try {
      busObj.setAttrValue(attributeName, val);
    } catch (InterchangeExceptions ex) {
      throw new IInvalidAttributeTypeException(ex.getMessage());
    }
  }

  public String IgetName() {
    return busObj.getName();
  }

  public String IgetVerb() throws IVerbNotSetException {
    String verb = busObj.getVerb();
    // A verb equal to the null string counts as not set, the same as a Java null.
    if (verb == null || verb.equals(CxObjectBase.nullStr)) {
      throw new IVerbNotSetException(busObj.getName());
    }
    return verb;
  }

  public void IsetVerb(String verb) throws IInvalidVerbException {
    try {
      busObj.setVerb(verb);
    } catch (InterchangeExceptions ex) {
      throw new IInvalidVerbException(ex.getMessage());
    }
  }

  public int IgetIntAttribute(String attributeName)
    throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
    Object val = value(attributeName, CxObjectAttr.INTEGER, CxObjectAttr.INTEGER);
    try {
      // The value is parsed from its trimmed text, so " 42" gives 42, while a stored "4.5" fails
      // and is reported as a type error.
      return Integer.parseInt(val.toString().trim());
    } catch (NumberFormatException ex) {
      throw new IInvalidAttributeTypeException(ex.getMessage());
    }
  }

  public float IgetFloatAttribute(String attributeName)
    throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
    Object val = value(attributeName, CxObjectAttr.FLOAT, CxObjectAttr.FLOAT);
    try {
      return Float.parseFloat(val.toString().trim());
    } catch (NumberFormatException ex) {
      throw new IInvalidAttributeTypeException(ex.getMessage());
    }
  }

  public double IgetDoubleAttribute(String attributeName)
    throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
    Object val = value(attributeName, CxObjectAttr.DOUBLE, CxObjectAttr.DOUBLE);
    try {
      return Double.parseDouble(val.toString().trim());
    } catch (NumberFormatException ex) {
      throw new IInvalidAttributeTypeException(ex.getMessage());
    }
  }

  public String IgetStringAttribute(String attributeName)
    throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
    return value(attributeName, CxObjectAttr.STRING, CxObjectAttr.STRING).toString();
  }

  public String IgetLongTextAttribute(String attributeName)
    throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
    return value(attributeName, CxObjectAttr.LONGTEXT, CxObjectAttr.LONGTEXT).toString();
  }

  public String IgetDateAttribute(String attributeName)
    throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
    // Returned as stored text, with no date format conversion.
    return value(attributeName, CxObjectAttr.DATE, CxObjectAttr.DATE).toString();
  }

  // a string attribute reads as true only when its value is "true"
  public boolean IgetBooleanAttribute(String attributeName)
    throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
    // The match ignores case and surrounding spaces, so " TRUE " reads as true; any other text,
    // such as "yes", reads as false rather than raising an error.
    return "true".equalsIgnoreCase(value(attributeName, CxObjectAttr.BOOLEAN, CxObjectAttr.STRING).toString().trim());
  }

  public IBusinessObject IgetBusinessObjectAttribute(String attributeName)
    throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
    // A multiple-cardinality attribute must be read through IgetBusinessObjectArrayAttribute
    // instead.
    if (attribute(attributeName).isMultipleCard()) {
      throw new IInvalidAttributeTypeException(attributeName);
    }
    Object val = value(attributeName, CxObjectAttr.OBJECT, CxObjectAttr.OBJECT);
    try {
      // The child object is served by its own new servant; an activation failure is reported as a
      // type error.
      return toReference((BusinessObject) val);
    } catch (ICxAccessError err) {
      throw new IInvalidAttributeTypeException(err.getMessage());
    }
  }

  public IBusinessObjectArray IgetBusinessObjectArrayAttribute(String attributeName)
    throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
    // The reverse check: a single object attribute must be read through
    // IgetBusinessObjectAttribute.
    if (!attribute(attributeName).isMultipleCard()) {
      throw new IInvalidAttributeTypeException(attributeName);
    }
    Object val = value(attributeName, CxObjectAttr.OBJECT, CxObjectAttr.OBJECT);
    try {
      return IdlBusinessObjectArray.toReference((CxObjectContainer) val);
    } catch (ICxAccessError err) {
      throw new IInvalidAttributeTypeException(err.getMessage());
    }
  }

  public void IsetFloatAttribute(String attributeName, float attributeValue)
    throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
    // Float.toString gives text such as "1.5" for 1.5f, which IgetFloatAttribute parses back.
    setValue(attributeName, CxObjectAttr.FLOAT, Float.toString(attributeValue));
  }

  public void IsetIntAttribute(String attributeName, int attributeValue)
    throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
    setValue(attributeName, CxObjectAttr.INTEGER, Integer.toString(attributeValue));
  }

  public void IsetStringAttribute(String attributeName, String attributeValue)
    throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
    setValue(attributeName, CxObjectAttr.STRING, attributeValue);
  }

  public void IsetLongTextAttribute(String attributeName, String attributeValue)
    throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
    setValue(attributeName, CxObjectAttr.LONGTEXT, attributeValue);
  }

  public void IsetDateAttribute(String attributeName, String attributeValue)
    throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
    setValue(attributeName, CxObjectAttr.DATE, attributeValue);
  }

  public void IsetDoubleAttribute(String attributeName, double attributeValue)
    throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
    setValue(attributeName, CxObjectAttr.DOUBLE, Double.toString(attributeValue));
  }

  public void IsetBooleanAttribute(String attributeName, boolean attributeValue)
    throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
    // Stores "true" or "false", which the boolean getter reads back.
    setValue(attributeName, CxObjectAttr.BOOLEAN, String.valueOf(attributeValue));
  }

  public void IsetBusinessObjectAttribute(String attributeName, IBusinessObject attributeValue)
    throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
    // Only references to objects served by this server can be set; any other reference gives null
    // and a type error.
    BusinessObject child = toBusinessObject(attributeValue);
    if (child == null) {
      throw new IInvalidAttributeTypeException(attributeName);
    }
    setValue(attributeName, CxObjectAttr.OBJECT, child);
  }

  public void IsetBusinessObjectArrayAttribute(String attributeName, IBusinessObjectArray attributeValue)
    throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
    // The container must have come from IdlBusinessObjectArray and the attribute must be
    // multiple-cardinality; setValue then checks that its type is OBJECT.
    CxObjectContainer objects = IdlBusinessObjectArray.toContainer(attributeValue);
    if (objects == null || !attribute(attributeName).isMultipleCard()) {
      throw new IInvalidAttributeTypeException(attributeName);
    }
    setValue(attributeName, CxObjectAttr.OBJECT, objects);
  }

  public IBusinessObject Iduplicate() throws ICxAccessError {
    // The clone gets its own servant and reference, separate from this one.
    return toReference((BusinessObject) busObj.clone());
  }

  public String IgetAppSpecificInfo(String attributeName) throws IInvalidAttributeNameException, IValueNotSetException {
    // A missing text is reported as IValueNotSetException, since an IDL string result cannot carry
    // null.
    String text = attribute(attributeName).getAppText();
    if (text == null) {
      throw new IValueNotSetException(attributeName);
    }
    return text;
  }

  public String IgetBOAppSpecificInfo() throws IValueNotSetException {
    String text = busObj.getAppText();
    if (text == null) {
      throw new IValueNotSetException(busObj.getName());
    }
    return text;
  }

  public String IgetDefaultValue(String attributeName) throws IInvalidAttributeNameException, IValueNotSetException {
    String text = attribute(attributeName).getDefault();
    if (text == null) {
      throw new IValueNotSetException(attributeName);
    }
    return text;
  }

  public boolean IisIgnoreValue(String attributeName) throws IInvalidAttributeNameException, IValueNotSetException {
    // Called only for its check, so an unknown name raises IInvalidAttributeNameException before
    // isIgnore runs.
    attribute(attributeName);
    return busObj.isIgnore(attributeName);
  }

  public boolean IisBlankValue(String attributeName) throws IInvalidAttributeNameException {
    attribute(attributeName);
    return busObj.isBlank(attributeName);
  }

  public void IsetAttributeToBlank(String attributeName) throws IInvalidAttributeNameException {
    try {
      // The blank placeholder makes value() raise IAttributeBlankException for this attribute
      // until a real value is set.
      busObj.setAttrValue(attributeName, CxObjectBase.getBLANK_VALUE());
    } catch (InterchangeExceptions ex) {
      throw new IInvalidAttributeNameException(ex.getMessage());
    }
  }

  public void IsetAttributeToIgnore(String attributeName) throws IInvalidAttributeNameException {
    try {
      // NULL_VALUE is what value() reports as not set, and IisIgnoreValue then returns true.
      busObj.setAttrValue(attributeName, CxObjectBase.NULL_VALUE);
    } catch (InterchangeExceptions ex) {
      throw new IInvalidAttributeNameException(ex.getMessage());
    }
  }

  // name1=value1, name2=value2, ...
  public String ItoString() {
    StringBuffer text = new StringBuffer();
    // Each value is appended through its own string form, so child objects print as their toString
    // gives them.
    for (int i = 0; i < busObj.getAttrCount(); i++) {
      try {
        if (i > 0) {
          text.append(", ");
        }
        text.append(busObj.getAttrName(i)).append('=').append(busObj.getAttrValue(i));
      } catch (InterchangeExceptions ex) {
        // the index is within the attribute count
      }
    }
    return text.toString();
  }

  public boolean IisKey(String attributeName) throws IInvalidAttributeNameException {
    return attribute(attributeName).isKeyAttr();
  }

  public boolean IisRequired(String attributeName) throws IInvalidAttributeNameException {
    return attribute(attributeName).isRequiredAttr();
  }

  public boolean Iequals(IBusinessObject bo) {
    BusinessObject other = toBusinessObject(bo);
    // A reference not served here compares as unequal rather than raising an error.
    return other != null && busObj.equals(other);
  }

  public boolean IequalsKeys(IBusinessObject bo) {
    BusinessObject other = toBusinessObject(bo);
    // Same rule as Iequals, but only key attributes are compared.
    return other != null && busObj.equalKeys(other);
  }

  public int IgetAttributeType(String attributeName) throws IInvalidAttributeNameException {
    return attribute(attributeName).getTypeNum();
  }

  public int IgetAttributeTypeAtIndex(int attributeIndex) throws IInvalidIndexException {
    try {
      // An index outside the attributes is reported as IInvalidIndexException.
      return busObj.getAttributeType(attributeIndex);
    } catch (InterchangeExceptions ex) {
      throw new IInvalidIndexException(ex.getMessage());
    }
  }

  public boolean IisAttributeMultipleCardinality(String attributeName) throws IInvalidAttributeNameException {
    return attribute(attributeName).isMultipleCard();
  }

  public void IsetAttributes(String attributeName, String attributeValue) throws IMalFormedDataException {
    try {
      // Unlike the typed setters, no type check is made; the text goes straight to setAttrValue
      // and any rejection becomes IMalFormedDataException.
      busObj.setAttrValue(attributeName, attributeValue);
    } catch (InterchangeExceptions ex) {
      throw new IMalFormedDataException(ex.getMessage());
    }
  }

  // the external form is the mime type of the data handler that writes it
  public String ItoExternalForm(String externalForm) throws IMalFormedDataException {
    try {
      // A handler is created for each call; an unknown type or a conversion failure is reported as
      // IMalFormedDataException with the exception text.
      return DataHandler.createHandler(null, externalForm, null).getStringFromBO(busObj, null);
    } catch (Exception ex) {
      throw new IMalFormedDataException(ex.toString());
    }
  }

  public String Iserialize() {
    // The StringMessage form written here is read back by deserialize and so by
    // InterchangeAccessSession.IcreateBusinessObjectFrom.
    return busObj.toStringMessage().toString();
  }

  // parses the form that Iserialize writes
  public static BusinessObject deserialize(String text) throws InterchangeExceptions {
    return new BusinessObject(new StringMessage(text));
  }

  public int IgetAttributeCount() {
    return busObj.getAttrCount();
  }

  public String IgetAttributeName(int attributeIndex) throws IInvalidIndexException {
    try {
      // An index outside the attributes is reported as IInvalidIndexException.
      return busObj.getAttrName(attributeIndex);
    } catch (InterchangeExceptions ex) {
      throw new IInvalidIndexException(ex.getMessage());
    }
  }
}
