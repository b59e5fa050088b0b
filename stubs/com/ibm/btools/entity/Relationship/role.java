// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Relationship;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlObjectVector;

/**
 * A role of a relationship: its business object and key attributes.
 */
public class role extends XmlEntity
{
	public XmlObject name = new PrimitiveXmlObject();
	public XmlObject businessObject = new PrimitiveXmlObject();
	public XmlObjectVector<attribute> attribute = new XmlObjectVector<attribute>(attribute.class);
}
