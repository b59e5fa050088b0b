// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

public class resourceAllocation extends XmlEntity
{
	public XmlObject className = new PrimitiveXmlObject();
	public XmlObject tag = new PrimitiveXmlObject();
	public XmlObject minimum = new PrimitiveXmlObject();
	public XmlObject maximum = new PrimitiveXmlObject();
}
