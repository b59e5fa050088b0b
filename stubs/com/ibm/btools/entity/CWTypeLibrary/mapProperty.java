// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlObjectVector;

/**
 * A property of a map and its attributes.
 */
public class mapProperty extends XmlEntity
{
	public XmlObject Name = new PrimitiveXmlObject();
	public AttributesType Attributes = new AttributesType();

	public static class AttributesType extends XmlEntity
	{
		public XmlObjectVector<PropAttribute> Attribute = new XmlObjectVector<PropAttribute>(PropAttribute.class);
	}
}
