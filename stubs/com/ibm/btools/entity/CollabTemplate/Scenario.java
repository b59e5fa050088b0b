// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CollabTemplate;

import com.ibm.btools.orion.Attribute;
import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

public class Scenario extends XmlEntity
{
	public Attribute Name = new Attribute();
	public Attribute Version = new Attribute();
	public XmlObject Desc = new PrimitiveXmlObject();
}
