// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

/**
 * An attribute of a property set: name, value and description.
 */
public class simpleProperty extends XmlEntity
{
	public XmlObject name = new PrimitiveXmlObject();
	public XmlObject value = new PrimitiveXmlObject();
	public XmlObject description;
	public XmlObject type;

	/**
	 * A null description or type leaves that element out.
	 */
	public void setSimpleProperty(String name, String value, String description, String type)
	{
		((XmlEntity) this.name).setValue(name);
		((XmlEntity) this.value).setValue(value);
		if (description != null)
		{
			this.description = new PrimitiveXmlObject();
			((XmlEntity) this.description).setValue(description);
		}
		if (type != null)
		{
			this.type = new PrimitiveXmlObject();
			((XmlEntity) this.type).setValue(type);
		}
	}
}
