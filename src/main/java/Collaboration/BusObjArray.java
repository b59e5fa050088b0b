package Collaboration;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxObject;
import PrineVel.CxObjectBase;
import PrineVel.CxObjectContainer;
import PrineVel.CxVector;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;
import PrineVel.Exceptions.UnknownAttributeException;
import PrineVel.Exceptions.UnsupportedAttributeTypeException;
import PrineVel.CxMsgFormat;

import java.util.Enumeration;

/**
 * <code>BusObjArray</code> class represents an array of business objects.
 * It is only used for input and output parameters of the Collaboration. For
 * manipulation of a business object array, it is possible to call the
 * BusObj class function to deal with individual business object.
 */

public class BusObjArray
{
  /** The copyright information. */
  private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

  // Attribute type numbers handled by max, min and sum.
  private static final int INT = 2;
  private static final int FLOAT = 3;
  private static final int DOUBLE = 4;
  private static final int STRING = 5;
  private static final int UNSIGNED_STRING = 7;

  /**
   * Every operation goes through this container. Only getLastIndex checks it for null.
   */
  private CxObjectContainer container;

  /**
   * Constructor
   *
   * @param      container  a CxObjectContainer.
   */
  public BusObjArray(CxObjectContainer container)
  {
    this.container = container;
  }

  /**
   * Remove a business object from the container using its content field.
   *
   * @param   busObj the Business Object to deleted.
   */
  public void removeElement(BusObj busObj) throws CollaborationException
  {
    // Container failures come back as a CollaborationException of kind "AttributeException" with
    // the original message. The other mutators wrap errors the same way.
    try
    {
      container.removeObject(busObj._getContent());
    }
    catch(CxObjectInvalidAttrException e)
    {
      throw (new CollaborationException("AttributeException", e.getMessage()));
    }
  }

  /**
   * Remove a business object from the container at the specified index.
   *
   * @param   index the index of the Business Object to delete
   */
  public void removeElementAt(int index) throws CollaborationException
  {
    try
    {
      container.removeObjectAt(index);
    }
    catch(CxObjectInvalidAttrException e)
    {
      throw (new CollaborationException("AttributeException", e.getMessage()));
    }
  }

  /**
   * Adds a Business Object to the container.
   *
   * @param  busObj the Business Object
   * @throws CollaborationException
   */
  public void addElement(BusObj busObj) throws CollaborationException
  {
    try
    {
      container.insertObject(busObj._getContent());
    }
    catch(CxObjectInvalidAttrException e)
    {
      throw (new CollaborationException("AttributeException", e.getMessage()));
    }
  }

  /**
   * Set an business object in this <code>BusObjArray</code> to the specified
   * busObj argument.
   *
   * @param  busObj the Business Object
   * @throws CollaborationException
   */
  public void setElementAt(int index, BusObj busObj) throws CollaborationException
  {
    try
    {
      container.setObject(index, busObj._getContent());
    }
    catch(CxObjectInvalidAttrException e)
    {
      throw (new CollaborationException("AttributeException", e.getMessage()));
    }
  }

  /**
   * Remove all elements from the container.
   */
  public void removeAllElements()
  {
    container.removeAllObjects();
  }

  /**
   * Get an element from the container at a specific location.
   *
   * @param      index    the index of the Business Object to get
   * @return     <code> BusObj </code> the Business Object
   * @throws     CollaborationException
   **/
  public BusObj elementAt(int index) throws CollaborationException
  {
    BusObj retBO = null;
    int containerSize = container.getObjectCount();
    // The bounds check uses the object count, so an out-of-range index fails here with a
    // CollaborationException before the container is asked.
    if (index < 0 || index >= containerSize)
    {
      throw new CollaborationException("AttributeException", CxContext.msgs.generateMsg(103, CxMsgFormat.XRD_ERROR,
          new Integer(index).toString())); 
    }
    CxObject obj = container.getObject(index);
    // An empty slot returns null rather than a wrapper.
    if (obj != null)
    {
      retBO = new BusObj((BusinessObject)obj);
    }
    return retBO;
  }

