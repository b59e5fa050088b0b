package Collaboration;

import PrineVel.BusObjConsumer;
import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxMsgFormat;
import PrineVel.CxObjectAttr;
import PrineVel.CxObjectBase;
import PrineVel.CxObjectContainer;
import PrineVel.CxStringBuffer;
import PrineVel.CxVector;
import PrineVel.Dtp.DtpDataConversion;
import PrineVel.Dtp.DtpDate;
import PrineVel.Exceptions.BusObjInvalidVerbException;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.FlowExecContext;

import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;

/**
"Business object Interchange Specification" is a general term for the data that can
be exchanged between a client and server system in the Business Integration
Framework. The framework defines a "business object" as a
logical grouping of information. For example, in a parts-ordering application
an "Order Part" business object might logically contain other business objects
named "Part" and "Subsystem.", each of which might logically contain other business
objects. In the Collaboration Development Kit, this logical grouping of business data is
contained in a BusObj. An Business Object Interchange Specification is used to represent information within
a business object.

A BusObj always represents an instance of a particular type of Business Object Interchange Specification; in
this sense, the term Business Object Interchange Specification is roughly equivalent to the C++
term "class". In this case, the "class" is representable by a SchemaSpec. This BusObj constructor requires the
presence of a Business Object Interchange Specification to successfully create the instance. An attempt to use a
BusObj created without a valid Business Object Interchange Specification will fail.

This class provides methods for accessing properties of Business Objects,
which the ICS/CDK define as:
<ul>
<li>Name or type
<li>Verb
<li>Attributes (may be data or other Business Objects)
</ul>

Attributes that are Business Objects may be obtained in the form of
BusObj or an BusObjArray object.

By default, all attributes in a BusObj are "scalar" attributes. Attributes
not used are passed around with a default value. This default value depends
on the data type of the attribute.

The system-level equivalent of this class is the BusinessObject class.

@see PrineVel.BusinessObject
@see BusObjArray
@see Collaboration
@see PrineVel.SchemaSpec
 **/

public class BusObj {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     *  System level business object.
     */
	private BusinessObject content;
    /**
     *  Consumer for this business object, if any.
     */
	private BusObjConsumer consumer;
    /**
     *  Name of the business object.
     */
	private String name;
    /**
     *  Notation used in a 'get' parameter to indicate an array.
     */
    public static final String SUBSCRIPT_START = "[";
    /**
     *  Notation used in a 'get' parameter to indicate an array.
     */
    public static final String SUBSCRIPT_END   = "]";
    /**
     *  Notation used in a 'get' parameter to indicate an unsubscripted array
     *  subrange.
     */
    public static final int  SUBSCRIPT_NONE  = -1;
    /**
     *  Notation used in a 'get' parameter to separate levels in a subobject.
    */
    public static final String FIELD_SEPARATOR = ".";
    /**
     *  Notation used to indicate that the attribute name to the "get" functions was null.
     */
    public static final String NULL_ATTRIBUTE_SPECIFICATION = "<null attribute name specified>";


/**
 * Constructs a business object using the Business Object Interchange Specification
 * with the default Locale.
 * @param type      type of Business Object Interchange Specification, which must match a name
 *                  previously passed to RegisterBOSpecs.
 * @exception CollaborationException 	A system level exception occurred.
 */
	public BusObj (String type) throws CollaborationException {
		// name is captured once here and used in error messages and by set(BusObj). setContent,
		// _setContent and the clone in set(BusObj) do not refresh it, so it can differ from
		// getType().
		name = type;
		consumer = null;
		try {
			// An unknown or unregistered type surfaces as ObjectException carrying the lower-level
			// message.
			content = new BusinessObject (type);
		}
		catch (InterchangeExceptions ee) {
			throw new CollaborationException("ObjectException", ee.getMessage());
		}
	}

/**
 * Constructs a business object using the Business Object Interchange Specification
 * with the given Locale.
 * @param type      type of Business Object Interchange Specification, which must match a name
 *                  previously passed to RegisterBOSpecs.
 * @param locale Locale for this BOSpec.  Used for validation and any
 attributes marked as locale-sensitive.
 * @exception CollaborationException 	A system level exception occurred.
 */
	public BusObj (String type, Locale locale) throws CollaborationException {
		name = type;
		consumer = null;
		try {
			content = new BusinessObject (type, locale);
		}
		catch (InterchangeExceptions ee) {
			throw new CollaborationException("ObjectException", ee.getMessage());
		}
	}

/**
 * Defines a new BusObj with the properties and values of an BusinessObject.
 * Intended to convert output from the system level.
 *
 * @param obj   a previously existing system-level instance of a Business Object Interchange Specification.
 * @exception CollaborationException 	A system level exception occurred.
 */
	public BusObj (BusinessObject obj) throws CollaborationException {
		// The given instance is wrapped without copying, so changes through this BusObj are
		// visible to every other holder of obj.
		consumer = null;
		if (obj == null) {
			throw new CollaborationException("ObjectException", CxContext.msgs.generateMsg(11024, CxMsgFormat.XRD_ERROR, "create"));
		}
		content = obj;
		name = content.getName();
	}

/**
 * Returns the type of this business object.
 *
 * @return a <code>String</code> object value indicating the type of this business object.
 */
	public String getType() {
		return content.getName();
	}

/**
 * Returns the name of this business object. This method is
 * equivalent to BusObj.getType().
 *
 * @return a <code>String</code> object value indicating the name of this business object.
 * @see #getType
 */
	public String getName() {
		return this.getType();
	}


/**
 * Returns the verb string associated with this object instance.  Typically,
 * BusObjs associated with dispatchable events will have a verb.
 * However, it may be empty/null if the verb has not yet been set.
 *
 * @return the verb string associated with this object instance.
 */
	public String getVerb() {
		// May be null or empty until a verb has been set.
		return content.getVerb();
	}


/**
 * Returns text of the consumer name, if any, from which this business object was received.
 * @return the consumer name from which the information was received.
 */
	public String getConsumer () {
		// Without a consumer this returns "" rather than null.
		if (consumer != null) {
			return (consumer.getName());
		}
		else {
			return ("");
		}
	}

 /**
 * Gets an attribute numbered by position. The return type may be a
 * <code>String</code>, <code>BusObj</code>, <code>BusObjArray</code>,
 * or or a class that implements a particular data type interface
 * (for example, CxDate). The attribute
 * numbers are based upon the positions of the attributes within the Business Object Interchange
 * Specification definition, starting with the index position of 0.
 * For example, in the Order Business Object Interchange Specification, attribute 0
 * is weborderID, attribute 1 is customerInfo, attribute 2 is partQty,
 * and so on.
 * @param attrNum index of the attribute to retrieve. If the object is an array,
 * use the array attribute number.
 * @return a <code>String</code>, a <code>BusObj</code>, a <code>BusObjArray</code>,
 * or or a class that implements a particular data type interface
 * (for example, CxDate).
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set(int, Object)
 */

	public Object get (int attrNum) throws CollaborationException {
		Object value;
		try {
			value = (getAttribute (attrNum));
			if (value != null) {
				if (value instanceof BusinessObject) {
					// Raw system objects are wrapped so callers see BusObj and BusObjArray. The
					// wrapper shares the stored BusinessObject, so setting its locale also changes
					// the locale of that child inside this tree.
					value = new BusObj ((BusinessObject) value);
					((BusObj)value).setLocale(getLocale());
				}
				else {
					if (value instanceof CxObjectContainer) {
						value = new BusObjArray ((CxObjectContainer) value);
						// Each array element is given this object's locale.
						for (int i = 0; i < ((BusObjArray)value).size(); i++) {
							((BusObjArray)value).elementAt(i).setLocale(getLocale());
						}
					}
				}
			}
		}
		catch (InterchangeExceptions ce) {
			// Only InterchangeExceptions are rewrapped as 11049; a CollaborationException from
			// getAttribute passes through unchanged.
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11049, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(new Integer(attrNum).toString(), name)));
		}
		return (value);
	}

 /**
 * Gets the attribute specified by the list. The type of object returned
 * may be a <code>String</code>, <code>BusObj</code>, <code>BusObjArray</code>,
 * or a CDK type (for example, CxDate). The identifier list may be constructed using
 * hierarchical notation. For example, the Property business object
 * might contain the following in C++ format:
 * <pre>
 * {
 * 		String type;
 * 		String subtype;
 * }
 * </pre>
 * This definition would be created using the Business Object Interchange Specification creation utilities
 * (see "Business Object Setup Utility" in the "Tools" chapter of the
 * "Application Integration Guide").
 * In this case,
 * the hierarchical identifier "type.video" in CDK notation would access the attribute named
 * <code>type</code>, which is a String <code>video</code>. BusObj
 * languages such as Java support only object-oriented lists (non-array objects).
 * For example:
 * <pre>
 * {
 * 		String weborderID;
 * 		BusObj customerInfo;
 * 		BusObjArray partQty[];
 * }
 * </pre>
 * The hierarchical identifier "customerInfo.firstName" the attribute
 * named <code>firstName</code> within the object named
 * <code>customerInfo</code>. Additionally, for non-Java languages,
 * the Business Object Interchange Specification <code>partQty</code> in the subobject
 * <code>partQty [0]</code> could be accessed using the string "partQty [0]".
 * @param identifier the identifier list of the attribute(s) leading to the attribute object that is to be
 *        retrieved.
 * @return object	The type of object returned will be the same
 *		data type as the attribute. It may be a <code>String</code>, <code>BusObj</code>,
 *		<code>BusObjArray</code>, or a class implementing a CDK data class interface.
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set(String, Object)
 */

	public Object get (String identifier) throws CollaborationException {
		Object object;

		try {
			object = (getAttribute (identifier));

			if (object != null) {
				if (object instanceof BusinessObject) {
					// Same wrapping as get(int). The child stored in this tree takes this object's
					// locale.
					object = new BusObj ((BusinessObject) object);
					((BusObj)object).setLocale(getLocale());
				}
				else {
					if (object instanceof CxObjectContainer) {
						object = new BusObjArray ((CxObjectContainer) object);
						for (int i = 0; i < ((BusObjArray)object).size(); i++) {
							((BusObjArray)object).elementAt(i).setLocale(getLocale());
						}
					}
				}
			}
		}
		catch (InterchangeExceptions ce) {
			// Lower-level failures become 11030 with the identifier and this object's type name. A
			// missing intermediate subobject is not a failure: it returns null.
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
		}

		return (object);
	}

 /**
 * Gets the attribute specified by the list as type <code>BusObj</code>.
 * The identifier list may be constructed using
 * hierarchical notation. For example, the Property business object
 * might contain the following:
 * <pre>
 * {
 * 		String type;
 * 		String subtype;
 * }
 * </pre>
 * This definition would be created using the Business Object Interchange Specification creation utilities
 * (see "Business Object Setup Utility" in the "Tools" chapter of the
 * "Collaboration Development Kit").
 * In this case,
 * the hierarchical identifier ".type.video" would access the attribute named
 * <code>type</code>, which is a String <code>video</code>. BusObj languages
 * such as Java support only object-oriented lists (non-array objects). For example:
 * <pre>
 * {
 * 		String weborderID;
 * 		BusObj customerInfo;
 * 		BusObjArray partQty[];
 * }
 * </pre>
 * The hierarchical identifier "customerInfo.firstName" would access the attribute
 * named <code>firstName</code> within the object named
 * <code>customerInfo</code>.
 * @param identifier the identifier list of the attribute(s) leading to the attribute object that is to be
 *        retrieved.
 * @return the attribute as a <code>BusObj</code>.
 *
 * @exception CollaborationException 	A system level exception occurred, or the attribute is not a <code>BusObj</code>.
 * @see #set(String, Object)
 */

	public BusObj getBusObj (String identifier) throws CollaborationException {
		BusObj object;

        try {
			// A null attribute passes the cast and returns null. A String, array or date value
			// raises 11066.
			object = (BusObj) get (identifier);
		}
        catch(ClassCastException e) {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11066, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
		}
		return (object);
	}

/**
 * Gets the attribute specified by the list as type <code>java.lang.String</code>,
 * from a field of type <code>long text</code>.
 * @param identifier the identifier list of the attribute to be retrieved.
 * @return object of type <code>java.lang.String</code> containing the attribute text.
 *
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set(String, Object)
 */

    public String getLongText (String identifier) throws CollaborationException {
        String object;

        try {
            object = (String)get (identifier);
			// An unset value reads as "", the same as getString but with message 11071 on a type
			// mismatch.
			if(object == null)
					return("");
        }
        catch(ClassCastException e) {
            throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11071, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
        }
        return (object);
    }

