// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Collaboration;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

public class mapInfo extends XmlEntity
{
	public XmlObject name = new PrimitiveXmlObject();
	public XmlObject direction = new PrimitiveXmlObject();
}
