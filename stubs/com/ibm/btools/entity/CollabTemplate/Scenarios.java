// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CollabTemplate;

import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObjectVector;

public class Scenarios extends XmlEntity
{
	public XmlObjectVector<Scenario> Scenario = new XmlObjectVector<Scenario>(Scenario.class);
}