  /**
   * Makes a duplicate container and use it to set the content of a new
   * <code>BusObjArray</code>.
   *
   * @return  <code>BusObjArray</code> a copy of this container.
   */
  public BusObjArray duplicate()
  {
    CxObjectContainer dupContainer = (CxObjectContainer)container.clone();
    return new BusObjArray(dupContainer);
  }

  /**
   * Compare the content of this container with the specified <code>BusObjArray</code>.
   *
   * @param   obj the container to be compared.
   * @return  <code>true</code> if this container equals the specified Object;
   *          <code>false</code> otherwise.
   */
  public boolean equals(BusObjArray obj)
  {
    // This overloads Object.equals rather than overriding it, so equals(Object) and hash-based
    // collections still compare by identity. A null argument throws NullPointerException.
    return (container.equals(obj._getContainer()));
  }

  /**
   * Returns the container content as a string.
   *
   * @return  <code>String</code> contains this container content as a
   *          <code>String</code>.
   */
  public String toString()
  {
    String contents = null;
    String converter = null;
    String indexString = null;
    String Result = "";
    // Elements are numbered from 1. The number also advances for elements that are neither
    // business objects nor containers, even though those print nothing.
    int i = 1;

    for (Enumeration e = container.getObjectList(); e.hasMoreElements(); i++)
    {
      indexString = (new Integer(i)).toString();
      Object obj = e.nextElement();
      if (obj instanceof BusinessObject)
      {
        BusinessObject currentBusObj = (BusinessObject) obj;
        Result = Result.concat(indexString).concat(currentBusObj.dump());
      }
      else if(obj instanceof CxObjectContainer)
      {
        // Nested containers are printed by recursing through a temporary wrapper.
        BusObjArray tmpContainter = new BusObjArray((CxObjectContainer)obj);
        Result = Result.concat("Element ").concat(indexString).concat("is a Container.").
          concat(tmpContainter.toString());
      }
    }
    return Result;
  }

  /**
   * Returns the number of objects in this container.
   *
   * @return  <code>int</code> contains the number of objects in this container.
   */
  public int size()
  {
    return container.getObjectCount();
  }

  /**
   * Returns the index of last element.
   *
   * @return  <code>int</code> contains the index of the last element of this container.
   */
  public int getLastIndex()
  {
    int result = 0;
    // A null container reports 0, the same as an array whose last index is 0.
    if (container == null)
    {
      result = 0; 
    }
    else
    {
      result = container.getLastIndex();
    }
    return result;
  }

  /**
   * Returns all the elements in this container.
   *
   * @return  <code>BusObj[]</code> elements contain the Business Objects.
   */
  public BusObj[] getElements() throws CollaborationException
  {
    int size = container.getObjectCount();
    BusObj[] elements = new BusObj[size];
    int i = 0;

    for (Enumeration e = container.getObjectList(); e.hasMoreElements();)
    {
      // Every element must be a BusinessObject. A nested container or any other element type
      // throws ClassCastException.
      elements[i++] = new BusObj((BusinessObject)e.nextElement());
    }
    return elements;
  }

  /**
   * Returns the objects of the container.
   *
   * @return  <code>Enumeration</code> contains the <code>BusinessObject</code> elements.
   */
  public Enumeration getObjectList()
  {
    return container.getObjectList();
  }

  /**
   * Returns true if this array of business object is an "DELTA".
   *
   * @return  a <code>boolean</code> value.
   */
  public boolean isArrayDelta()
  {
    return container.isDelta();
  }

  /**
   * Sets whether the array is a "DELTA".
   *
   * @param  toDelta a <code>boolean</code> which set the array to DELTA.
   */
  public void setArrayToDelta(boolean toDelta)
  {
    container.setDelta(toDelta);
  }

  /**
   * Swaps two objects at the specified indics of this array of business objects
   *
   * Swap is done at the Cx level.
   *
   * @param  index1, index2
   */
  public void swap(int index1, int index2) throws
       CollaborationException
  {

	   // Both objects are read before either slot is written, so neither is lost. Equal indices
	   // leave the array unchanged.
	   try
	   {
         // Get Objects at the specified indices.
           CxObject object1 = container.getObject(index1);
           CxObject object2 = container.getObject(index2);

         // Swap busObjects
           container.setObject(index1,object2);
           container.setObject(index2,object1);
	   }
	   catch (CxObjectInvalidAttrException ex )
	   {
		    throw( new CollaborationException("AttributeException", ex.getMessage()));
	   }
  }

