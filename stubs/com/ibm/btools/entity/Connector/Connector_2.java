// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Connector;

import com.ibm.btools.entity.CWTypeLibrary.baseComponent;
import com.ibm.btools.entity.CWTypeLibrary.configProperties;
import com.ibm.btools.entity.CWTypeLibrary.configuration;
import com.ibm.btools.orion.XmlName;
import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

/**
 * A connector: its supported business objects, resources, maps, sections and properties.
 */
public class Connector_2 extends baseComponent
{
	public XmlObject maxTranLevel = new PrimitiveXmlObject();
	public ConfigurationInfoType ConfigurationInfo;
	public supportedBusinessObjects supportedBusinessObjects;
	public @XmlName("resource") resources resources;
	public associatedMaps associatedMaps;
	public LoggingType LOGGING;
	public TracingType TRACING;
	public messaging MESSAGING;
	public dataHandler DATAHANDLERS;
	public configuration ConfigurationState;
	public configProperties properties;

	public static class ConfigurationInfoType extends XmlEntity
	{
		public XmlObject name = new PrimitiveXmlObject();
		public XmlObject installID;
	}

	public static class LoggingType extends XmlEntity
	{
		public XmlObject MIRROR_LOG_TO_STDOUT = new PrimitiveXmlObject();
	}

	public static class TracingType extends XmlEntity
	{
		public XmlObject MIRROR_TRACE_TO_STDOUT = new PrimitiveXmlObject();
	}
}
