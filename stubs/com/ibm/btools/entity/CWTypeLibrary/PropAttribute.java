// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

public class PropAttribute extends XmlEntity
{
	public XmlObject Name = new PrimitiveXmlObject();
	public XmlObject Type = new PrimitiveXmlObject();
	public XmlObject Value = new PrimitiveXmlObject();
	public XmlObject Desc = new PrimitiveXmlObject();
}