  /**
   * Return the first maximum value for the given attribute.
   *
   * @param  attrName the attribute name.
   * @return  <code>String</code> contains the maximum value.
   * @exception UnknownAttributeException Raised if the attribute is not in the specification.
   * @exception UnsupportedAttributeTypeException Raised if the attribute cannot be compared.
   */
  public String max(String attrName) throws UnknownAttributeException,
         UnsupportedAttributeTypeException
  {

        // The attribute is validated first, so a null, unknown or unsupported name throws even on
        // an empty array. The method returns null when no element has a value.
        CxVector busObjsVector = getMaxBusinessObjects(attrName);
        if (busObjsVector == null) return null;
        if (busObjsVector.size() == 0) return null;

        String value = null;
        try
        {
           // Tied objects share the same value, so the first collected object supplies the result.
           value = (String) ((BusObj)busObjsVector.elementAt(0)).get(attrName);
        }
        catch (CollaborationException ex)
        {
           value = null;
        }
        return value;
  }

  /**
   * Collects every element that holds the largest value, in container order. Elements lacking the
   * attribute or holding null are skipped. For INT values 3, 7, 7 the result holds the second and
   * third elements. An empty or all-null array gives an empty vector, never null.
   */
  private CxVector getMaxBusinessObjects(String AttrName) throws UnknownAttributeException,
                        UnsupportedAttributeTypeException
  {
    if (AttrName == null)
    {
        CxExceptionObject exceptionObj = CxContext.msgs.generateMsg(11077, CxMsgFormat.XRD_ERROR, "BusObjArray.max", "null", container.getTheSpec().getName());
        throw new UnknownAttributeException("AttributeException", exceptionObj.getMsg());
    }

    String stringValue = null;
    String  max = null;
    int         intValue = 0;
    // Starting at the lowest value lets the first parsed value win. An element equal to
    // Integer.MIN_VALUE is still collected through the equality branch.
    int maxInt = Integer.MIN_VALUE;
    float   floatValue = 0;
    float maxFloat = Float.NEGATIVE_INFINITY;
    double  doubleValue = 0;
    double maxDouble = Double.NEGATIVE_INFINITY;
    CollaborationException _exception = null;
    CxVector busObjsVector = new CxVector();
    int attrType =STRING;
    BusinessObject obj;
    int size = container.getObjectCount();
    attrType = checkIfSupportedByMaxMin(AttrName);
    // First maximum needs to be initialized.
    // This 'for' construct is needed with strings in order to get a non-empty first max
    if (attrType == STRING || attrType == UNSIGNED_STRING)
    {
       try
       {
         // The loop stops at the first non-null value. If every value is null, max stays null, but
         // the main loop then skips every element before the string comparison, so compareTo is
         // never called on null.
         for (int i=0; (i<size) && (max==null); i++)
         {
             max = (String)((BusinessObject)container.getObject(i)).getAttrValue(AttrName);
         }
       }
       catch (CxObjectNoSuchAttributeException ex)
       {
          // This exception will not be thrown here
       }
    }

    for (int i=0; i<size; i++)
    {

       obj =(BusinessObject) container.getObject(i);
       try
       {
          stringValue = (String) obj.getAttrValue(AttrName);
       }
       catch (CxObjectNoSuchAttributeException ex)
       {
          continue;
       }

       if (stringValue == null)
       {
         continue;
       }

       try
       {
          switch (attrType)
          {
            // Text that does not parse makes Integer.valueOf throw NumberFormatException. This
            // catch does not take it, so the exception leaves the method.
            case INT: intValue = (Integer.valueOf(stringValue)).intValue();

              if (maxInt < intValue)
              {
                 maxInt = intValue;
                 // Remove from Vector all maximum values and add new maximum
                 busObjsVector.removeAllElements();
                 busObjsVector.addElement(new BusObj(obj));
              }
              else
              {   if (maxInt == intValue)
                      busObjsVector.addElement(new BusObj(obj));
              }

              break;

            // A NaN value compares false both ways, so it is never collected.
            case FLOAT: floatValue = (Float.valueOf(stringValue)).floatValue();


              if (maxFloat < floatValue)
              {
                 maxFloat = floatValue;
                 busObjsVector.removeAllElements();
                 busObjsVector.addElement(new BusObj(obj));
              }
              else
              {   if (maxFloat == floatValue)
                        busObjsVector.addElement(new BusObj(obj));
              }

              break;

            case DOUBLE : doubleValue = (Double.valueOf(stringValue)).doubleValue();

              if (maxDouble < doubleValue)
              {
                 maxDouble = doubleValue;
                 busObjsVector.removeAllElements();
                 busObjsVector.addElement(new BusObj(obj));
              }
              else
              {   if (maxDouble == doubleValue)
                       busObjsVector.addElement(new BusObj(obj));
              }

              break;

           case STRING:
           case UNSIGNED_STRING:

              // Strings compare by String.compareTo, code unit by code unit, so "9" ranks above
              // "10".
              if (max.compareTo(stringValue) < 0)
              {
                   max = stringValue;
                   busObjsVector.removeAllElements();
                   busObjsVector.addElement(new BusObj(obj));
              }
              else
              {  if (max.compareTo(stringValue) == 0)
                     busObjsVector.addElement(new BusObj(obj));
              }

              break;
          }
        }
        catch (CollaborationException ex)
        {
              continue; // if one of the objects contain a erroneous value
        }
    }
    return busObjsVector;
  }