/**
 * Gets the attribute specified by the list as type <code>java.lang.String</code>.
 * A null value is returned as an empty string. If the attribute is not a
 * <code>String</code>, a CollaborationException is thrown.
 * @param identifier the identifier list of the attribute to be retrieved.
 * @return object of type <code>java.lang.String</code>.
 *
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set(String, Object)
 */

	public String getString (String identifier) throws CollaborationException {
		String object;

		try {
			object = (String)get (identifier);
			// An unset value reads as ""; a value that is not a String raises 11034.
			if(object == null)
				return("");
		}
		catch(ClassCastException e) {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11034, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
		}
		return (object);
	}

/**
 * Gets the attribute specified by the list as type <code>int</code>.
 * A CollaborationException will be thrown if this object is not an
 * <code>int</code>.
 * @param identifier the identifier list of the attribute to be retrieved.
 * @return object of primitive type <code>int</code>.
 *
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set(String, Object)
 */

	public int getInt (String identifier) throws CollaborationException {
		int intValue;
		// Only a non-null String value is parsed. An unset attribute raises 11030 rather than
		// reading as 0.
		String gotObject = (String)get (identifier);
		if(gotObject != null) {
			try {
				// Integer.parseInt takes an optional sign and digits only. "42" gives 42 and "-7"
				// gives -7, while " 42" and "4.2" raise 11033.
				intValue = Integer.parseInt(gotObject);
			}
			catch (NumberFormatException nfe) {
				throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11033, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name, "Integer")));
			}
		}
		else {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
		}
		return (intValue);
	}

/**
 * Gets the attribute specified by the list as type <code>long</code>.
 * A CollaborationException will be thrown if this object is not a
 * <code>long</code>.
 * @param identifier the identifier list of the attribute to be retrieved.
 * @return object of primitive type <code>long</code>.
 *
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set(String, Object)
 */

	public long getLong (String identifier) throws CollaborationException {
		long longValue;
		String gotObject = (String)get (identifier);
		if(gotObject != null) {
			try {
				// Same rules as getInt with the long range, so "9000000000" parses here but not in
				// getInt.
				longValue = Long.parseLong(gotObject);
			}
			catch (NumberFormatException nfe) {
				throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11033, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name, "Long" )));
			}
		}
		else {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
		}
		return (longValue);
	}

/**
 * Gets the attribute specified by the list as type <code>float</code>.
 * A CollaborationException will be thrown if this object is not a
 * <code>float</code>.
 * @param identifier the identifier list of the attribute to be retrieved.
 * @return object of primitive type <code>float</code>.
 *
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set(String, Object)
 */

	public float getFloat (String identifier) throws CollaborationException {
		float floatValue;
		String gotObject = (String)get (identifier);
		if(gotObject != null) {
			try {
				// Float.valueOf trims surrounding whitespace and also accepts forms such as "1e3"
				// (1000.0) and "NaN".
				floatValue = (Float.valueOf(gotObject)).floatValue();
			}
			catch (NumberFormatException nfe) {
				throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11033, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name, "Float")));
			}
		}
		else {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
		}
		return (floatValue);
	}

/**
 * Gets the attribute specified by the list as type <code>double</code>.
 * A CollaborationException will be thrown if this object is not
 * <code>double</code>.
 * @param identifier the identifier list of the attribute to be retrieved.
 * @return object of primitive type <code>double</code>.
 *
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set(String, Object)
 */

	public double getDouble (String identifier) throws CollaborationException {
		double doubleValue;
		String gotObject = (String)get (identifier);
		if(gotObject != null) {
			try {
				// Same parsing rules as getFloat at double precision.
				doubleValue = (Double.valueOf(gotObject)).doubleValue();
			}
			catch (NumberFormatException nfe) {
				throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11033, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name, "Double")));
			}
		}
		else {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
		}
		return (doubleValue);
	}

/**
 * Gets the attribute specified by the list as type <code>boolean</code>.
 * A CollaborationException will be thrown if this object is not
 * <code>boolean</code>.
 * @param identifier the identifier list of the attribute to be retrieved.
 * @return object of primitive type <code>boolean</code>.
 *
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set(String, Object)
 */

	public boolean getBoolean (String identifier) throws CollaborationException {
		boolean booleanValue;
		String gotObject = (String)get (identifier);
		if(gotObject != null) {
			// The match is exact and case-sensitive, so "TRUE" and " true" raise 11033.
			// set(String, boolean) writes "true" or "false", which reads back here.
			if (gotObject.equals("true")) {
				booleanValue = true;
			}
			else {
				if (gotObject.equals("false")) {
					booleanValue = false;
				}
				else {
					throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11033, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name, "Boolean")));
				}
			}
		}
		else {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
		}
		return (booleanValue);
	}

/**
 * Gets the array of attributes specified by the list as type <code>BusObjArray</code>.
 * The identifier list may be constructed using
 * hierarchical notation. For example, the Property Business Object Interchange Specification
 * might contain an array of Business Object Interchange Specifications named <code>optionList</code>.
 * In this case, the hierarchical identifier
 * "optionList" would return that array of Business Object Interchange Specifications.
 * @param identifier the identifier list of the attribute(s) leading to the attribute object that is to be
 *        retrieved.
 * @return object of type <code>BusObjArray</code>.
 *
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set(String, Object)
 */

	public BusObjArray getBusObjArray (String identifier) throws CollaborationException {
		BusObjArray object;

		try {
			// A null attribute returns null; a value that is not an array raises 11033 naming
			// BusObjArray.
			object = (BusObjArray) get (identifier);
		}
		catch(ClassCastException e) {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11033, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name, "BusObjArray" )));
		}
		return (object);
	}

/**
 * Gets the keys for the Business Object Interchange Specification. The Business Object Interchange Specification must contain
 * at least one attribute marked as a key attribute (see
 * "Business Object Setup Utility" in the "Tools" chapter of the
 * "Collaboration Development Kit").
 * @return a <code>String</code> object value with the Business Object Interchange Specification keys.
 *
 * @exception CollaborationException 	A system level exception occurred.
 * @see #keysToString
 */
    public String getKeys() throws CollaborationException {
		return(content.getPrintableKeys());
    }

/**
 * Gets the keys for the Business Object Interchange Specification.  It is recommended that
 * getKeys be used instead of this method. The Business Object Interchange Specification must contain
 * at least one attribute marked as a key attribute (see
 * "Business Object Setup Utility" in the "Tools" chapter of the
 * "Collaboration Development Kit").
 * @return a <code>String</code> object value with the Business Object Interchange Specification keys.
 * @exception CollaborationException 	A system level exception occurred.
 * @see #getKeys
 */
    public String keysToString() throws CollaborationException {
		return(this.getKeys());
    }

/**
 * Gets all values for the Business Object Interchange Specification.
 * @return a <code>String</code> object value with all the Business Object Interchange Specification values.
 * @exception CollaborationException 	A system level exception occurred.
 */
    public final String getValues() throws CollaborationException {
		return(content.dump());
    }

/**
 * Gets the printable values for the Business Object Interchange Specification.
 * If this API fails, toString() returns null.
 * @return a <code>String</code> object value with the Business Object Interchange Specification values.
 */
    public final String toString() {
       String toStringValue;
       try {
          toStringValue=this.getValues();
       }
       catch (CollaborationException e) {
          // A dump failure gives null rather than an exception.
          return null;
       }

       return (toStringValue);
    }

/**
 * Gets the number of Business Object Interchange Specifications in an array.
 * If the indicated attribute is not an object array, -1 will be returned.
 * @param identifier the identifier list of the attribute(s)
 *		leading to the attribute object that is to be
 *		retrieved.
 * @return the number of Business Object Interchange Specifications in an array.
 * @exception CollaborationException 	A system level exception occurred.
 */
    public int getCount (String identifier) throws CollaborationException {
		Object object = get (identifier);
		if (object != null) {
			// get has already wrapped containers as BusObjArray. -1 signals a scalar or single
			// subobject, while an unset attribute raises 11024 instead.
			if (object instanceof BusObjArray) {
				return (((BusObjArray)object).size());
			}
			else {
				if (object instanceof CxObjectContainer) {
					return (((CxObjectContainer)object).getObjectCount());
				}
				else {
					return (-1);
				}
			}
		}
		else {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11024, CxMsgFormat.XRD_ERROR, "getCount"));
		}
    }

/**
 * Sets a <code>String</code> object type. The hierarchical
 * identifier may be constructed using
 * hierarchical notation. For example, the Property Business Object Interchange Specification
 * might contain the following:
 * <pre>
 * {
 * 		String type;
 * 		String subtype;
 * }
 * </pre>
 * This definition would be created using the Business Object Interchange Specification creation utilities
 * (see "Business Object Setup Utility" in the "Tools" chapter of the
 * "Collaboration Development Kit").
 * BusObj languages such as Java support only object-oriented lists (non-array objects).
 * For example:
 * <pre>
 * {
 * 		String weborderID;
 * 		BusObj customerInfo;
 * 		BusObjArray partQty[];
 * }
 * </pre>
 * In this case,
 * the hierarchical identifier "customerInfo.firstName" would access the attribute named
 * <code>firstName</code> within the object named
 * <code>customerInfo</code>. For non-Java languages,
 * the Business Object Interchange Specification <code>partQty</code> in the subobject
 * <code>partQty [0]</code> could be accessed using the string "partQty [0]".
 * To set an array, the "set" operation
 * with no identifier can be called, and a BusObjArray can be
 * passed in as the value. This method can be used (instead of the
 * form <code>set(id, faValue).)</code>
 * @param identifier the identifier list of the attribute(s)
 *		leading to the attribute object that is to be
 *		retrieved.
 * @param value the new value of the attribute. If the
 * attribute is an array, a BusObjArray must be used.
 * @exception CollaborationException 	A system level exception occurred.
 */


    public void set (String identifier, String value) throws CollaborationException {
		try {
			setAttribute (identifier, value);
		}
		catch (InterchangeExceptions ce) {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
		}
    }

/**
 * Sets an <code>int</code> primitive type. The hierarchical
 * identifier may be constructed using
 * hierarchical notation. For example, the Property business object
 * might contain the following:
 * <pre>
 * {
 * 		String type;
 * 		String subtype;
 * }
 * </pre>
 * This definition would be created using the Business Object Interchange Specification creation utilities
 * (see "Business Object Setup Utility" in the "Tools" chapter of the
 * "Collaboration Development Kit").
 * BusObj languages such as Java support only object-oriented lists (non-array objects).
 * For example:
 * <pre>
 * {
 * 		String weborderID;
 * 		BusObj customerInfo;
 * 		BusObjArray partQty[];
 * }
 * </pre>
 * In this case,
 * the hierarchical identifier "customerInfo.firstName" would access the attribute named
 * <code>firstName</code> within the object named
 * <code>customerInfo</code>. For non-Java languages,
 * the Business Object Interchange Specification <code>partQty</code> in the subobject
 * <code>partQty [0]</code> could be accessed using the string "partQty [0]".
 * To set an array, the "set" operation
 * with no identifier can be called, and a BusObjArray can be
 * passed in as the value.
 * This method can be used (instead of the
 * form <code>set(id, faValue).)</code>
 * @param identifier the identifier list of the attribute(s)
 *		leading to the attribute object that is to be
 *		retrieved.
 * @param value the new value of the attribute. If the
 * attribute is an array, a BusObjArray must be used.
 * @exception CollaborationException 	A system level exception occurred.
 */

    public void set (String identifier, int value) throws CollaborationException {
		try {
			// Numbers are stored as their Java text: 42 becomes "42", which getInt parses back.
			setAttribute (identifier, String.valueOf(value));
		}
        catch (InterchangeExceptions ce) {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
        }
    }

/**
 * Sets an <code>float</code> primitive type. The hierarchical
 * identifier may be constructed using
 * hierarchical notation. For example, the Property Business Object Interchange Specification
 * might contain the following:
 * <pre>
 * {
 * 		String type;
 * 		String subtype;
 * }
 * </pre>
 * This definition would be created using the Business Object Interchange Specification creation utilities
 * (see "Business Object Setup Utility" in the "Tools" chapter of the
 * "Collaboration Development Kit").
 * BusObj languages such as Java support only object-oriented lists (non-array objects).
 * For example:
 * <pre>
 * {
 * 		String weborderID;
 * 		BusObj customerInfo;
 * 		BusObjArray partQty[];
 * }
 * </pre>
 * In this case,
 * the hierarchical identifier "customerInfo.firstName" would access the attribute named
 * <code>firstName</code> within the object named
 * <code>customerInfo</code>. For non-Java languages,
 * the Business Object Interchange Specification <code>partQty</code> in the subobject
 * <code>partQty [0]</code> could be accessed using the string "partQty [0]".
 * To set an array, the "set" operation
 * with no identifier can be called, and a BusObjArray can be
 * passed in as the value. This method can be used (instead of the
 * form <code>set(id, faValue).)</code>
 * @param identifier the identifier list of the attribute(s)
 *		leading to the attribute object that is to be
 *		retrieved.
 * @param value the new value of the attribute. If the
 * attribute is an array, a BusObjArray must be used.
 * @exception CollaborationException 	A system level exception occurred.
 */

    public void set (String identifier, float value) throws CollaborationException {
		try {
			// 1.5f is stored as "1.5"; getFloat parses it back.
			setAttribute (identifier, String.valueOf(value));
		}
        catch (InterchangeExceptions ce) {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
        }
    }

