// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Benchmark;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlObjectVector;

public class businessObject extends XmlEntity
{
	public XmlObject name = new PrimitiveXmlObject();
	public XmlObject size = new PrimitiveXmlObject();
	public XmlObject collaborationName = new PrimitiveXmlObject();
	public XmlObject portName = new PrimitiveXmlObject();
	public XmlObjectVector<benchVerb> boverbs = new XmlObjectVector<benchVerb>(benchVerb.class);

	public void setBusinessObject(String[] verbs, String size, String collaborationName, String portName, String name)
	{
		for (int i = 0; i < verbs.length; i++)
		{
			benchVerb v = new benchVerb();
			v.setValue(verbs[i]);
			boverbs.add(v);
		}
		((XmlEntity) this.size).setValue(size);
		((XmlEntity) this.collaborationName).setValue(collaborationName);
		((XmlEntity) this.portName).setValue(portName);
		((XmlEntity) this.name).setValue(name);
	}
}
