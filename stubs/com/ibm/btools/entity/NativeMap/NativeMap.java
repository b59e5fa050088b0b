// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.NativeMap;

import com.ibm.btools.entity.CWTypeLibrary.mapProperty;
import com.ibm.btools.entity.CWTypeLibrary.state;
import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlObjectVector;

/**
 * A map document; the parts of it that are not named here are kept as read.
 */
public class NativeMap extends XmlEntity
{
	public state ConfigurationState;
	public DLMInfoType DLMInfo = new DLMInfoType();

	public static class DLMInfoType extends XmlEntity
	{
		public XmlObject TraceLevel = new PrimitiveXmlObject();
		public PropertiesType Properties = new PropertiesType();
	}

	public static class PropertiesType extends XmlEntity
	{
		public XmlObjectVector<mapProperty> Property = new XmlObjectVector<mapProperty>(mapProperty.class);
	}
}
