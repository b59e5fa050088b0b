/*
 * Forwards every IBusinessObjectOperations call to a delegate object held in a field, so that
 * object can be served through the IBusinessObjectPOA base. Each operation hands its arguments to
 * the delegate and returns its result or exception as is, with no state of its own touched.
 * Besides the delegate, the tie keeps an optional POA. _default_POA reports that POA when set, and
 * otherwise falls back to the superclass. The delegate can be replaced at any time through
 * _delegate(d); calls made after that reach the new object.
 */
package SydeFen;

import org.omg.PortableServer.POA;

public class IBusinessObjectPOATie extends IBusinessObjectPOA
{

  /**
   * Leaves _poa null, so _default_POA defers to the superclass; the delegate given here receives
   * every later operation until replaced.
   */
  public IBusinessObjectPOATie(IBusinessObjectOperations _delegate )
  {
    this._delegate = _delegate;
  }

  /**
   * Stores a POA that _default_POA will report in place of the superclass default; passing null
   * for poa behaves the same as the one-argument constructor.
   */
  public IBusinessObjectPOATie(IBusinessObjectOperations _delegate, POA poa )
  {
    this._delegate = _delegate;
    this._poa = poa;
  }

  /**
   * Returns the current delegate, the object that all operations below are forwarded to.
   */
  public IBusinessObjectOperations _delegate()
  {
    return _delegate;
  }
  /**
   * Swaps the delegate; only calls made after this go to the new object, and the stored POA is
   * left as it was.
   */
  public void _delegate(IBusinessObjectOperations _d )
  {
    this._delegate = _d;
  }


  /**
   * Picks the POA: the one handed to the two-argument constructor when it is not null, otherwise
   * whatever the superclass reports as its default.
   */
  public POA _default_POA()
  {
    if (_poa != null)
    {
      return _poa;
    }
    else
    {
      return super._default_POA();
    }
  }


  public String IgetName()
  {
    return _delegate.IgetName();
  }

  /**
   * Checked exceptions such as IVerbNotSetException are raised by the delegate and pass through
   * unchanged; no method in this class catches or wraps them.
   */
  public String IgetVerb()
         throws IVerbNotSetException
  {
    return _delegate.IgetVerb();
  }

  public void IsetVerb(String verb)
         throws IInvalidVerbException
  {
    _delegate.IsetVerb(verb);
  }

  /**
   * Like the getters that follow, returns the delegate's value unchanged, with no conversion or
   * caching in between.
   */
  public int IgetIntAttribute(String attributeName)
         throws IAttributeNotSetException, 
  IInvalidAttributeNameException, 
  IInvalidAttributeTypeException, 
  IAttributeBlankException
  {
    return _delegate.IgetIntAttribute(attributeName);
  }

  public float IgetFloatAttribute(String attributeName)
         throws IAttributeNotSetException, 
  IInvalidAttributeNameException, 
  IInvalidAttributeTypeException, 
  IAttributeBlankException
  {
    return _delegate.IgetFloatAttribute(attributeName);
  }

  public double IgetDoubleAttribute(String attributeName)
         throws IAttributeNotSetException, 
  IInvalidAttributeNameException, 
  IInvalidAttributeTypeException, 
  IAttributeBlankException
  {
    return _delegate.IgetDoubleAttribute(attributeName);
  }

  public String IgetStringAttribute(String attributeName)
         throws IAttributeNotSetException, 
  IInvalidAttributeNameException, 
  IInvalidAttributeTypeException,
  IAttributeBlankException
  {
    return _delegate.IgetStringAttribute(attributeName);
  }

  public String IgetLongTextAttribute(String attributeName)
         throws IAttributeNotSetException, 
  IInvalidAttributeNameException, 
  IInvalidAttributeTypeException,
  IAttributeBlankException
  {
    return _delegate.IgetLongTextAttribute(attributeName);
  }

  public String IgetDateAttribute(String attributeName)
         throws IAttributeNotSetException, 
  IInvalidAttributeNameException, 
  IInvalidAttributeTypeException, 
  IAttributeBlankException
  {
    return _delegate.IgetDateAttribute(attributeName);
  }

  public boolean IgetBooleanAttribute(String attributeName)
         throws IAttributeNotSetException, 
  IInvalidAttributeNameException, 
  IInvalidAttributeTypeException, 
  IAttributeBlankException
  {
    return _delegate.IgetBooleanAttribute(attributeName);
  }

  public IBusinessObject IgetBusinessObjectAttribute(String attributeName)
         throws IAttributeNotSetException, 
  IInvalidAttributeNameException, 
  IInvalidAttributeTypeException, 
  IAttributeBlankException
  {
    return _delegate.IgetBusinessObjectAttribute(attributeName);
  }

  public IBusinessObjectArray IgetBusinessObjectArrayAttribute(String attributeName)
         throws IAttributeNotSetException, 
  IInvalidAttributeNameException, 
  IInvalidAttributeTypeException, 
  IAttributeBlankException
  {
    return _delegate.IgetBusinessObjectArrayAttribute(attributeName);
  }

  /**
   * Setters pass name and value straight through, so checking that the name exists and the type
   * fits is left to the delegate.
   */
  public void IsetFloatAttribute(String attributeName, float attributeValue)
         throws IInvalidAttributeTypeException, 
  IInvalidAttributeNameException
  {
    _delegate.IsetFloatAttribute(attributeName, attributeValue);
  }

  public void IsetIntAttribute(String attributeName, int attributeValue)
         throws IInvalidAttributeTypeException, 
  IInvalidAttributeNameException
  {
    _delegate.IsetIntAttribute(attributeName, attributeValue);
  }