  /**
   * Return all first maximum business objects for the given attribute.
   *
   * @param  attrName the attribute name.
   * @return  <code>BusObj[]</code> contains all first maximum business objects.
   * @exception UnknownAttributeException Raised if the attribute is not in the specification.
   * @exception UnsupportedAttributeTypeException Raised if the attribute cannot be compared.
   */
  public BusObj[] maxBusObjs(String attrName) throws UnknownAttributeException,
              UnsupportedAttributeTypeException
  {
    CxVector busObjsVector = getMaxBusinessObjects(attrName);
    // An empty result becomes null rather than an empty array, so callers must check for null.
    if (busObjsVector == null) return null;
    if (busObjsVector.size() == 0) return null;
    return convertToArray(busObjsVector);
  }

  /**
   * Return all first maximum business objects for the given attribute.
   *
   * @param  attrName the attribute name.
   * @return  <code>BusObjArray</code> contains all first maximum business objects.
   * @exception UnknownAttributeException Raised if the attribute is not in the specification.
   * @exception UnsupportedAttributeTypeException Raised if the attribute cannot be compared.
   */
  public BusObjArray maxBusObjArray(String attrName) throws UnknownAttributeException,
              UnsupportedAttributeTypeException
  {
     // Get all the maximum values as BusObj array.
     BusObj[] arrayBusObjs = maxBusObjs(attrName);

     // The result container is built on this array's spec.
     BusObjArray busObjArray = new BusObjArray(new CxObjectContainer(container.getTheSpec()));

     // A null from maxBusObjs yields an empty array, never null.
     int max = (arrayBusObjs == null) ? 0 : arrayBusObjs.length;

     try
     {
	     // Add the maximum values elements to the BusObjArray.
        for (int i=0; i < max; i++)
        {
	        busObjArray.addElement(arrayBusObjs[i]);
        }
     }
     catch(CollaborationException e)
     {
         // This exception will not be thrown
     }
     return busObjArray;
  }

  /****************************************************************************
   * Covert the business objects vector to array.
   * @param busObjs a CxVector object.
   * @return  <code>BusObj[]</code> contains the business objects.
   ***************************************************************************/
  private BusObj[] convertToArray(CxVector busObjs)
  {
    if(busObjs == null)
          return null;
    BusObj[] arrayBusObjs = new BusObj[busObjs.size()];
    busObjs.copyInto(arrayBusObjs);

    return arrayBusObjs;
  }

