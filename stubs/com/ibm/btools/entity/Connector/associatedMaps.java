// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Connector;

import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObjectVector;

public class associatedMaps extends XmlEntity
{
	public XmlObjectVector<mapDescription> mapDescription = new XmlObjectVector<mapDescription>(mapDescription.class);
}
