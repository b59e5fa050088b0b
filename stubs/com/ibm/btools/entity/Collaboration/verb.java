// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Collaboration;

import com.ibm.btools.entity.CWTypeLibrary.string;
import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlObjectVector;

public class verb extends XmlEntity
{
	public XmlObject name = new PrimitiveXmlObject();
	public XmlObject subscribesEvents = new PrimitiveXmlObject();
	public XmlObject scenarioName = new PrimitiveXmlObject();
	public XmlObjectVector<string> appSpecificInfo = new XmlObjectVector<string>(string.class);
}
