// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlObjectVector;

/**
 * A resource pool and its allocations.
 */
public class resource extends XmlEntity
{
	public XmlObject name = new PrimitiveXmlObject();
	public XmlObject count = new PrimitiveXmlObject();
	public XmlObjectVector<resourceAllocation> allocation = new XmlObjectVector<resourceAllocation>(resourceAllocation.class);
}