  public void IsetStringAttribute(String attributeName, String attributeValue)
         throws IInvalidAttributeTypeException, 
  IInvalidAttributeNameException
  {
    _delegate.IsetStringAttribute(attributeName, attributeValue);
  }

  public void IsetLongTextAttribute(String attributeName, String attributeValue)
         throws IInvalidAttributeTypeException, 
  IInvalidAttributeNameException
  {
    _delegate.IsetLongTextAttribute(attributeName, attributeValue);
  }

  public void IsetDateAttribute(String attributeName, String attributeValue)
         throws IInvalidAttributeTypeException, 
  IInvalidAttributeNameException
  {
    _delegate.IsetDateAttribute(attributeName, attributeValue);
  }

  public void IsetDoubleAttribute(String attributeName, double attributeValue)
         throws IInvalidAttributeTypeException, 
  IInvalidAttributeNameException
  {
    _delegate.IsetDoubleAttribute(attributeName, attributeValue);
  }

  public void IsetBooleanAttribute(String attributeName, boolean attributeValue)
         throws IInvalidAttributeTypeException, 
  IInvalidAttributeNameException
  {
    _delegate.IsetBooleanAttribute(attributeName, attributeValue);
  }

  public void IsetBusinessObjectAttribute(String attributeName, IBusinessObject attributeValue)
         throws IInvalidAttributeTypeException, 
  IInvalidAttributeNameException
  {
    _delegate.IsetBusinessObjectAttribute(attributeName, attributeValue);
  }

  public void IsetBusinessObjectArrayAttribute(String attributeName, IBusinessObjectArray attributeValue)
         throws IInvalidAttributeTypeException, 
  IInvalidAttributeNameException
  {
    _delegate.IsetBusinessObjectArrayAttribute(attributeName, attributeValue);
  }

  /**
   * The object returned is the delegate's duplicate; as the operations interface states, the
   * receiver must release it through IreleaseBusinessObject.
   */
  public IBusinessObject Iduplicate()
         throws ICxAccessError
  {
    return _delegate.Iduplicate();
  }

  public String IgetAppSpecificInfo(String attributeName)
         throws IInvalidAttributeNameException, 
  IValueNotSetException
  {
    return _delegate.IgetAppSpecificInfo(attributeName);
  }

  public String IgetBOAppSpecificInfo()
         throws IValueNotSetException
  {
    return _delegate.IgetBOAppSpecificInfo();
  }

  public String IgetDefaultValue(String attributeName)
         throws IInvalidAttributeNameException, 
  IValueNotSetException
  {
    return _delegate.IgetDefaultValue(attributeName);
  }

  public boolean IisIgnoreValue(String attributeName)
         throws IInvalidAttributeNameException, 
  IValueNotSetException
  {
    return _delegate.IisIgnoreValue(attributeName);
  }

  public boolean IisBlankValue(String attributeName)
         throws IInvalidAttributeNameException
  {
    return _delegate.IisBlankValue(attributeName);
  }

  public void IsetAttributeToBlank(String attributeName)
         throws IInvalidAttributeNameException
  {
    _delegate.IsetAttributeToBlank(attributeName);
  }

  public void IsetAttributeToIgnore(String attributeName)
         throws IInvalidAttributeNameException
  {
    _delegate.IsetAttributeToIgnore(attributeName);
  }

  public String ItoString()
  {
    return _delegate.ItoString();
  }

  public boolean IisKey(String attributeName)
         throws IInvalidAttributeNameException
  {
    return _delegate.IisKey(attributeName);
  }

  public boolean IisRequired(String attributeName)
         throws IInvalidAttributeNameException
  {
    return _delegate.IisRequired(attributeName);
  }

  /**
   * The comparison with bo is done entirely by the delegate; this tie adds no identity or null
   * check of its own.
   */
  public boolean Iequals(IBusinessObject bo)
  {
    return _delegate.Iequals(bo);
  }

  public boolean IequalsKeys(IBusinessObject bo)
  {
    return _delegate.IequalsKeys(bo);
  }

  public int IgetAttributeType(String attributeName)
         throws IInvalidAttributeNameException
  {
    return _delegate.IgetAttributeType(attributeName);
  }

  /**
   * The index is passed unchanged, so enforcing the zero-based range the interface describes is up
   * to the delegate.
   */
  public int IgetAttributeTypeAtIndex(int attributeIndex)
         throws IInvalidIndexException
  {
    return _delegate.IgetAttributeTypeAtIndex(attributeIndex);
  }

  public boolean IisAttributeMultipleCardinality(String str)
         throws IInvalidAttributeNameException
  {
    return _delegate.IisAttributeMultipleCardinality(str);
  }

  public void IsetAttributes(String attributeName, java.lang.String attributeValue)
         throws IMalFormedDataException
  {
    _delegate.IsetAttributes(attributeName, attributeValue);
  }

  public String ItoExternalForm(String externalForm)
         throws IMalFormedDataException
  {
    return _delegate.ItoExternalForm(externalForm);
  }

  /**
   * Returns the delegate's string form of the object, which the interface describes as data to be
   * handled as a string rather than as a reference.
   */
  public String Iserialize()
  {
    return _delegate.Iserialize();
  }

  public int IgetAttributeCount ()
  {
    return _delegate.IgetAttributeCount();
  }

  public String IgetAttributeName (int attributeIndex)
         throws IInvalidIndexException
  {
    return _delegate.IgetAttributeName(attributeIndex);
  }


  /**
   * Target of all forwarded calls, set by either constructor or by _delegate(d).
   */
  private IBusinessObjectOperations _delegate;
  /**
   * Optional POA from the two-argument constructor; null means the superclass default is used.
   */
  private POA _poa;
} // Class