/**
 * Sets an <code>double</code> primitive type. The hierarchical
 * identifier may be constructed using
 * hierarchical notation. For example, the Property business object
 * might contain the following:
 * <pre>
 * {
 * 		String type;
 * 		String subtype;
 * }
 * </pre>
 * This definition would be created using the Business Object Interchange Specification creation utilities
 * (see "Business Object Setup Utility" in the "Tools" chapter of the
 * "Collaboration Development Kit").
 * BusObj languages such as Java support only object-oriented lists (non-array objects).
 * For example:
 * <pre>
 * {
 * 		String weborderID;
 * 		BusObj customerInfo;
 * 		BusObjArray partQty[];
 * }
 * </pre>
 * In this case,
 * the hierarchical identifier "customerInfo.firstName" would access the attribute named
 * <code>firstName</code> within the object named
 * <code>customerInfo</code>. For non-Java languages,
 * the Business Object Interchange Specification <code>partQty</code> in the subobject
 * <code>partQty [0]</code> could be accessed using the string "partQty [0]".
 * To set an array, the "set" operation
 * with no identifier can be called, and a BusObjArray can be
 * passed in as the value. This method can be used (instead of the
 * form <code>set(id, faValue).)</code>
 * @param identifier the identifier list of the attribute(s)
 *		leading to the attribute object that is to be
 *		retrieved.
 * @param value the new value of the attribute. If the
 * attribute is an array, a BusObjArray must be used.
 * @exception CollaborationException 	A system level exception occurred.
 */

    public void set (String identifier, double value) throws CollaborationException {
		try {
			// 1e10 is stored as "1.0E10", which getDouble accepts.
			setAttribute (identifier, String.valueOf(value));
		}
        catch (InterchangeExceptions ce) {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
        }
    }

/**
 * Sets an <code>boolean</code> primitive type. The hierarchical
 * identifier may be constructed using
 * hierarchical notation. For example, the Property business object
 * might contain the following:
 * <pre>
 * {
 * 		String type;
 * 		String subtype;
 * }
 * </pre>
 * This definition would be created using the Business Object Interchange Specification creation utilities
 * (see "Business Object Setup Utility" in the "Tools" chapter of the
 * "Collaboration Development Kit").
 * BusObj languages such as Java support only object-oriented lists (non-array objects).
 * For example:
 * <pre>
 * {
 * 		String weborderID;
 * 		BusObj customerInfo;
 * 		BusObjArray partQty[];
 * }
 * </pre>
 * In this case,
 * the hierarchical identifier "customerInfo.firstName" would access the attribute named
 * <code>firstName</code> within the object named
 * <code>customerInfo</code>. For non-Java languages,
 * the Business Object Interchange Specification <code>partQty</code> in the subobject
 * <code>partQty [0]</code> could be accessed using the string "partQty [0]".
 * To set an array, the "set" operation
 * with no identifier can be called, and a BusObjArray can be
 * passed in as the value. This method can be used (instead of the
 * form <code>set(id, faValue).)</code>
 * @param identifier the identifier list of the attribute(s)
 *		leading to the attribute object that is to be
 *		retrieved.
 * @param value the new value of the attribute. If the
 * attribute is an array, a BusObjArray must be used.
 * @exception CollaborationException 	A system level exception occurred.
 */

    public void set (String identifier, boolean value) throws CollaborationException {
		try {
			// Stored as "true" or "false", the only two texts getBoolean accepts.
			setAttribute (identifier, String.valueOf(value));
		}
        catch (InterchangeExceptions ce) {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
        }
    }

/**
 * Sets an attribute numbered by position.
 * @param attrNum the attribute number to set.
 * @param value the new value of the attribute. If the
 * attribute is an array, a BusObjArray must be used.
 * @exception CollaborationException 	A system level exception occurred.
 */

    public void set (int attrNum, Object value) throws CollaborationException {
		try {
			setAttribute (attrNum, value);
		}
        catch (InterchangeExceptions ce) {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11049, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(new Integer(attrNum).toString(), name)));
        }
    }

/**
 * Sets an object type. The hierarchical
 * identifier may be constructed using
 * hierarchical notation. For example, the Property business object
 * might contain the following:
 * <pre>
 * {
 * 		String type;
 * 		String subtype;
 * }
 * </pre>
 * This definition would be created using the Business Object Interchange Specification creation utilities
 * (see "Business Object Setup Utility" in the "Tools" chapter of the
 * "Collaboration Development Kit").
 * BusObj languages such as Java support only object-oriented lists (non-array objects).
 * For example:
 * <pre>
 * {
 * 		String weborderID;
 * 		BusObj customerInfo;
 * 		BusObjArray partQty[];
 * }
 * </pre>
 * In this case,
 * the hierarchical identifier "customerInfo.firstName" would access the attribute named
 * <code>firstName</code> within the object named
 * <code>customerInfo</code>. For non-Java languages,
 * the Business Object Interchange Specification <code>partQty</code> in the subobject
 * <code>partQty [0]</code> could be accessed using the string "partQty [0]".
 * To set an array, the "set" operation
 * with no identifier can be called, and a BusObjArray can be
 * passed in as the value. This method can be used (instead of the
 * form <code>set(id, faValue).)</code>
 * @param identifier the identifier list of the attribute(s)
 *		leading to the attribute object that is to be
 *		retrieved.
 * @param value the new value of the attribute. If the
 * attribute is an array, a BusObjArray must be used.
 * @exception CollaborationException 	A system level exception occurred.
 */

    public void set (String identifier, Object value) throws CollaborationException {
		try {
			setAttribute (identifier, value);
		}
        catch (InterchangeExceptions ce) {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
        }
    }

/**
 * This method sets all attribute values within a Business Object Interchange Specification.
 * All attributes must match (by name and type),
 * and the source Object may not have attributes that the
 * target Object does not have. However, the target may
 * have additional attributes that the source does not contain.
 * In this case, the target attributes remain unchanged.
 * @param aO The Business Object Interchange Specification from which new attribute values
 * are copied.
 * @exception CollaborationException 	A system level exception occurred.
 * @see #equals(Object)
 * @see #setKeys
 */

    public void set (BusObj aO) throws CollaborationException {
		BusinessObject oc;
		if (aO == null) {
			throw new CollaborationException ("ObjectException", CxContext.msgs.generateMsg(11024, CxMsgFormat.XRD_ERROR, "set"));
		}
		oc = aO._getContent ();
		// Decided by the type fixed at construction. For "BaseBusinessObject" the content is
		// replaced by a clone of the source, so this object takes the source's type while name
		// still reads "BaseBusinessObject".
		if (name.equals ("BaseBusinessObject")) {
			content = (BusinessObject)oc.clone();
		}
		else {
			try {
				// For other types the source values are copied into the existing content, which
				// keeps its identity. Other wrappers sharing that content see the new values.
				oc.copy(content);
				// A null or empty source verb leaves this object's verb as it was.
				if ((oc.getVerb() != null) && (!oc.getVerb().equals(""))) {
					content.setVerb(oc.getVerb());
				}
			}
			catch (InterchangeExceptions ie) {
				throw new CollaborationException ("AttributeException", ie.getMessage());
			}
		}
    }