  /**
   * Return the first minimum value for a given attribute.
   *
   * @param  attrName the attribute name.
   * @return  <code>String</code> contains the minimum value.
   * @exception UnknownAttributeException Raised if the attribute is not in the specification.
   * @exception UnsupportedAttributeTypeException Raised if the attribute cannot be compared.
   */
  public String min(String attrName) throws UnknownAttributeException,
          UnsupportedAttributeTypeException
  {
        CxVector busObjsVector = getMinBusinessObjects(attrName);
        if (busObjsVector == null) return null;
        if(busObjsVector.size() == 0) return null;

        String value = null;
        try
        {
           value = (String) ((BusObj)busObjsVector.elementAt(0)).get(attrName);
        }
        catch (CollaborationException ex)
        {
           value = null;
        }

        return value;
  }


  /**
   * Same as getMaxBusinessObjects with the comparisons reversed. The same tie, null and empty
   * rules apply, and all tied objects are kept in container order.
   */
  private CxVector getMinBusinessObjects(String AttrName) throws UnknownAttributeException,
                        UnsupportedAttributeTypeException
  {
    if (AttrName == null)
    {
        CxExceptionObject exceptionObj = CxContext.msgs.generateMsg(11077, CxMsgFormat.XRD_ERROR, "BusObjArray.min", "null", container.getTheSpec().getName());
        throw new UnknownAttributeException("AttributeException", exceptionObj.getMsg());
    }

    String stringValue = null;
    String  min = null;
    int intValue = 0;
    // An element equal to Integer.MAX_VALUE is still collected through the equality branch.
    int minInt = Integer.MAX_VALUE;
    float floatValue = 0;
    float minFloat = Float.MAX_VALUE;
    double doubleValue = 0;
    double minDouble=Double.MAX_VALUE;
    CollaborationException _exception = null;
    CxVector busObjsVector = new CxVector();  //this vector stores all the minimums
    int attrType = STRING;
    BusinessObject obj;
    int size = container.getObjectCount();
    attrType = checkIfSupportedByMaxMin(AttrName);

    // if attr type is a string then initialize 'min' with the first object's attr value
    if (attrType == STRING || attrType == UNSIGNED_STRING)
    {
       try
       {
         for (int i=0; (i<size) && (min==null); i++)
         {
            // Stops at the first non-null value. If all values are null, every element is skipped
            // before min.compareTo is reached.
            min = (String)((BusinessObject)container.getObject(i)).getAttrValue(AttrName);
         }
       }
       catch (CxObjectNoSuchAttributeException ex)
       {
          // This exception will not be thrown
       }
    }

    for (int i=0; i<size; i++)
    {

       obj =(BusinessObject) container.getObject(i);
       try
       {
          stringValue = (String) obj.getAttrValue(AttrName);
       }
       catch (CxObjectNoSuchAttributeException ex)
       {
          continue;
       }

       if (stringValue == null)
       {
         continue;
       }

       try
       {
          switch (attrType)
          {
            case INT: intValue = (Integer.valueOf(stringValue)).intValue();

              if (minInt > intValue)
              {
                 minInt = intValue;
                 // Remove from Vector all minimum values and add new minimum
                 busObjsVector.removeAllElements();
                 busObjsVector.addElement(new BusObj(obj));
              }
              else
              {
                  if (minInt == intValue)
                      busObjsVector.addElement(new BusObj(obj));
              }

              break;

            case FLOAT: floatValue = (Float.valueOf(stringValue)).floatValue();

              if (minFloat > floatValue)
              {
                 minFloat=floatValue;
                 busObjsVector.removeAllElements();
                 busObjsVector.addElement(new BusObj(obj));
              }
              else
              {
                  if (minFloat == floatValue)
                      busObjsVector.addElement(new BusObj(obj));
              }

              break;

            case DOUBLE : doubleValue = (Double.valueOf(stringValue)).doubleValue();

              if (minDouble >  doubleValue)
              {
                 minDouble=doubleValue;
                 busObjsVector.removeAllElements();
                 busObjsVector.addElement(new BusObj(obj));
              }
              else
              {
                  if (minDouble == doubleValue)
                     busObjsVector.addElement(new BusObj(obj));
              }

              break;

           case STRING:
           case UNSIGNED_STRING:

              // With String.compareTo, "10" counts as smaller than "9".
              if (min.compareTo(stringValue) > 0)
              {
                   min = stringValue;
                   busObjsVector.removeAllElements();
                   busObjsVector.addElement(new BusObj(obj));
              }
              else
              {  if (min.compareTo(stringValue) == 0)
                     busObjsVector.addElement(new BusObj(obj));
              }

              break;
          }
        }
        catch (CollaborationException ex)
        {
              continue; // if one of the objects contain a erroneous value
        }
    }
    return busObjsVector;
  }

