// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Benchmark;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

public class benchmarkConfig extends XmlEntity
{
	public XmlObject type = new PrimitiveXmlObject();
	public XmlObject traceLevel = new PrimitiveXmlObject();
	public XmlObject status = new PrimitiveXmlObject();

	public void setBenchmarkConfig(String status, String type, String traceLevel)
	{
		((XmlEntity) this.status).setValue(status);
		((XmlEntity) this.type).setValue(type);
		((XmlEntity) this.traceLevel).setValue(traceLevel);
	}
}