/**
 * This method sets all key attribute values within a Business Object Interchange Specification.
 * The Business Object Interchange Specification must have at
 * least one key attribute (see
 * "Business Object Setup Utility" in the "Tools" chapter of the
 * "Collaboration Development Kit").
 * The target and source Business Object Interchange Specifications,
 * which must be of the same type.
 * @param aO the Business Object Interchange Specification from which new key values
 * are copied.
 * @exception CollaborationException 	A system level exception occurred.
 * @see #equals(Object)
 * @see #equalKeys
 * @see #set(BusObj)
 */

    public void setKeys (BusObj aO) throws CollaborationException {
		if (aO != null) {
			// Key flags come from the source's spec, and each key is copied by name.
			Enumeration keys = aO._getContent().getSpecFor().getAttributeList();
			CxObjectAttr attr;
			while (keys.hasMoreElements()) {
				attr = (CxObjectAttr) keys.nextElement();
				if (attr.isKeyAttr() == true) {
					try {
						content.setAttrValue(attr.getName(), aO._getContent().getAttrValue(attr.getName()));
					}
					catch (InterchangeExceptions ie) {
						// A key missing on this object raises 11030. Keys copied before it stay
						// copied.
						throw new CollaborationException("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(attr.getName(), name)));
					}
				}
			}
		}
		else {
			throw new CollaborationException ("ObjectException", CxContext.msgs.generateMsg(11024, CxMsgFormat.XRD_ERROR, "setKeys"));
		}
    }

/**
 * This method sets all hierarchical attribute values within a Business Object Interchange Specification.
 * This method is identical in operation to set(BusObj).
 * @param aO the Business Object Interchange Specification from which new hierarchical values
 * are copied.
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set(BusObj)
 */

    public void copy (BusObj aO) throws CollaborationException {
		this.set (aO);
    }

/**
 * Creates an exactly identical instance of this business object.
 * @return a BusObj instance consisting of a copy of this BusObj.
 * @exception CollaborationException if a system level error occurred.
 */

    public BusObj duplicate () throws CollaborationException {
		BusinessObject oc;
		// The clone is wrapped in a new BusObj, whose consumer starts as null.
		oc = (BusinessObject)content.clone();
		return (new BusObj (oc));
    }

/**
 * Compares a Business Object Interchange Specification to an existing Object, which may
 * be another Business Object Interchange Specification instance.
 * Returns "true" if and only if the Object and this
 * Business Object Interchange Specification have the same Business Object Interchange Specification type
 * (are of the same class) and have exactly identical values; if any
 * attribute value differs between this instance and <code>aO,</code>
 * "false" is
 * returned.
 * @param aO Object to be compared to this Business Object Interchange Specification for equality.
 * @return <code>true</code> if the specified Object
 * equals this Business Object Interchange Specification.
 * @see #equalKeys
 */

    public boolean equals (Object aO) {
		if (!(aO instanceof BusObj)) {
			return false;
		}
		BusObj aBO = (BusObj)aO;
		// Equality is decided by the underlying contents, not by the wrapper instances.
		return ((_getContent().equalsContent(aBO._getContent())) ? true : false);
    }

/**
 * Compares keys to determine if this Business Object Interchange Specification instance contains the
 * same keys as the other Business Object Interchange Specification. Both Business Object Interchange Specifications
 * must be of the same type.
 * @param aO Object to be compared to this Business Object Interchange Specification for key equality.
 * @return <code>true</code> if the specified Object
 * equals this Business Object Interchange Specification.
 * @exception CollaborationException if a system level error occurred.
 * @see #equals(Object)
 * @see #setKeys
 */

    public boolean equalKeys (BusObj aO) throws CollaborationException {
		// A null argument is refused with 11024 rather than compared.
		if (aO == null) {
			throw new CollaborationException ("ObjectException", CxContext.msgs.generateMsg(11024, CxMsgFormat.XRD_ERROR, "equalKeys"));
		}
		return ((_getContent().equalKeys(aO._getContent())) ? true : false);
    }

/**
 * Checks if an attribute is "key" type. The hierarchical
 * identifier may be constructed using
 * hierarchical notation. For example, suppose the Property business object
 * is defined using the Business Object Interchange Specification creation utilities
 * (see "Business Object Setup Utility" in the "Tools" chapter of the
 * "Collaboration Development Kit") with the following attributes:
 * <pre>
 * {
 * 		String Key type;
 * 		String color;
 * }
 * </pre>
 * BusObj languages such as Java support only object-oriented lists (non-array objects).
 * For example:
 * <pre>
 * {
 * 		String weborderID;
 * 		BusObj customerInfo;	// const attr
 * 		BusObjArray partQty;
 * }
 * </pre>
 * In this case,
 * the hierarchical identifier "customerInfo.firstName" would test the attribute named
 * <code>firstName</code> within the object named
 * <code>customerInfo</code>. For non-Java languages,
 * the Business Object Interchange Specification <code>partQty</code> in the subobject
 * <code>partQty [0]</code> could be accessed using the string "partQty [0]".
 * @param identifier the identifier list of the attribute(s)
 *		leading to the attribute object that is to be
 *		testsed.
 * @return true if the attribute is of type "key", else false.
 * @exception CollaborationException 	A system level exception occurred.
 */

    public boolean isKey (String identifier) throws CollaborationException {
		try {
			// Answers from the spec through getAttributeType, so it works on paths whose
			// subobjects are unset.
			return (this.getAttributeType(identifier)).isKeyAttr();
		}
		catch (InterchangeExceptions ie) {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
		}
    }

/**
 * Checks if an attribute is "required" type. The hierarchical
 * identifier may be constructed using
 * hierarchical notation. For example, suppose the Property Business Object Interchange Specification
 * is defined using the Business Object Interchange Specification creation utilities
 * (see "Business Object Setup Utility" in the "Tools" chapter of the
 * "Collaboration Development Kit") with the following attributes:
 * <pre>
 * {
 * 		String Required type;
 * 		String color;
 * }
 * </pre>
 * BusObj languages such as Java support only object-oriented lists (non-array objects).
 * For example:
 * <pre>
 * {
 * 		String weborderID;
 * 		BusObj customerInfo;
 * 		BusObjArray partQty;
 * }
 * </pre>
 * In this case,
 * the hierarchical identifier "customerInfo.firstName" would test the attribute named
 * <code>firstName</code> within the object named
 * <code>customerInfo</code>. For non-Java languages,
 * the Business Object Interchange Specification <code>partQty</code> in the subobject
 * <code>partQty [0]</code> could be accessed using the string "partQty [0]".
 * @param identifier the identifier list of the attribute(s)
 *		leading to the attribute object that is to be
 *		testsed.
 * @return true if the attribute is of type "required", else false.
 * @exception CollaborationException 	A system level exception occurred.
 */

    public boolean isRequired (String identifier) throws CollaborationException {
		try {
			// Spec-based like isKey; the attribute's value is never read.
			return (this.getAttributeType(identifier)).isRequiredAttr();
		}
		catch (InterchangeExceptions ie) {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
		}
    }


/**
 * Checks if an attribute has a blank value. The hierarchical
 * identifier may be constructed using
 * hierarchical notation. For example, suppose the Property business object
 * is defined using the Business Object Interchange Specification creation utilities
 * (see "Business Object Setup Utility" in the "Tools" chapter of the
 * "Collaboration Development Kit") with the following attributes:
 * <pre>
 * {
 * 		String key type;
 * 		String color;
 * }
 * </pre>
 * BusObj languages such as Java support only object-oriented lists (non-array objects).
 * For example:
 * <pre>
 * {
 * 		String weborderID;
 * 		BusObj customerInfo;
 * 		BusObjArray partQty;
 * }
 * </pre>
 * In this case,
 * the hierarchical identifier "customerInfo.firstName" would access the attribute named
 * <code>firstName</code> within the object named
 * <code>customerInfo</code>. For non-Java languages,
 * the Business Object Interchange Specification <code>partQty</code> in the subobject
 * <code>partQty [0]</code> could be accessed using the string "partQty [0]".
 * @param identifier the identifier list of the attribute(s)
 *		leading to the attribute object that is to be
 *		testsed.
 * @return true if the attribute has a blank value, else false.
 * @exception CollaborationException 	A system level exception occurred.
 */

    public boolean isBlank (String identifier) throws CollaborationException {
    	return (this.checkAttrValue(identifier, 1));
    }

/**
 * Checks if an attribute has a null value. The hierarchical
 * identifier may be constructed using
 * hierarchical notation. For example, suppose the Property Business Object Interchange Specification
 * is defined using the Business Object Interchange Specification creation utilities
 * (see "Business Object Setup Utility" in the "Tools" chapter of the
 * "Collaboration Development Kit") with the following attributes:
 * <pre>
 * {
 * 		String key type;
 * 		String color;
 * }
 * </pre>
 * BusObj languages such as Java support only object-oriented lists (non-array objects).
 * For example:
 * <pre>
 * {
 * 		String weborderID;
 * 		BusObj customerInfo;
 * 		BusObjArray partQty;
 * }
 * </pre>
 * In this case,
 * the hierarchical identifier "customerInfo.firstName" would access the attribute named
 * <code>firstName</code> within the object named
 * <code>customerInfo</code>. For non-Java languages,
 * the Business Object Interchange Specification <code>partQty</code> in the subobject
 * <code>partQty [0]</code> could be accessed using the string "partQty [0]".
 * @param identifier the identifier list of the attribute(s)
 *		leading to the attribute object that is to be
 *		testsed.
 * @return true if the attribute has a null value, else false.
 * @exception CollaborationException 	A system level exception occurred.
 */

    public boolean isNull (String identifier) throws CollaborationException {
    	return (this.checkAttrValue(identifier, 0));
    }


/**
 * Checks attribute identified by an element has passed in value.
 *
 * @param identifier the identifier of the attribute to match
 * @param value the check to perform (0 for null, 1 for blank)
 * @return true if the data is blank or null else false
 * @exception CollaborationException
 */
    public boolean checkAttrValue (String identifier, int value)
    	throws CollaborationException {

		// value 0 asks "is null" and 1 asks "is blank", and blank means exactly "": " " and null
		// are not blank. The path is walked like getAttribute, but a scalar must come last. The
		// answer is false when the path ends on an existing subobject, when an array is named
		// without a subscript, or when the identifier has no tokens.
		StringTokenizer bon;
		String token, value_s;
    	int indx, indx1, subscriptionNo;
    	CxObjectBase oc = content;


    	bon = new StringTokenizer(identifier, FIELD_SEPARATOR);
        while (bon.hasMoreTokens()) {
			token = bon.nextToken();

    		// Split off an array subscript, if any
			if ((indx = token.indexOf (SUBSCRIPT_START)) != -1) {
				value_s = token.substring (0, indx);
				if (value_s.length() == 0) {
					throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11047, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
				}
				if (((indx1 = token.indexOf (SUBSCRIPT_END)) == -1) || (indx1 <= indx) || (!token.endsWith(SUBSCRIPT_END))) {
					throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11047, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
				}
    			subscriptionNo = Integer.parseInt (token.substring (indx + 1, indx1));
			}
			else {
				value_s = token;
				subscriptionNo = SUBSCRIPT_NONE;
			}


			//Check for attribute
			CxObjectAttr attr;
			try {
	    		// The name is checked against the spec, so an unknown name raises the spec's
	    		// message before any value is read.
	    		attr = oc.getSpecFor().getAttribute(value_s);
	    	}
			catch (CxObjectNoSuchAttributeException e) {
				throw new CollaborationException("AttributeException", e.getMessage());
			}
	    	if (attr.isObjectType()) {
				Object obj;
				try {
					obj = oc.getAttrValue(value_s);
				}
				catch (CxObjectNoSuchAttributeException a) {
					throw new CollaborationException("AttributeException", a.getMessage());
				}
				// Check for NULL value for the attribute
				if((obj == null)) {
	    			// An unset subobject counts as null but never as blank.
	    			if(value == 0) {
	    				return true;
	    			}
	    			if(value == 1) {
	    				return false;
	    			}

				}
	    		// Naming an existing array without a subscript answers false for both checks.
	    		if (attr.isMultipleCard() == true) {
					// Check for subscription type
					if (subscriptionNo == SUBSCRIPT_NONE) {
						//This is the subobject not with subscriptiion
						return false;
					}
					try {
						obj = oc.getAttrValue(value_s, subscriptionNo);
					}
					catch (CxObjectNoSuchAttributeException a) {
						throw new CollaborationException("AttributeException", a.getMessage());
					}
					// Check for NULL value for the attribute, as this attr has
					// subscription specified
					if((obj == null)) {
		    			if(value == 0) {
		    				return true;
		    			}
		    			if(value == 1) {
		    				return false;
		    			}
					}
	    		}

				// With a check value other than 0 or 1, an unset subobject falls through to here
				// and raises 11047.
				if (!(obj instanceof BusinessObject)) {
					throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11047, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
				}
	    		oc = (BusinessObject)obj;
	    	}
			else {
				// A scalar must be the last segment.
				if (bon.hasMoreTokens()) {
					throw new CollaborationException("AttributeException", CxContext.msgs.generateMsg(11047, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
				}
				Object obj;
				try {
					obj = oc.getAttrValue(value_s);
				}
				catch (CxObjectNoSuchAttributeException a) {
					throw new CollaborationException("AttributeException", a.getMessage());
				}
				// Check for NULL or BLANK value for the attribute
				if(value == 0) {
					return (obj == null);
				}
				if(value == 1) {
					// "".equals is false for a null value, so null is not blank.
					return ("".equals(obj));
				}

				// Reached only for an unknown check value
				return false;
			}
        }
        // Reached when the identifier ends on a subobject
        return false;

    }

/**
 * Indicates whether some other Object is "equal to" this BO,
 * as were used for single-level testing (parent mainly).
 * The contained Business Object Interchange Specification are not compared.
 * @param aO Object to be compared to this Business Object Interchange Specification for equality.
 * @return <code>true</code> if the specified Object
 * equals this Business Object Interchange Specification.
 * @exception CollaborationException 	A system level exception occurred.
 * @see #equals(Object)
 */

	public boolean equalsShallow (BusObj aO) throws CollaborationException {
		if (aO == null) {
			// A null argument is refused with 11024; contained subobjects are not compared.
			throw new CollaborationException ("ObjectException", CxContext.msgs.generateMsg(11024, CxMsgFormat.XRD_ERROR, "equalsShallow"));
		}
		return ((content.equalsShallow(aO._getContent())) ? true : false);
	}

/**
 * For internal use only.
 *
 * Returns the system-level object for this BO.
 * @return a BusinessObject
 * @see PrineVel.BOSpec
 */

	public BusinessObject getContent () {
		return (content);
	}

 /**
 * Method to return the execution context that was provided with the business object
 * so it can be passed back to the method call as the second parameter.
 * @return execution context of the business object.
 */

	public FlowExecContext getFlowExecContext () {
		return (content.getFlowContext());
	}

 /**
 * Sets the execution context information of the business object.
 * @param	context		business object execution context
 */

	public void setFlowExecContext (FlowExecContext context) {
		content.setFlowContext(context);
	}


/**
 * Marks the top level BusinessObject as "delta" Type
 * Returns void type
 */
  public void setBoToDelta (boolean isDelta) {
    content.setDelta(isDelta);
  }

  /**
   *  returns true if the BusinessObject is of type Delta....
   */
 public boolean isBoDelta () {
   return(content.isDelta());
 }

/**
 * Checks if an element is defined with the service bounded flags  defined for
 * server application . The hierarchical identifiers may be used appropriately
 * to find a subobject or an attribute.
 *
 * @param identifier the identifier of the attribute to match
 * @return true if the attribute is required server bound
 * @exception CollaborationException
 **/

    public boolean isRequiredServerBound(String identifier) throws CollaborationException {
       try {
             CxObjectAttr attr = this.getAttributeType(identifier);
             // Spec-based like isKey; the attribute's value is never read.
             return attr.isRequiredServerBound();
       }
       catch (InterchangeExceptions ie) {
           throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
       }
    }

/**
 * For internal use only.
 *
 * Sets default values for attributes.
 */

	public void setDefaultAttrValues () {
		content.setDefaultAttrValues();
	}

/**
 * For internal use only.  Used to get an array of
 * sub-objects.
 *
 * @param fieldName part of a hierarchical identifier.
 * @exception CollaborationException 	A system level exception occurred.
 */

	Enumeration _subObjs (String fieldName) throws CollaborationException {
		Object v;
		BusinessObject oc;
		CxVector x = new CxVector();

		try {
			// fieldName must be a direct attribute of this object, because getAttrType takes no
			// dotted path. A non-array attribute raises 11052.
			if (content.getAttrType(fieldName).isMultipleCard()) {
				v = this.getAttribute(fieldName);
				if (v == null) {
					 // An unset array gives an empty enumeration, not an error.
					 return (x.elements());
				}
				Enumeration e = ((CxObjectContainer)v).getObjectList();
				while (e.hasMoreElements()) {
					try {
						oc = (BusinessObject)e.nextElement();
						// Each element is wrapped; the wrapper shares the element.
						x.addElement(new BusObj (oc));
					}
					catch (InterchangeExceptions se) {
						throw new CollaborationException("SystemException", se.getMessage());
					}
				}
				return (x.elements());
			}
			else {
				throw new CollaborationException("AttributeException", CxContext.msgs.generateMsg(11052, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(fieldName, name)));
			}
		}
		catch (CollaborationException ce) {
			// Rethrown unchanged so 11052 and per-element errors keep their messages instead of
			// becoming 11030.
			throw ce;
		}
		catch (InterchangeExceptions e) {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList (fieldName, name)));
		}
	}

/**
 * For internal use only.
 *
 * Returns the names of all attributes of this business object.
 */

	Enumeration _attrNames () throws CollaborationException {
		CxVector x = new CxVector ();
		// Lists every attribute name from the spec, whether or not a value is set.
		Enumeration e = content.getSpecFor().getAttributeList();

		while (e.hasMoreElements()) {
			x.addElement(((CxObjectAttr)e.nextElement()).getName());
		}
		return (x.elements());
	}

/**
 * For internal use only.
 *
 * Sets the consumer from which this business object was received.
 */

	void _setConsumer (BusObjConsumer consumerName) {
		consumer = consumerName;
	}

/**
 * For internal use only.
 *
 * Returns the consumer, if any, from which this business object was received.
 */

	BusObjConsumer _getConsumer () {
		return (consumer);
	}

/**
 * For internal use only.
 *
 */

	public BusinessObject _getContent () {
		return (content);
	}

/**
 * For internal use only.
 *
 *
 */

	public void setContent (BusObj value) throws CollaborationException {
		// No copy is made: this wrapper then shares the other's BusinessObject. A null argument
		// leaves content null, and most methods dereference content; clear() checks for that case.
		// name keeps the old type.
		if (value == null) {
			content = null;
		}
		else {
			content = value.getContent();
		}
	}

/**
 * For internal use only.
 *
 * This method attaches constructed data to a BusObj.
 * The existing content is replaced.
 *
 * @param value the new system level business object.
 * @exception CollaborationException 	A system level exception occurred.
 */

	public void _setContent (BusinessObject value) throws CollaborationException {
		// Unlike setContent, a null content is refused here. name is not updated.
		if (value == null) {
			throw new CollaborationException ("ObjectException", CxContext.msgs.generateMsg(11024, CxMsgFormat.XRD_ERROR, "_setContent"));
		}
		content = value;
	}

/**
 * For internal use only.
 *
 * This method sets the value of the verb. It should mainly be
 * used only by the Collaboration framework.
 *
 * @param value the new verb.
 * @exception CollaborationException 	A system level exception occurred.
 */

	public void _setVerb (String value) throws CollaborationException {
		try {
			content.setVerb(value);
		}
		catch (InterchangeExceptions ie) {
			throw new CollaborationException ("ObjectException", ie.getMessage());
		}
	}

/**
 * For internal use only.
 *
 * This method sets the value of the verb. It should mainly be
 * used only by the Collaboration framework.
 *
 * @param value the new verb.
 * @exception CollaborationException 	A system level exception occurred.
 */

	public void setVerb (String value) throws CollaborationException {
		_setVerb (value);
	}

/**
 * Gets an attribute numbered by ordinal number. The attribute
 * numbers are based upon the positions of the attributes within the Business Object Interchange
 * Specification definition.
 * @param aN index of the attribute to retrieve. If the object is an array,
 * use the array attribute number.
 * @return object The type of object returned may be of type String, BusObj,
 * BusObjArray, or any of the concrete data classes
 * (for example, CxDate).
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set(int, Object)
 */
	public final Object getAttribute (int aN) throws CollaborationException {
		CxObjectBase oc = content;
		Object value = null;
		CxStringBuffer tString = new CxStringBuffer(30);

		try {
			// The index is the attribute's position in the spec, starting at 0. A
			// CxObjectNoSuchAttributeException from the lookup becomes 11049 naming the index.
			value = oc.getAttrValue(aN);
		}
		catch (CxObjectNoSuchAttributeException e) {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11049, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(new Integer (aN).toString(), name)));
		}

		return (value);
	}

