// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Benchmark;

import com.ibm.btools.entity.CWTypeLibrary.propertySet;
import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlObjectVector;
import java.util.Vector;

/**
 * A component taking part in a benchmark, named by its property set.
 */
public class benchComponent extends propertySet
{
	public XmlObject type = new PrimitiveXmlObject();
	public XmlObjectVector<businessObject> benchBusinessObjects = new XmlObjectVector<businessObject>(businessObject.class);

	public void setBenchComponent(String type, String name, Vector properties)
	{
		((XmlEntity) this.type).setValue(type);
		((XmlEntity) this.name).setValue(name);
		property.addAll(properties);
	}

	public void setBenchBusinessObject(businessObject element)
	{
		benchBusinessObjects.add(element);
	}
}
