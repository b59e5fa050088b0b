// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.ObjectProperties;

import com.ibm.btools.entity.CWTypeLibrary.property;
import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlObjectVector;

public class object extends XmlEntity
{
	public XmlObject name = new PrimitiveXmlObject();
	public XmlObject type = new PrimitiveXmlObject();
	public XmlObjectVector<property> property = new XmlObjectVector<property>(property.class);
}
