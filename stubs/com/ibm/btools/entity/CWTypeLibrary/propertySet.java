// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlObjectVector;

/**
 * A named set of simple properties.
 */
public class propertySet extends XmlEntity
{
	public XmlObject name = new PrimitiveXmlObject();
	public XmlObjectVector<simpleProperty> property = new XmlObjectVector<simpleProperty>(simpleProperty.class);
}
