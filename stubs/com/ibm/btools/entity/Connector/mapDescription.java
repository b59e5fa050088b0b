// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Connector;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

public class mapDescription extends XmlEntity
{
	public XmlObject name = new PrimitiveXmlObject();
	public XmlObject value = new PrimitiveXmlObject();
	public XmlObject description = new PrimitiveXmlObject();
}
