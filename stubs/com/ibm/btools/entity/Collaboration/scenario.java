// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Collaboration;

import com.ibm.btools.entity.CWTypeLibrary.propertySet;
import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlObjectVector;

public class scenario extends XmlEntity
{
	public XmlObject name = new PrimitiveXmlObject();
	public XmlObject version = new PrimitiveXmlObject();
	public XmlObject description = new PrimitiveXmlObject();
	public XmlObject content;
	public XmlObjectVector<propertySet> propertySet = new XmlObjectVector<propertySet>(propertySet.class);
}