/**
 * Gets the attribute specified by the identifier. The type of object returned
 * may be of type String, BusObj, BusObjArray,
 * or one of the concrete data classes. The identifier may be constructed
 * using hierarchical notation. For example, the Property business object
 * might contain the following:
 * <pre>
 * {
 * 		String Name type;
 * 		String subtype;
 * }
 * </pre>
 * BusObj languages such as Java support only object-oriented lists (non-array objects).
 * For example:
 * <pre>
 * {
 * 		String weborderID;
 * 		BusObj customerIdentification;
 * 		BusObjArray partQty[];
 * }
 * </pre>
 * In this case,
 * the hierarchical identifier  "customerIdentification.name.firstName" would return the attribute named
 * <code>firstName</code> within the object named
 * <code>customerIdentification</code>. For non-Java languages,
 * the Business Object Interchange Specification <code>partQty</code> in the subobject
 * <code>partQty [0]</code> could be accessed using the string "partQty [0]".
 * @param identifier the identifier list of the attribute(s) leading to the attribute object that is to be
 *        retrieved.
 * @return object The type of object returned will be the same
 * data type as the attribute. It may be of type String, BusObj,
 * BusObjArray, or one of the concrete data classes
 * (for example, CxDate).
 * @exception CollaborationException 	A system level exception occurred.
 * @exception InterchangeExceptions		A system level exception occurred.
 * @see #set(String, Object)
 */

	private final Object getAttribute (String identifier) throws CollaborationException, InterchangeExceptions {
		// Resolves a dotted identifier from this object's content downward. It returns null as
		// soon as an intermediate subobject is unset, so get("customerInfo.firstName") yields
		// null, not an error, when customerInfo is empty. StringTokenizer treats "." as a
		// delimiter set, so leading, trailing and repeated dots are skipped:
		// ".customerInfo..firstName" reads like "customerInfo.firstName".
		String value_s = null, combinedName = null;
		StringTokenizer bon;
		int indx, indx1, subscriptionNo = 0, level = 0;
		CxStringBuffer tString = new CxStringBuffer(30);
		CxObjectBase oc = content;
		Object v = null;

		bon = new StringTokenizer (identifier, FIELD_SEPARATOR);
		while (bon.hasMoreTokens ()) {
			value_s = bon.nextToken ();
			combinedName = value_s;

			// v is always null on the first segment; level tells that start apart from an unset
			// intermediate.
			if (v == null) {
				// A missing intermediate object ends the lookup
				if (level >= 1) {
					return(null);
				}
			}
			else {
				// An intermediate holding a scalar, or an array container named without a
				// subscript, cannot be descended into and is reported with 11046.
				if (!(v instanceof BusinessObject)) {
					throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11046, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(combinedName, tString.toString(), name, combinedName)));
				}
				oc = (BusinessObject)v;
			}

			// value_s is cut to the bare name first, and the "]" search then uses combinedName,
			// which still carries the subscript. indx is the same in both because value_s is a
			// prefix of combinedName.
			if ((indx = value_s.indexOf (SUBSCRIPT_START)) != -1) {
				value_s = value_s.substring (0, indx);
				if (value_s.length() == 0) {
					throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11047, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList (combinedName, name)));
				}
				// The first "]" must follow "[" and the segment must end with "]". "partQty[2]"
				// passes, while "partQty]2[" and "partQty[2]x" do not.
				if (((indx1 = combinedName.indexOf (SUBSCRIPT_END)) == -1) || (indx1 <= indx) || (!combinedName.endsWith(SUBSCRIPT_END))) {
					throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11047, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList (combinedName, name)));
				}
				// A subscript of "-1" equals SUBSCRIPT_NONE, so "partQty[-1]" reads the whole
				// attribute as if no subscript were given. A subscript that is not a decimal
				// integer makes Integer.parseInt throw NumberFormatException out of this method.
				subscriptionNo = Integer.parseInt (combinedName.substring (indx + 1, indx1));
			}
			else {
				subscriptionNo = SUBSCRIPT_NONE;
			}
			// The segments walked so far are kept only for the 11046 message.
			tString.append (combinedName);

			if (subscriptionNo == SUBSCRIPT_NONE) {
				v = oc.getAttrValue(value_s);
			}
			else {
				v = oc.getAttrValue(value_s, subscriptionNo);
			}
			level++;
		}

		return v;
	}

/**
 * For internal use only. <p>
 *
 * Returns the type of a specific attribute.  The hierarchical
 * identifier may be constructed using
 * hierarchical notation. For example, suppose the Property business object
 * is defined using the Business Object Interchange Specification creation utilities
 * (see "Business Object Setup Utility" in the "Tools" chapter of the
 * "Collaboration Development Kit") with the following attributes:
 * <pre>
 * {
 * 		String Key Type;
 * 		String color;
 * }
 * </pre>
 * This definition would be created using the Business Object Interchange Specification creation utilities
 * (see "Business Object Setup Utility" in the "Tools" chapter of the
 * "Collaboration Development Kit").
 *
 * @param aName the identifier list of the attribute to be
 *	"getType" will return the <CxObjectAttr> object
 *	for the attribute
 * @exception CollaborationException 	A system level exception occurred.
 * @exception InterchangeExceptions		A system level exception occurred.
 * @see CxObjectAttr
 * @see BusinessObject
 * @see CxObjectSpec
 */
	public final CxObjectAttr _getAttributeType (String aName) throws CollaborationException, InterchangeExceptions {
		return (this.getAttributeType (aName));
	}
	/**
	 * Resolves the attribute description along a dotted path. Where a subobject on the path is
	 * unset, an empty BusinessObject of the declared type stands in, so deeper attribute types
	 * still resolve from the spec on unpopulated data. isKey, isRequired, isRequiredServerBound
	 * and validData all depend on this.
	 */
	private final CxObjectAttr getAttributeType (String aName) throws CollaborationException, InterchangeExceptions {
		Object v = null;
		String subName = null, combinedName = null;
		StringTokenizer bon;
		int indx, indx1, subscriptionNo = 0;
		CxObjectBase oc = content;
		CxStringBuffer tString = new CxStringBuffer(30);

		// A null name is reported with the NULL_ATTRIBUTE_SPECIFICATION text before
		// StringTokenizer would throw NullPointerException on it.
		if (aName == null) {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11047, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(NULL_ATTRIBUTE_SPECIFICATION, name)));
		}

		bon = new StringTokenizer (aName, FIELD_SEPARATOR);
		while (bon.hasMoreTokens ()) {
			subName = combinedName = bon.nextToken ();

			if (v != null) {
				if (!(v instanceof BusinessObject)) {
					throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11046, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList (combinedName, tString.toString(), name, combinedName)));
				}
				oc = (BusinessObject)v;
			}

			if ((indx = subName.indexOf (SUBSCRIPT_START)) != -1) {
				subName = subName.substring (0, indx);
				if (subName.length() == 0) {
					throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11047, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(combinedName, subName)));
				}

				if (((indx1 = combinedName.indexOf (SUBSCRIPT_END)) == -1) || (indx1 <= indx) || (!combinedName.endsWith(SUBSCRIPT_END))) {
					throw new CollaborationException("AttributeException", CxContext.msgs.generateMsg(11047, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(combinedName, subName)));
				}

				subscriptionNo = Integer.parseInt (combinedName.substring (indx + 1, indx1));
			}
			else {
				subscriptionNo = SUBSCRIPT_NONE;
			}

			tString.append (combinedName);

			if (subscriptionNo == SUBSCRIPT_NONE) {
				v = oc.getAttrValue(subName);
			}
			else {
				v = oc.getAttrValue(subName, subscriptionNo);
			}


			// Use an empty instance so the type of deeper attributes can still be resolved
			if (v == null) {
				CxObjectAttr attr = oc.getAttrType(subName);
				if (attr.isObjectType()) {
					v = (Object) new BusinessObject (attr.getTypeName());
				}
			}
		}

		// The type comes from the last container reached, looked up by the bare name. For
		// "partQty[0]" it describes the array attribute partQty itself.
		return (oc.getAttrType(subName));
	}

/**
 * Sets the attribute specified by the attribute number.
 * The attribute numbers are based upon the positions of the
 * attributes within the Business Object Interchange Specification definition.
 * @param aN index of the attribute to set. If the object is an array,
 * use the array attribute number.
 * @param aO the Object to set. If the object is an array, a BusObjArray
 * should be used.
 * @exception CollaborationException 	A system level exception occurred.
 * @exception InterchangeExceptions		A system level exception occurred.
 * @see #getAttribute
 */

    private final void setAttribute (int aN, Object aO)
	throws CollaborationException, InterchangeExceptions {
		content.setAttrValue(aN, aO);
    }

 /**
 * Sets the attribute specified by the attribute name.
 * The attribute name may be hierarchical.
 * @param aName identifier, which may be hierarchical, of the attribute to
 *		set.
 * @param aO the object to change the attribute to. If the object is
 * another Business Object Interchange Specification, the type must be of the same class.
 * @exception CollaborationException 	A system level exception occurred.
 * @exception InterchangeExceptions		A system level exception occurred.
 * @see #getAttribute
 */

    private final void setAttribute (String aName, Object aO) throws CollaborationException, InterchangeExceptions {
		BusinessObject oc;
		String subName;
		int indx, indx1, subscriptionNo = 0;

		// Only the last dot splits the path. "customerInfo.address.city" sets city on whatever
		// getAttribute returns for "customerInfo.address". That parent must already exist;
		// setWithCreate builds missing parents instead.
		if ((indx = aName.lastIndexOf (FIELD_SEPARATOR)) != -1) {
			// The parent path is read with getAttribute, so subscripts such as "partQty[1].qty"
			// work inside it.
			oc = (BusinessObject)getAttribute (aName.substring (0, indx));
			subName = aName.substring (indx + 1);
		}
		else {
			oc = content;
			subName = aName;
		}

		// oc can be null only when a separator was found, because the other branch uses content.
		// indx is therefore a valid cut point for the message.
		if (oc == null) {
			throw new CollaborationException("AttributeException", CxContext.msgs.generateMsg(11046, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList (subName, aName.substring(0, indx), name, aName.substring (0, indx))));
		}

		Object v = aO;
		// A BusObj is stored as its system-level content. BusObjArray and every other value reach
		// setAttrValue unchanged.
		if (v instanceof BusObj) {
			v = (Object)(((BusObj)aO)._getContent());
		}

		if ((indx = subName.indexOf (SUBSCRIPT_START)) != -1) {
			String value_s = subName.substring (0, indx);
			if (value_s.length() == 0) {
				throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11046, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList (subName, name)));
			}
			if (((indx1 = subName.indexOf (SUBSCRIPT_END)) == -1) || (indx1 <= indx) || (!subName.endsWith(SUBSCRIPT_END))) {
				throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11046, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList (subName, name)));
			}
			// A subscript on the last segment writes one element: "partQty[1]" sets element 1.
			subscriptionNo = Integer.parseInt (subName.substring (indx + 1, indx1));
			oc.setAttrValue(value_s, subscriptionNo, v);
		}
		else {
			oc.setAttrValue(subName, v);
		}
    }