  /**
   * Return all first minimum business objects.
   *
   * @param  attrName the attribute name.
   * @return  <code>BusObj[]</code> contains all first minimum business objects.
   * @exception UnknownAttributeException Raised if the attribute is not in the specification.
   * @exception UnsupportedAttributeTypeException Raised if the attribute cannot be compared.
   */
  public BusObj[] minBusObjs(String attrName) throws UnknownAttributeException,
           UnsupportedAttributeTypeException
  {
        CxVector busObjsVector = getMinBusinessObjects(attrName);
        // An empty result returns null, as in maxBusObjs.
        if (busObjsVector == null) return null;
        if (busObjsVector.size() == 0) return null;
        return convertToArray(busObjsVector);
  }

  /**
   * Return all first minimum business objects.
   *
   * @param  attrName the attribute name.
   * @return  <code>BusObjArray</code> contains all first minimum business objects.
   * @exception UnknownAttributeException Raised if the attribute is not in the specification.
   * @exception UnsupportedAttributeTypeException Raised if the attribute cannot be compared.
   */
  public BusObjArray minBusObjArray(String attrName) throws UnknownAttributeException,
              UnsupportedAttributeTypeException
  {
     // Get all the minimum values as BusObj array.
     BusObj[] arrayBusObjs = minBusObjs(attrName);

     BusObjArray busObjArray = new BusObjArray(new CxObjectContainer(container.getTheSpec()));

     // A null from minBusObjs yields an empty array built on the same spec.
     int max = (arrayBusObjs == null) ? 0 : arrayBusObjs.length;

     try
     {
	     // Add the minimum values elements to the BusObjArray.
        for (int i=0; i < max; i++)
        {
	        busObjArray.addElement(arrayBusObjs[i]);
        }
     }
     catch(CollaborationException e)
     {
         // This exception will not be thrown
     }
     return busObjArray;
  }

  /**
   * Accept one attribute of an array as a parameter and return the sum of the
   * attributes in the array of business objects.
   *
   * @param  AttrName the attribute name.
   * @return  <code>double</code> contains the sum value.
   * @exception UnknownAttributeException Raised if the attribute is not in the specification.
   * @exception UnsupportedAttributeTypeException Raised if the attribute cannot be summed.
   */
  public double sum(String AttrName) throws UnknownAttributeException,
          UnsupportedAttributeTypeException
  {
    // The null name is rejected before the type lookup, and the message reports "null" as the
    // attribute.
    if (AttrName == null)
    {
        CxExceptionObject exceptionObj = CxContext.msgs.generateMsg(11077, CxMsgFormat.XRD_ERROR, "BusObjArray.sum", "null", container.getTheSpec().getName());
        throw new UnknownAttributeException("AttributeException", exceptionObj.getMsg());
    }

    String value = null;
    int intValue = 0;
    double sum = 0;
    float floatValue = 0;
    float sumFloat = 0;
    CollaborationException _exception = null;
    CxObjectBase obj = null;
    int attrType = 0;

    // Only INT, FLOAT and DOUBLE pass. The check runs before any element is read, and an array
    // with no values sums to 0.
    attrType = checkIfSupportedBySum(AttrName);
    int size = container.getObjectCount();

    for (int i=0; i<size; i++)
    {

       try
       {
          obj = (BusinessObject) container.getObject(i);
          value = (String) obj.getAttrValue(AttrName);
       }
       catch (CxObjectNoSuchAttributeException ex)
       {
          continue;
       }

       if (value == null)
          continue;

       switch (attrType)
       {
         // INT values accumulate in a double, so the total cannot overflow int: two values of
         // 2147483647 sum to 4294967294.0. Unparsable text throws NumberFormatException out of
         // sum.
         case INT: intValue = (Integer.valueOf(value)).intValue();
                   sum += (double)intValue;
                   break;

         // FLOAT values accumulate separately, in float precision.
         case FLOAT: floatValue = (Float.valueOf(value)).floatValue();
                   sumFloat += floatValue;
                   break;

         case DOUBLE : sum += (Double.valueOf(value)).doubleValue();
      	   	   		   break;
       }
    }

    // Going through Float.toString keeps the float's shortest decimal form. A total of 0.1f
    // returns 0.1, whereas widening it directly would give 0.10000000149011612.
    if (attrType == FLOAT) // If type is float copy sum value to double value
    {
       Float resultFloat = new Float(sumFloat);
       String resultString = resultFloat.toString();
       Double resultDouble = new Double(resultString);
       return resultDouble.doubleValue();
    }
    else
       return sum;
  }

