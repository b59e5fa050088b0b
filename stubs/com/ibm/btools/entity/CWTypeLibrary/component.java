// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

/**
 * A repository component: its name, type and versions.
 */
public class component extends XmlEntity
{
	public XmlObject name = new PrimitiveXmlObject();
	public XmlObject type = new PrimitiveXmlObject();
	public XmlObject version = new PrimitiveXmlObject();
	public XmlObject structureVersion = new PrimitiveXmlObject();

	public String getType()
	{
		return ((XmlEntity) type).getValue();
	}

	public void setType(String value)
	{
		((XmlEntity) type).setValue(value);
	}

	public String getVersion()
	{
		return ((XmlEntity) version).getValue();
	}

	public void setVersion(String value)
	{
		((XmlEntity) version).setValue(value);
	}

	public String getStructureVersion()
	{
		return ((XmlEntity) structureVersion).getValue();
	}

	public void setStructureVersion(String value)
	{
		((XmlEntity) structureVersion).setValue(value);
	}
}