/**
 * Tests attribute for data type. The most common use for this method is to test
 * if a user can call a <code>set()</code>
 * method safely using a named parameter,
 * <code>dataToAssign</code>.
 * For example:
 * <pre>
 *  if ( myObj.validData ("myAttribute", dataToAssign)) {
 *		myObj.set ("myAttribute", dataToAssign);
 * }
 * </pre>
 *
 * @param identifier the identifier of the attribute to match
 * @param aO the Object to set. If the object is an array, a BusObjArray
 * should be used.
 * @return If the data being set on the attribute and the attribute have
 * the same data type, returns <code>true</code>.
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set
 */

	public boolean validData (String identifier, Object aO) throws CollaborationException {
		// null is accepted for any attribute. Boxed numbers such as Integer return false; they do
		// not reach the primitive overloads.
		if (aO == null) {
			return (true);
		}
		else if (aO instanceof BusObj) {
			return (validData(identifier, (BusObj)aO));
		}
		else if (aO instanceof BusObjArray) {
			return (validData(identifier, (BusObjArray)aO));
		}
		else if (aO instanceof String) {
			return (validData(identifier, (String)aO));
		}

		return (false);
	}

/**
 * Tests attribute for data type. The most common use for this method is to test
 * if a user can call a <code>set()</code>
 * method safely using a named parameter,
 * <code>dataToAssign</code>.
 * For example:
 * <pre>
 * if (myObj.validData(SomeOrder.CUSTOMER, dataToAssign)) {
 * 		myObj.set(SomeOrder.CUSTOMER, dataToAssign);
 * }
 * </pre>
 *
 * @param identifier the identifier of the attribute to match
 * @param aO the BusObj (subtypes of BusObj) to set.
 * @return If the data being set on the attribute and the attribute have
 * the same data type, returns <code>true</code>.
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set
 */

	public boolean validData (String identifier, BusObj aO) throws CollaborationException {
		if (aO == null) {
			return (true);
		}
		try {
			// Type names are compared ignoring case. Cardinality is not checked, unlike the
			// BusObjArray form.
			return (getAttributeType(identifier).getTypeName().equalsIgnoreCase(aO.getType()));
		}
		catch (InterchangeExceptions ie) {
			throw new CollaborationException("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
		}
	}

/**
 * Tests attribute for data type. The most common use for this method is to test
 * if a user can call a <code>set()</code>
 * method safely using a named parameter,
 * <code>dataToAssign</code>.
 * For example:
 * <pre>
 * if (myObj.validData(SomeOrder.CUSTOMERS, dataToAssign)) {
 * 		myObj.set(SomeOrder.CUSTOMERS, dataToAssign);
 * }
 * </pre>
 *
 * @param identifier the identifier of the attribute to match
 * @param aO the BusObjArray to set.
 * @return If the data being set on the attribute and the attribute have
 * the same data type, returns <code>true</code>.
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set
 */

	public boolean validData (String identifier, BusObjArray aO) throws CollaborationException {
		if (aO == null) {
			return (true);
		}
		CxObjectAttr attr;
		try {
			attr = getAttributeType(identifier);
		}
       catch (InterchangeExceptions ie) {
           throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, this.name)));
       }
		// This local name hides the field, which is why the message above uses this.name.
		String name = aO._getContainer().getTheSpec().getName();
		// Both the type name and multi-cardinality must match.
		return (attr.getTypeName().equalsIgnoreCase(name) && attr.isMultipleCard());
	}

