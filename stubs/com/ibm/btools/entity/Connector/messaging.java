// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Connector;

import com.ibm.btools.entity.CWTypeLibrary.nameElement;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlObjectVector;

/**
 * The messaging section of a connector.
 */
public class messaging extends XmlEntity
{
	public XmlObjectVector<XmlObject> MESSAGING_TYPE = new XmlObjectVector<XmlObject>(nameElement.class);
	public XmlObjectVector<XmlObject> HOST_NAME = new XmlObjectVector<XmlObject>(nameElement.class);
	public XmlObjectVector<XmlObject> PORT = new XmlObjectVector<XmlObject>(nameElement.class);
	public XmlObjectVector<XmlObject> QUEUE_MANAGER = new XmlObjectVector<XmlObject>(nameElement.class);
	public XmlObjectVector<XmlObject> CLIENT_CHANNEL = new XmlObjectVector<XmlObject>(nameElement.class);
}
