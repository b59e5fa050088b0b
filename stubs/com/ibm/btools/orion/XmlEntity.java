// Stands in for the outside entity library (com.ibm.btools.orion), which no registry serves.
package com.ibm.btools.orion;

import java.util.Hashtable;
import java.util.Vector;

/**
 * An XML element: its name, its text value, and the attributes and child elements that no field
 * of its class holds, kept in document order so that a document reads back as it was written.
 */
public class XmlEntity extends XmlObject
{
	/** element name as read, with its prefix; null until set or read */
	String m_name;

	/** text value; null when unset */
	String m_value;

	/** attributes that no field holds, as String[] {name, value} */
	Vector m_attributes = new Vector();

	/** child elements that no field holds, as XmlEntity */
	Vector m_content = new Vector();

	/** namespace declarations in scope where this element was read, prefix to URI */
	Hashtable m_scope;

	public XmlEntity()
	{
	}

	/**
	 * Sets the element name used when this entity is the root of a document.
	 */
	public void setName(String name)
	{
		m_name = name;
	}

	public String getValue()
	{
		return m_value;
	}

	public void setValue(String value)
	{
		m_value = value;
	}

	public void setElementValue(String value)
	{
		setValue(value);
	}

	/**
	 * An unset or empty value reads as 0.
	 */
	public int getIntValue()
	{
		if (m_value == null || m_value.trim().length() == 0)
			return 0;
		return Integer.parseInt(m_value.trim());
	}

	public void setIntValue(int value)
	{
		m_value = Integer.toString(value);
	}

	public boolean getBoolValue()
	{
		return m_value != null && Boolean.valueOf(m_value.trim()).booleanValue();
	}

	public void setBoolValue(boolean value)
	{
		m_value = String.valueOf(value);
	}

	public static String getMyValue(XmlEntity entity)
	{
		return entity == null ? null : entity.getValue();
	}
}
