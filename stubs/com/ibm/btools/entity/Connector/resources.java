// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Connector;

import com.ibm.btools.entity.CWTypeLibrary.resource;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObjectVector;

public class resources extends XmlEntity
{
	public XmlObjectVector<resource> resource = new XmlObjectVector<resource>(resource.class);
}
