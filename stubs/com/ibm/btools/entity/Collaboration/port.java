// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Collaboration;

import com.ibm.btools.entity.CWTypeLibrary.propertySet;
import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlObjectVector;

/**
 * A port of a collaboration, bound to a business object.
 */
public class port extends XmlEntity
{
	public XmlObject name = new PrimitiveXmlObject();
	public XmlObject busObjType = new PrimitiveXmlObject();
	public XmlObject connectorName = new PrimitiveXmlObject();
	public XmlObject isRequired = new PrimitiveXmlObject();
	public XmlObject isConfigured = new PrimitiveXmlObject();
	public XmlObject bindingRule = new PrimitiveXmlObject();
	public XmlObject remotePort = new PrimitiveXmlObject();
	public XmlObjectVector<mapInfo> associatedMap = new XmlObjectVector<mapInfo>(mapInfo.class);
	public XmlObjectVector<verb> verb = new XmlObjectVector<verb>(verb.class);
	public XmlObjectVector<scenario> scenario = new XmlObjectVector<scenario>(scenario.class);
	public XmlObjectVector<propertySet> propertySet;
}
