// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Collaboration;

import com.ibm.btools.entity.CWTypeLibrary.component;
import com.ibm.btools.entity.CWTypeLibrary.propertySet;
import com.ibm.btools.orion.XmlObjectVector;

/**
 * A collaboration: its ports, configuration and properties.
 */
public class Collaboration_2 extends component
{
	public collaborationConfig configuration = new collaborationConfig();
	public XmlObjectVector<port> port = new XmlObjectVector<port>(port.class);
	public XmlObjectVector<propertySet> propertySet;
}
