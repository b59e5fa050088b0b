package PrineVel;

import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;

import java.util.Enumeration;

/**
 * A named, cloneable object whose attribute values are accessed
 * by name or by index, as defined by its <CODE>CxObjectSpec</CODE>.
 */

public interface CxObject extends CxNamedEntity, Cloneable
{
    /**
     * copyright
     */
	static final String copyright =
		"(C) Copyright Sample Vendor 1997, 2003."; //$NON-NLS-1$

	/**
     * Returns the spec of the object.
	 * @return spec corresponding to the object
	 */
	public CxObjectSpec getSpecFor();

	/**
	 * Get a attribute value given its name.
	 * @param name attr name
	 * @return attr value
	 */
	public Object getAttrValue(String name) throws CxObjectNoSuchAttributeException;

	/**
	 * Get a attribute value given its index.
	 * @param i attr index
	 * @return attr value
	 */
	public Object getAttrValue(int i) throws CxObjectNoSuchAttributeException;

	/**
	 * Gets the static definition of an attribute, i.e., spec, given
	 * its name.
	 * @param name attr name
	 * @return attr type
	 */
	public CxObjectAttr getAttrType(String name) throws CxObjectNoSuchAttributeException;

	/**
	 * Gets the static definition of an attribute, i.e., spec, given
	 * its index.
	 * @param i attr index
	 * @return attr type
	 */
	public CxObjectAttr getAttrType(int i) throws CxObjectNoSuchAttributeException;

	/**
	 * Sets the value of an attribute given its name.
	 * @param name attr name
	 * @param value attr value
	 */
	public void setAttrValue(String name, Object value)
		throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException;

	/**
	 * Sets the value of an attribute given its index.
	 * @param i attr index
	 * @param value attr value
	 */
	public void setAttrValue(int i, Object value)
		throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException;

	/**
	 * Sets the values of the object's attributes from an array.
	 * @param values array for attribute values
	 */
	public void setAttrValues(Object[] values) throws CxObjectInvalidAttrException;

	/**
	 * Sets the default values of an object's attributes.
	 */
	public void setDefaultAttrValues();

	/**
	 * Gets the default value of an attribute given its index.
	 * @param i attr index
	 * @return default attr value
	 */
	public String getDefaultAttrValue(int i) throws CxObjectNoSuchAttributeException;

	/**
	 * Gets the default value of an attribute given its name.
	 * @param name attr name
	 * @return default attr value
	 */
	public String getDefaultAttrValue(String name) throws CxObjectNoSuchAttributeException;

	/**
	 * Tests whether the attribute given its name is blank.
	 * @param name attr name
	 * @return true, if blank
	 */
	public boolean isBlank(String name);

	/**
	 * Tests whether the attribute given its index is blank.
	 * @param i attr index
	 * @return true if blank
	 */
	public boolean isBlank(int i);

	/**
	 * Test the attribute for the value "ignore".
	 * @param attrValue attr value
	 * @return true if set to ignore
	 */
	public boolean isIgnore(String attrValue);

	/**
	 * Test the attribute for the value "ignore".
	 * @param i attr index
	 * @return true if set to ignore
	 */
	public boolean isIgnore(int i);

	/**
	 * Returns number of attributes in spec.
	 * @return atttribute count
	 */
	public int getAttrCount();

    /**
     * Gets attribute values of the object.
     * @return an Enumeration of attribute values
     */
    public Enumeration getAttrValueList();

    /**
     * Compares this <CODE>CxObject</CODE> with another object.
     * @param other Object against which to compare this <CODE>CxObject</CODE>
     * @return true if two objects match, false otherwise
     */
    public boolean equals(Object other);

    /**
     * Tests whether of the same type as another object.
     * @param other CxObject against which to compare this <CODE>CxObject</CODE>
     * @return true if two objects are of same kind
     */
    public boolean sameKind(CxObject other);

    /**
     * Returns object in string form for purposes of tracing.
     * @return string version of object
     */
    public String dump();

    /**
     * Fills string with object info for purposes of tracing.
     */
    public void dump(CxStringBuffer string);

    /**
     * Makes new list of attribute object values.
     * @return copy of the attribute values
     */
    public Object cloneValues();

    /**
     * Returns a copy of the object.
     * @return copy of object
     */
    public Object clone();

    /**
     * Gets parent of object.
     * @return parent of object
     */
    public CxObject getParent();
}
