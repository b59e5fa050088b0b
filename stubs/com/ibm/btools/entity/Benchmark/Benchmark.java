// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Benchmark;

import com.ibm.btools.entity.CWTypeLibrary.baseComponent;
import com.ibm.btools.entity.CWTypeLibrary.propertySet;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObjectVector;
import java.util.Vector;

/**
 * A benchmark: its configuration, properties and components.
 */
public class Benchmark extends baseComponent
{
	public benchmarkConfig configuration = new benchmarkConfig();
	public propertySet propertySet;
	public XmlObjectVector<benchComponent> component;

	public void setBenchmarkConfig(benchmarkConfig config)
	{
		configuration = config;
	}

	public void setBenchmarkPropertySet(String name, Vector properties)
	{
		propertySet = new propertySet();
		((XmlEntity) propertySet.name).setValue(name);
		propertySet.property.addAll(properties);
	}

	public void setComponentElement(benchComponent element)
	{
		if (component == null)
			initializeArray("component");
		component.add(element);
	}
}