  /********************************************************************
   * Method which tests whether the attribute type is supported
   *
   * @return Attribute type. If the type is not supported, exception will be thrown
   *
   ********************************************************************/
  private int checkIfSupportedByMaxMin(String AttrName)

  throws UnknownAttributeException, UnsupportedAttributeTypeException
  {
    int attr = 0;
    CxExceptionObject exceptionObje = null;

    try
    {
      // The type comes from the container spec, not from any element, so the check also works on
      // an empty array.
      attr = container.getTheSpec().getAttribute(AttrName).getTypeNum();
    }
    catch (CxObjectNoSuchAttributeException ex)
    {
      exceptionObje = CxContext.msgs.generateMsg(11077, CxMsgFormat.XRD_ERROR, "BusObjArray.max / BusObjArray.min", AttrName, container.getTheSpec().getName());
      throw new UnknownAttributeException("AttributeException", exceptionObje.getMsg());
    }

    // Accepted type numbers are 2, 3, 4, 5 and 7. Any other type raises
    // UnsupportedAttributeTypeException naming the type and the attribute.
    if (!(attr == INT || attr == FLOAT || attr == DOUBLE ||
          attr == STRING || attr == UNSIGNED_STRING))
    {
        // Get attribute type name.
      String attrTypeName = null;
      try
      {
         attrTypeName = container.getTheSpec().getAttribute(AttrName).getTypeName();
      }
      catch (CxObjectNoSuchAttributeException ex)
      {
         // This exception will not be thrown
      }
      exceptionObje = CxContext.msgs.generateMsg(158, CxMsgFormat.XRD_ERROR, attrTypeName, AttrName);
      throw new UnsupportedAttributeTypeException("AttributeException", exceptionObje.getMsg());
    }
    return attr;
  }

  /********************************************************************
   * Method which tests whether it is possible to make "sum" out of this attribute type
   *
   * @return Attribute type. If the type is not supported, exception will be thrown
   *
   ********************************************************************/
  private int checkIfSupportedBySum(String AttrName)

  throws UnknownAttributeException, UnsupportedAttributeTypeException
  {
    int attr = 0;
    CxExceptionObject exceptionObje = null;

    try
    {
      attr = container.getTheSpec().getAttribute(AttrName).getTypeNum();
    }
    catch (CxObjectNoSuchAttributeException ex)
    {
      exceptionObje = CxContext.msgs.generateMsg(11077, CxMsgFormat.XRD_ERROR, "BusObjArray.sum", AttrName, container.getTheSpec().getName());
      throw new UnknownAttributeException("AttributeException", exceptionObje.getMsg());
    }

    // String types pass for max and min but are rejected here.
    if (!(attr == INT || attr == FLOAT || attr == DOUBLE))
    {
        // Get attribute type name.
      String attrTypeName = null;
      try
      {
         attrTypeName = container.getTheSpec().getAttribute(AttrName).getTypeName();
      }
      catch (CxObjectNoSuchAttributeException ex)
      {
         // This exception will not be thrown
      }
      exceptionObje = CxContext.msgs.generateMsg(158, CxMsgFormat.XRD_ERROR, attrTypeName, AttrName);
      throw new UnsupportedAttributeTypeException("AttributeException", exceptionObje.getMsg());
    }
    return attr;
  }

  /**
   * Returns the wrapped container itself, so changes made through it show in this array.
   */
  public CxObjectContainer _getContainer()
  {
    return container;
  }
}
