// Stands in for the outside entity library (com.ibm.btools.orion), which no registry serves.
package com.ibm.btools.orion;

import com.ibm.btools.entity.CWTypeLibrary.NameSpace;

/**
 * A value that is written as an XML attribute of its parent element, named by the parent's field.
 */
public class Attribute extends XmlEntity
{
	public Attribute()
	{
	}

	/**
	 * The attribute is written unqualified, whatever namespace its schema gives it.
	 */
	public Attribute(NameSpace nameSpace)
	{
	}
}
