// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Relationship;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

/**
 * A key attribute of a role and the column that holds it.
 */
public class attribute extends XmlEntity
{
	public XmlObject name = new PrimitiveXmlObject();
	public XmlObject isKey = new PrimitiveXmlObject();
	public ColumnType column = new ColumnType();

	public static class ColumnType extends XmlEntity
	{
		public XmlObject name = new PrimitiveXmlObject();
		public DataType data;
	}

	public static class DataType extends XmlEntity
	{
		public XmlObject type = new PrimitiveXmlObject();
		public XmlObject length = new PrimitiveXmlObject();
	}
}
