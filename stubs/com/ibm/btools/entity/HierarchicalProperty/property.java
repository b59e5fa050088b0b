// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.HierarchicalProperty;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlObjectVector;

/**
 * A property that may hold several values.
 */
public class property extends XmlEntity
{
	public XmlObject name = new PrimitiveXmlObject();
	public XmlObjectVector<XmlObject> value;
}