/**
 * Tests attribute for data type. The most common use for this method is to test
 * if a user can call a <code>set()</code>
 * method safely using a named parameter,
 * <code>dataToAssign</code>.
 * For example:
 * <pre>
 * if (myObj.validData(SomeOrder.ORDERID, dataToAssign)) {
 * 		myObj.set(SomeOrder.ORDERID, dataToAssign);
 * }
 * </pre>
 *
 * @param identifier the identifier of the attribute to match
 * @param aO the String to set.
 * @return If the data being set on the attribute and the attribute have
 * the same data type, returns <code>true</code>.
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set
 */

	public boolean validData (String identifier, String aO) throws CollaborationException {
		if (aO == null) {
			return (true);
		}
		boolean failed;
		int type;
		try {
			type = getAttributeType(identifier).getTypeNum();
		}
    catch (InterchangeExceptions ie) {
			throw new CollaborationException("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
    }
		// failed holds true when the text fits. Type numbers 1 to 4 accept the text only if the
		// matching DtpDataConversion call does not throw. Numbers 5, 6 and 7 accept any text, and
		// any other number rejects.
		switch (type) {
			case 1:
				try {
					DtpDataConversion.toPrimitiveBoolean(aO);
					failed = true;
				}
				catch (Exception e) {
					failed = false;
				}
				break;
			case 2:
				try {
					DtpDataConversion.toPrimitiveInt(aO);
					failed = true;
				}
				catch (Exception e) {
					failed = false;
				}
				break;
			case 3:
				try {
					DtpDataConversion.toPrimitiveFloat(aO);
					failed = true;
				}
				catch (Exception e) {
					failed = false;
				}
				break;
			case 4:
				try {
					DtpDataConversion.toPrimitiveDouble(aO);
					failed = true;
				}
				catch (Exception e) {
					failed = false;
				}
				break;
			case 5:
			case 6:
			case 7:
				failed = true;
				break;
			default:
				failed = false;
				break;
		}
		return (failed);
	}

/**
 * Tests attribute for data type. The most common use for this method is to test
 * if a user can call a <code>set()</code>
 * method safely using a named parameter,
 * <code>dataToAssign</code>.
 * For example:
 * <pre>
 * if (myObj.validData(SomeOrder.PARTID, dataToAssign)) {
 * 		myObj.set(SomeOrder.PARTID, dataToAssign);
 * }
 * </pre>
 *
 * @param identifier the identifier of the attribute to match
 * @param l the long to set.
 * @return If the data being set on the attribute and the attribute have
 * the same data type, returns <code>true</code>.
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set
 */

	public boolean validData (String identifier, long l) throws CollaborationException {
		boolean failed;
		int type;
		try {
			type = getAttributeType(identifier).getTypeNum();
		}
       catch (InterchangeExceptions ie) {
           throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
       }
		// Numbers 2, 3 and 4 depend on the conversion not throwing a RuntimeException. Numbers 5
		// and 7 accept, and 1, 6 and all others reject.
		switch (type) {
			case 1:
				failed = false;
				break;
			case 2:
				try {
					DtpDataConversion.toPrimitiveInt(l);
					failed = true;
				}
				catch (RuntimeException e) {
					failed = false;
				}
				break;
			case 3:
				try {
					DtpDataConversion.toPrimitiveFloat(l);
					failed = true;
				}
				catch (RuntimeException e) {
					failed = false;
				}
				break;
			case 4:
				try {
					DtpDataConversion.toPrimitiveDouble(l);
					failed = true;
				}
				catch (RuntimeException e) {
					failed = false;
				}
				break;
			case 5:
			case 7:
				failed = true;
				break;
			case 6:
				failed = false;
				break;
			default:
				failed = false;
				break;
		}
		return (failed);
	}

/**
 * Tests attribute for data type. The most common use for this method is to test
 * if a user can call a <code>set()</code>
 * method safely using a named parameter,
 * <code>dataToAssign</code>.
 * For example:
 * <pre>
 * int qty = 2;
 * if (myObj.validData(SomeOrder.MYINT, qty)) {
 * 		myObj.set(SomeOrder.MYINT, qty);
 * }
 * </pre>
 *
 * @param identifier the identifier of the attribute to match
 * @param i the int to set.
 * @return If the data being set on the attribute and the attribute have
 * the same data type, returns <code>true</code>.
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set
 */

	public boolean validData (String identifier, int i) throws CollaborationException {
		boolean failed;
		int type;
		try {
			type = getAttributeType(identifier).getTypeNum();
		}
       catch (InterchangeExceptions ie) {
           throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
       }
		// Numbers 2, 5 and 7 accept, and 3 and 4 depend on the conversion. Numbers 1, 6 and all
		// others reject.
		switch (type) {
			case 1:
				failed = false;
				break;
			case 2:
				failed = true;
				break;
			case 3:
				try {
					DtpDataConversion.toPrimitiveFloat(i);
					failed = true;
				}
				catch (RuntimeException e) {
					failed = false;
				}
				break;
			case 4:
				try {
					DtpDataConversion.toPrimitiveDouble(i);
					failed = true;
				}
				catch (RuntimeException e) {
					failed = false;
				}
				break;
			case 5:
			case 7:
				failed = true;
				break;
			case 6:
				failed = false;
				break;
			default:
				failed = false;
				break;
		}
		return (failed);
	}

/**
 * Tests attribute for data type. The most common use for this method is to test
 * if a user can call a <code>set()</code>
 * method safely using a named parameter,
 * <code>dataToAssign</code>.
 * For example:
 * <pre>
 * if (myObj.validData(SomeOrder.QTYREQUIRED, dataToAssign)) {
 * 		myObj.set(SomeOrder.QTYREQUIRED, dataToAssign);
 * }
 * </pre>
 *
 * @param identifier the identifier of the attribute to match
 * @param d the double to set.
 * @return If the data being set on the attribute and the attribute have
 * the same data type, returns <code>true</code>.
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set
 */

	public boolean validData (String identifier, double d) throws CollaborationException {
		boolean failed;
		int type;
		try {
			type = getAttributeType(identifier).getTypeNum();
		}
       catch (InterchangeExceptions ie) {
           throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
       }
		// Numbers 4, 5 and 7 accept, and 2 and 3 depend on the conversion. Numbers 1, 6 and all
		// others reject.
		switch (type) {
			case 1:
				failed = false;
				break;
			case 2:
				try {
					DtpDataConversion.toPrimitiveInt(d);
					failed = true;
				}
				catch (RuntimeException e) {
					failed = false;
				}
				break;
			case 3:
				try {
					DtpDataConversion.toPrimitiveFloat(d);
					failed = true;
				}
				catch (RuntimeException e) {
					failed = false;
				}
				break;
			case 4:
				failed = true;
				break;
			case 5:
			case 7:
				failed = true;
				break;
			case 6:
				failed = false;
				break;
			default:
				failed = false;
				break;
		}
		return (failed);
	}

/**
 * Tests attribute for data type. The most common use for this method is to test
 * if a user can call a <code>set()</code>
 * method safely using a named parameter,
 * <code>dataToAssign</code>.
 * For example:
 * <pre>
 * if (myObj.validData(SomeOrder.MYFLOAT, dataToAssign)) {
 * 		myObj.set(SomeOrder.MYFLOAT, dataToAssign);
 * }
 * </pre>
 *
 * @param identifier the identifier of the attribute to match
 * @param f the float to set.
 * @return If the data being set on the attribute and the attribute have
 * the same data type, returns <code>true</code>.
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set
 */

	public boolean validData (String identifier, float f) throws CollaborationException {
		boolean failed;
		int type;
		try {
			type = getAttributeType(identifier).getTypeNum();
		}
		catch (InterchangeExceptions ie) {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
		}
		// Numbers 4, 5 and 7 accept, and 2 depends on the conversion. Numbers 1, 3, 6 and all
		// others reject.
		switch (type) {
			case 1:
				failed = false;
				break;
			case 2:
				try {
					DtpDataConversion.toPrimitiveInt(f);
					failed = true;
				}
				catch (RuntimeException e) {
					failed = false;
				}
				break;
			case 3:
				failed = false;
				break;
			case 4:
				failed = true;
				break;
			case 5:
			case 7:
				failed = true;
				break;
			case 6:
				failed = false;
				break;
			default:
				failed = false;
				break;
		}
		return (failed);
	}

/**
 * Tests attribute for data type. The most common use for this method is to test
 * if a user can call a <code>set()</code>
 * method safely using a named parameter,
 * <code>dataToAssign</code>.
 * For example:
 * <pre>
 * if (myObj.validData(SomeOrder.MYBOOLEAN, dataToAssign)) {
 * 		myObj.set(SomeOrder.MYBOOLEAN, dataToAssign);
 * }
 * </pre>
 *
 * @param identifier the identifier of the attribute to match
 * @param b the boolean to set.
 * @return If the data being set on the attribute and the attribute have
 * the same data type, returns <code>true</code>.
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set
 */

	public boolean validData (String identifier, boolean b) throws CollaborationException {
		boolean failed;
		int type;
		try {
			type = getAttributeType(identifier).getTypeNum();
		}
    catch (InterchangeExceptions ie) {
			throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
		}
		// Numbers 1, 5 and 7 accept; every other number rejects.
		switch (type) {
			case 1:
				failed = true;
				break;
			case 2:
				failed = false;
				break;
			case 3:
				failed = false;
				break;
			case 4:
				failed = false;
				break;
			case 5:
			case 7:
				failed = true;
				break;
			case 6:
				failed = false;
				break;
			default:
				failed = false;
				break;
		}
		return (failed);
	}

/**
 * Tests attribute for data type DtpDate. The most common use for this method is to test
 * if a user can call a <code>set()</code>
 * method safely using a named parameter,
 * <code>dataToAssign</code>.
 * For example:
 * <pre>
 * if (myObj.validData(SomeOrder.MYDATE, dataToAssign)) {
 * 		myObj.set(SomeOrder.MYDATE, dataToAssign);
 * }
 * </pre>
 *
 * @param identifier the identifier of the attribute to match
 * @param dd the <code>DtpDate</code> to set.
 * @return If the data being set on the attribute and the attribute have
 * the same data type, returns <code>true</code>.
 * @exception CollaborationException 	A system level exception occurred.
 * @see #set
 */
	public boolean validData (String identifier, DtpDate dd) throws CollaborationException {
		boolean failed;
		int type;
		try {
			type = getAttributeType(identifier).getTypeNum();
		}
   catch (InterchangeExceptions ie) {
        throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11030, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
   }
		// Numbers 5, 6 and 7 accept; every other number rejects.
		switch (type) {
			case 1:
				failed = false;
				break;
			case 2:
				failed = false;
				break;
			case 3:
				failed = false;
				break;
			case 4:
				failed = false;
				break;
			case 5:
				failed = true;
				break;
			case 7:
				failed = true;
				break;
			case 6:
				failed = true;
				break;
			default:
				failed = false;
				break;
		}
		return (failed);
	}

 /**
  * For internal use only.
  *
  * Clears the underlying BusinessObject, if any.
  */
 public void clear() {
   BusinessObject b;

   b = this._getContent ();

   // content can be null after setContent(null).
   if (b!=null) {
     b.clear();
   }
 }

/**
* Assigns data to an attribute from a Object.
* If the path passed in does not exist, it will be created,
* provided that the Business Object Interchange Specifications match.
*
* The hierarchical identifier may be specified using
* hierarchical notation. For example, the Property business object
* might contain an attribute called "type":
* <pre>
* {
* 		String type;
* }
* </pre>
* This definition would be created using the Business Object Interchange Specification creation utilities
* (see "Business Object Setup Utility" in the "Tools" chapter of the
* "Collaboration Development Kit").
* BusObj languages such as Java support only object-oriented lists (non-array objects).
* For example:
* <pre>
* {
* 		String weborderID;
* 		BusObj customerInfo;
* 		BusObjArray partQty;
* }
* </pre>
* In this case,
* the hierarchical identifier "order.customerInfo.firstName" will access the attribute named
* <code>firstName</code> within the object named
* <code>order</code>.
*
* @param identifier the identifier list of the attribute(s) leading to the attribute object that is to be
*        set
* @param value  the value to set: a String, BusObj, BusObjArray or DtpDate
* @exception CollaborationException
* @see #set
*/
public final void setWithCreate(String identifier,Object value) throws CollaborationException {

  if (value==null) {
    _setAttributeWithCreate(identifier, value);
    return;
  }

  // Only String, BusObj, BusObjArray and DtpDate are dispatched. Other types, such as Integer,
  // raise 11018 naming the value's class.
  if (value instanceof String) {
    this.setWithCreate(identifier, (String)value);
  }else if (value instanceof BusObj) {
    this.setWithCreate(identifier, (BusObj)value);
  }else if (value instanceof BusObjArray) {
    this.setWithCreate(identifier, (BusObjArray)value);
  }else if (value instanceof DtpDate) {
    this.setWithCreate(identifier, (DtpDate)value);
  }else{
   //Exception for unsupported attribute type
   throw new CollaborationException ("AttributeException", CxContext.msgs.generateMsg(11018, CxMsgFormat.XRD_ERROR, (value==null)?"null":value.getClass().getName(), identifier,getType()));
  }
}

/**
* Assigns data to an attribute from an BusObjArray.
* The hierarchical identifier may be specified using
* hierarchical notation. For example, the Property business object
* might contain an attribute called "type":
* <pre>
* {
* 		String type;
* }
* </pre>
* This definition would be created using the Business Object Interchange Specification creation utilities
* (see "Business Object Setup Utility" in the "Tools" chapter of the
* "Collaboration Development Kit").
* BusObj languages such as Java support only object-oriented lists (non-array objects).
* For example:
* <pre>
* {
* 		String weborderID;
* 		BusObj customerInfo; // or BusObjArray
* }
* </pre>
* In this case,
* the hierarchical identifier "order.customerInfo.firstName" will access the attribute named
* <code>firstName</code> within the object named
* <code>order</code>.
*
* @param identifier the identifier list of the attribute(s) leading to the attribute object that is to be
*        set
* @param value  the Object of type BusObjArray, which may (or may
*        not) be an empty array. (Empty arrays will be set to business
*       object).
* @exception CollaborationException
* @see #set
*/
public final void setWithCreate(String identifier,BusObjArray value) throws CollaborationException {

  if (value!=null) {
    // The raw container is stored, not the wrapper.
    CxObjectContainer value_t = value._getContainer();
    _setAttributeWithCreate(identifier, value_t);
    if (value_t!=null)
    {
      // The parent is set to this object's top-level content whatever the path depth, so for "a.b"
      // the array's parent is the root, not a.
      value_t.setParent(content);
    }


  }else{
    _setAttributeWithCreate(identifier, value);
  }

}

/**
* Assigns data to an attribute from an BusObj (or subtypes of BusObj).
* The hierarchical identifier may be specified using
* hierarchical notation. For example, the Property business object
* might contain an attribute:
* <pre>
* {
* 		String type;
* }
* </pre>
* This definition would be created using the Business Object Interchange Specification creation utilities
* (see "Business Object Setup Utility" in the "Tools" chapter of the
* "Collaboration Development Kit").
* BusObj languages such as Java support only object-oriented lists (non-array objects).
* For example:
* <pre>
* {
* 		String weborderID;
* 		BusObj customerInfo; // or BusObjArray
* }
* </pre>
* In this case,
* the hierarchical identifier "order.customerInfo.firstName" will access the attribute named
* <code>firstName</code> within the object named
* <code>order</code>.
*
* @param identifier the identifier list of the attribute(s) leading to the attribute object that is to be
*        set
* @param value  the Object of type BusObj (or subtypes of BusObj).
* @exception CollaborationException
* @see #set
*/
public final void setWithCreate(String identifier,BusObj value) throws CollaborationException {

  if (value!=null) {
    CxObjectBase value_t = value.getContent();
    _setAttributeWithCreate(identifier, value_t);
    if (value_t!=null)
    {
      // As with arrays, the parent is always this object's top-level content.
      value_t.setParent(this.content);
    }

  }else{
      _setAttributeWithCreate(identifier, value);
  }

}

/**
* Assigns data to an attribute from a <code>String</code> object.
* If the path passed in does not exist, it will be created,
* provided that the Business Object Interchange Specifications match.
*
* The hierarchical identifier may be specified using
* hierarchical notation. For example, the Property business object
* might contain an attribute called "type":
* <pre>
* {
* 		String type;
* }
* </pre>
* This definition would be created using the Business Object Interchange Specification creation utilities
* (see "Business Object Setup Utility" in the "Tools" chapter of the
* "Collaboration Development Kit").
* BusObj languages such as Java support only object-oriented lists (non-array objects).
* For example:
* <pre>
* {
* 		String weborderID;
* 		BusObj customerInfo;
* 		BusObjArray partQty;
* }
* </pre>
* In this case,
* the hierarchical identifier "order.customerInfo.firstName" will access the attribute named
* <code>firstName</code> within the object named
* <code>order</code>.
*
* @param identifier the identifier list of the attribute(s) leading to the attribute object that is to be
*        set
* @param value  the String
* @exception CollaborationException
* @see #set
*/
public final void setWithCreate(String identifier,String value) throws CollaborationException {

   _setAttributeWithCreate(identifier, value);
}
/**
* Assigns data to an attribute from a <code>DtpDate</code> object.
* If the path passed in does not exist, it will be created,
* provided that the Business Object Interchange Specifications match.
*
* The hierarchical identifier may be specified using
* hierarchical notation. For example, the Property business object
* might contain an attribute called "type":
* <pre>
* {
* 		String type;
* }
* </pre>
* This definition would be created using the Business Object Interchange Specification creation utilities
* (see "Business Object Setup Utility" in the "Tools" chapter of the
* "Collaboration Development Kit").
* BusObj languages such as Java support only object-oriented lists (non-array objects).
* For example:
* <pre>
* {
* 		String weborderID;
* 		BusObj customerInfo;
* 		BusObjArray partQty;
* }
* </pre>
* In this case,
* the hierarchical identifier "order.customerInfo.firstName" will access the attribute named
* <code>firstName</code> within the object named
* <code>order</code>.
*
* @param identifier the identifier list of the attribute(s) leading to the attribute object that is to be
*        set
* @param value  the DtpDate to set
* @exception CollaborationException
* @see #set
*/
public final void setWithCreate(String identifier,DtpDate value) throws CollaborationException {

   // String.valueOf turns a null DtpDate into the text "null", so a null date is stored as that
   // text rather than cleared.
   _setAttributeWithCreate(identifier, String.valueOf(value));
}
/**
* Assigns data to an attribute from an <code>long</code> primitive type.
* If the path passed in does not exist, it will be created,
* provided that the Business Object Interchange Specifications match.
*
* The hierarchical identifier may be specified using
* hierarchical notation. For example, the Property business object
* might contain an attribute called "type":
* <pre>
* {
* 		String type;
* }
* </pre>
* This definition would be created using the Business Object Interchange Specification creation utilities
* (see "Business Object Setup Utility" in the "Tools" chapter of the
* "Collaboration Development Kit").
* BusObj languages such as Java support only object-oriented lists (non-array objects).
* For example:
* <pre>
* {
* 		String weborderID;
* 		BusObj customerInfo;
* 		BusObjArray partQty;
* }
* </pre>
* In this case,
* the hierarchical identifier "order.customerInfo.firstName" will access the attribute named
* <code>firstName</code> within the object named
* <code>order</code>.
*
* @param identifier the identifier list of the attribute(s) leading to the attribute object that is to be
*        set
* @param value  the long to set
* @exception CollaborationException
* @see #set
*/
public final void setWithCreate(String identifier,long value) throws CollaborationException {

   _setAttributeWithCreate(identifier, String.valueOf(value));
}
/**
* Assigns data to an attribute from an <code>int</code> primitive type.
* If the path passed in does not exist, it will be created,
* provided that the Business Object Interchange Specifications match.
*
* The hierarchical identifier may be specified using
* hierarchical notation. For example, the Property business object
* might contain an attribute called "type":
* <pre>
* {
* 		String type;
* }
* </pre>
* This definition would be created using the Business Object Interchange Specification creation utilities
* (see "Business Object Setup Utility" in the "Tools" chapter of the
* "Collaboration Development Kit").
* BusObj languages such as Java support only object-oriented lists (non-array objects).
* For example:
* <pre>
* {
* 		String weborderID;
* 		BusObj customerInfo;
* 		BusObjArray partQty;
* }
* </pre>
* In this case,
* the hierarchical identifier "order.customerInfo.firstName" will access the attribute named
* <code>firstName</code> within the object named
* <code>order</code>.
*
* @param identifier the identifier list of the attribute(s) leading to the attribute object that is to be
*        set
* @param value  the int to set
* @exception CollaborationException
* @see #set
*/
public final void setWithCreate(String identifier,int value) throws CollaborationException {

   _setAttributeWithCreate(identifier, String.valueOf(value));
}

/**
* Assigns data to an attribute from a <code>double</code> primitive type.
* If the path passed in does not exist, it will be created,
* provided that the Business Object Interchange Specifications match.
*
* The hierarchical identifier may be specified using
* hierarchical notation. For example, the Property business object
* might contain an attribute called "type":
* <pre>
* {
* 		String type;
* }
* </pre>
* This definition would be created using the Business Object Interchange Specification creation utilities
* (see "Business Object Setup Utility" in the "Tools" chapter of the
* "Collaboration Development Kit").
* BusObj languages such as Java support only object-oriented lists (non-array objects).
* For example:
* <pre>
* {
* 		String weborderID;
* 		BusObj customerInfo;
* 		BusObjArray partQty;
* }
* </pre>
* In this case,
* the hierarchical identifier "order.customerInfo.firstName" will access the attribute named
* <code>firstName</code> within the object named
* <code>order</code>.
*
* @param identifier the identifier list of the attribute(s) leading to the attribute object that is to be
*        set
* @param value  the double to set
* @exception CollaborationException
* @see #set
*/
public final void setWithCreate(String identifier,double value) throws CollaborationException {

   _setAttributeWithCreate(identifier, String.valueOf(value));
}

/**
* Assigns data to an attribute from a <code>float</code> primitive type.
* If the path passed in does not exist, it will be created,
* provided that the Business Object Interchange Specifications match.
*
* The hierarchical identifier may be specified using
* hierarchical notation. For example, the Property business object
* might contain an attribute called "type":
* <pre>
* {
* 		String type;
* }
* </pre>
* This definition would be created using the Business Object Interchange Specification creation utilities
* (see "Business Object Setup Utility" in the "Tools" chapter of the
* "Collaboration Development Kit").
* BusObj languages such as Java support only object-oriented lists (non-array objects).
* For example:
* <pre>
* {
* 		String weborderID;
* 		BusObj customerInfo;
* 		BusObjArray partQty;
* }
* </pre>
* In this case,
* the hierarchical identifier "order.customerInfo.firstName" will access the attribute named
* <code>firstName</code> within the object named
* <code>order</code>.
*
* @param identifier the identifier list of the attribute(s) leading to the attribute object that is to be
*        set
* @param value  the float to set
* @exception CollaborationException
* @see #set
*/
public final void setWithCreate(String identifier,float value) throws CollaborationException {

   _setAttributeWithCreate(identifier, String.valueOf(value));
}

/**
* Assigns data to an attribute from a <code>boolean</code> primitive type.
* If the path passed in does not exist, it will be created,
* provided that the Business Object Interchange Specifications match.
*
* The hierarchical identifier may be specified using
* hierarchical notation. For example, the Property business object
* might contain an attribute called "type":
* <pre>
* {
* 		String type;
* }
* </pre>
* This definition would be created using the Business Object Interchange Specification creation utilities
* (see "Business Object Setup Utility" in the "Tools" chapter of the
* "Collaboration Development Kit").
* BusObj languages such as Java support only object-oriented lists (non-array objects).
* For example:
* <pre>
* {
* 		String weborderID;
* 		BusObj customerInfo;
* 		BusObjArray partQty;
* }
* </pre>
* In this case,
* the hierarchical identifier "order.customerInfo.firstName" will access the attribute named
* <code>firstName</code> within the object named
* <code>order</code>.
*
* @param identifier the identifier list of the attribute(s) leading to the attribute object that is to be
*        set
* @param value  the boolean to set
* @exception CollaborationException
* @see #set
*/
public final void setWithCreate(String identifier,boolean value) throws CollaborationException {

   _setAttributeWithCreate(identifier, String.valueOf(value));
}


public final void _setAttributeWithCreate(String identifier,Object value) throws CollaborationException {
   // Creates missing intermediate subobjects, unlike set. identifier must not be null, because
   // StringTokenizer needs a string.
   this.parseAndSetBusObj(identifier, value, false);
}

public Locale getLocale(){
    // Read from the shared content, so every wrapper of the same BusinessObject reports the same
    // locale.
    return content.getLocale();
    }

public void setLocale (Locale locale){
     content.setLocale(locale);
    }


 /**
 * For internal use only.<p>
 *
 * Sets the verb of a subobject in a businessobject hierarchy. The hierarchical
 * identifier may be specified using
 * hierarchical notation. For example, the Property business object
 * might contain an attribute called "type":
 * <pre>
 * {
 * 		String type;
 * }
 * </pre>
 * This definition would be created using the Business Object Interchange Specification creation utilities
 * (see "Business Object Setup Utility" in the "Tools" chapter of the
 * "Collaboration Development Kit").
 * BusObj languages such as Java support only object-oriented lists (non-array objects).
 * For example:
 * <pre>
 * {
 * 		String weborderID;
 * 		BusObj customerInfo; // or BusObjArray
 * }
 * </pre>
 * In this case,
 * the hierarchical identifier "order.customerInfo.firstName" will access the attribute named
 * <code>firstName</code> within the object named
 * <code>order</code>.
 *
 * @param identifier the identifier list of the subobject(s) leading to the subobject for which verb is to be set
 * @param verb  the String from which the verb is to be set
 * @exception CollaborationException
 */
 public final void setVerbWithCreate(String identifier,String verb) throws CollaborationException {
   // Sets the verb on the subobject named by the last segment, creating missing subobjects on the
   // way; a path ending on a scalar raises 11164.
   parseAndSetBusObj(identifier, verb, true);
 }

/**
 * Walks the identifier one dotted segment at a time and, unlike set, creates any missing subobject
 * on the way. With setVerb false, the value lands on the last segment. With setVerb true, the last
 * segment must be a subobject, and value is cast to String and set as its verb. Example: for
 * "customerInfo.firstName" with customerInfo unset, a new empty BusinessObject of customerInfo's
 * declared type is stored first, then firstName is set on it. An identifier that is empty or made
 * only of dots yields no tokens and changes nothing.
 */
private void parseAndSetBusObj(String identifier,Object value,boolean setVerb) throws CollaborationException
{

    CxObjectBase oc = content;
    String value_s;
    CxObjectAttr attr;
    int indx;
    int subscriptionNo = 0;
    StringTokenizer bon = new StringTokenizer (identifier, FIELD_SEPARATOR);

    while (bon.hasMoreTokens()) {
        value_s = bon.nextToken();

    // Check for hierarchy
        if ((indx = value_s.indexOf (SUBSCRIPT_START)) != -1) {
            int indx1;
            String temp;

            temp = value_s.substring (0, indx);
      if (temp.length() == 0) {
                throw new CollaborationException("AttributeException", CxContext.msgs.generateMsg(11047, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
      }
      if (((indx1 = value_s.indexOf (SUBSCRIPT_END)) == -1) || (indx1 <= indx) || (!value_s.endsWith(SUBSCRIPT_END))) {
        throw new CollaborationException("AttributeException", CxContext.msgs.generateMsg(11047, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
      }
            subscriptionNo = Integer.parseInt (value_s.substring (indx + 1, indx1));
            value_s = temp;
        }
        else {
            subscriptionNo = SUBSCRIPT_NONE;
        }

    // Check for attribute
        try {
          // The name is looked up in the spec, not in the data, so an unknown name fails here with
          // the spec's message even when the current subobject holds no values.
          attr = oc.getSpecFor().getAttribute(value_s);
        }
        catch (CxObjectNoSuchAttributeException e) {
          throw new CollaborationException("AttributeException", e.getMessage());
        }

    // If attribute is subobject
        if (attr.isObjectType())
        {
            // A subobject is descended into when more segments follow or when a verb is being set.
            // Otherwise the subobject attribute itself is the target and takes value directly in
            // the else branch below.
            if ((setVerb) || (!setVerb && bon.hasMoreElements()))
            {
        // Create the subobject if it is non-existant
            Object obj;
            BusinessObject oc1;
            try {
                obj = oc.getAttrValue(value_s);
              }
              catch (CxObjectNoSuchAttributeException a) {
                throw new CollaborationException("AttributeException", a.getMessage());
              }
            // A missing subobject is created and stored before descending. Subobjects created this
            // way stay in the tree even if a later segment then fails.
            if (obj == null)  // Need to add a branch
            {
              try {
                oc1 = new BusinessObject (attr.getTypeName());
                                }
                                catch (BusObjSpecNameNotFoundException e) {
                                  throw new CollaborationException("AttributeException", e.getMessage());
                }
              try {
                if (subscriptionNo == SUBSCRIPT_NONE) {
                  oc.setAttrValue(value_s, oc1);
                }
                else {
                  oc.setAttrValue(value_s, subscriptionNo, oc1);
                }
              }
              catch (CxObjectNoSuchAttributeException a) {
                throw new CollaborationException("AttributeException", a.getMessage());
              }
              catch (CxObjectInvalidAttrException a) {
                throw new CollaborationException("AttributeException", a.getMessage());
              }
            }
             else if (attr.isMultipleCard() == true) {
                if( !(obj instanceof CxObjectContainer) ||  subscriptionNo == SUBSCRIPT_NONE) {
                   throw new CollaborationException("AttributeException", CxContext.msgs.generateMsg(11047, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
                }
                Object obj1;
                try {
                    obj1 = oc.getAttrValue(value_s, subscriptionNo);
                  }
                  catch (CxObjectNoSuchAttributeException a) {
                    throw new CollaborationException("AttributeException", a.getMessage());
                  }
                if (obj1 == null) { // Need to add a branch
                                    try {
                                            oc1 = new BusinessObject (attr.getTypeName());
                                    }
                                    catch (BusObjSpecNameNotFoundException e) {
                                      throw new CollaborationException("AttributeException", e.getMessage());
                    }
                                    try {
                                      oc.setAttrValue(value_s, subscriptionNo, oc1);
                    }
                    catch (CxObjectNoSuchAttributeException a) {
                                      throw new CollaborationException("AttributeException", a.getMessage());
                    }
                    catch (CxObjectInvalidAttrException a) {
                                      throw new CollaborationException("AttributeException", a.getMessage());
                    }
                }
              else { oc1 = (BusinessObject) obj1; }
              }
            else {
                // A single-cardinality subobject must hold a BusinessObject; any other stored
                // value stops the walk with 11047.
                if (!( obj instanceof BusinessObject )) {
                   throw new CollaborationException("AttributeException", CxContext.msgs.generateMsg(11047, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
                }
                oc1 = (BusinessObject)obj;
            }
        // Every subobject walked through, new or existing, is given this object's locale. A path
        // write therefore also changes the locale of existing intermediate subobjects.
        oc1.setLocale(this.getLocale());
                // The verb goes only on the subobject named by the last segment; intermediate
                // subobjects keep their own verbs.
                if(setVerb && !bon.hasMoreTokens())
                {
          try {
            // Only setVerbWithCreate passes setVerb as true, and it always passes a String here.
            oc1.setVerb((String) value);
          }
                              catch (BusObjInvalidVerbException a) {
            throw new CollaborationException("AttributeException", a.getExceptionObject());
          }
                }
                // The next segment is resolved against this subobject.
                oc = oc1;
        }
            else
            {
              // Last element of a plain set: assign the value directly
              try {
                // Reached only for the last segment of a plain set that names a subobject
                // attribute. setWithCreate(BusObj) and setWithCreate(BusObjArray) pass the
                // unwrapped BusinessObject or container, so that is what gets stored.
                if (subscriptionNo == SUBSCRIPT_NONE) {
                  oc.setAttrValue(value_s, value);
                }
                else {
                  oc.setAttrValue(value_s, subscriptionNo, value);
                }
              }
              catch (CxObjectNoSuchAttributeException a) {
                throw new CollaborationException("AttributeException", a.getMessage());
              }
              catch (CxObjectInvalidAttrException a) {
                throw new CollaborationException("AttributeException", a.getMessage());
              }
            }
        }
        else  // Attribute is not subobject
        {
          // Verbs exist only on subobjects, so a verb path that reaches a scalar raises 11164.
          if(setVerb)
      {
            throw new CollaborationException("AttributeException", CxContext.msgs.generateMsg(11164, CxMsgFormat.XRD_ERROR, identifier));
            }
            // A scalar can only be the last segment; "firstName.x" raises 11047.
            if (bon.hasMoreTokens()) {
                    throw new CollaborationException("AttributeException", CxContext.msgs.generateMsg(11047, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(identifier, name)));
            }
            try {
                // A subscript on a scalar segment was parsed but is not used here, so
                // "firstName[3]" writes firstName itself.
                oc.setAttrValue(value_s, value);
            }
            catch (CxObjectNoSuchAttributeException a) {
                throw new CollaborationException("AttributeException", a.getMessage());
            }
            catch (CxObjectInvalidAttrException a) {
              throw new CollaborationException("AttributeException", a.getMessage());
          }
        }
    }
}


} // end class
