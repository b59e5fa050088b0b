// Stands in for the outside entity library (com.ibm.btools.orion), which no registry serves.
package com.ibm.btools.orion;

/**
 * An element that holds a text value only.
 */
public class PrimitiveXmlObject extends XmlEntity
{
	public PrimitiveXmlObject()
	{
	}
}
