// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Collaboration;

import com.ibm.btools.entity.CWTypeLibrary.configuration;
import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlObject;

public class collaborationConfig extends configuration
{
	public XmlObject description;
	public XmlObject fromTemplate = new PrimitiveXmlObject();
	public XmlObject parentVersion = new PrimitiveXmlObject();
	public XmlObject traceLevel = new PrimitiveXmlObject();
	public XmlObject collaborationTraceLevel = new PrimitiveXmlObject();
	public XmlObject maxTranLevel = new PrimitiveXmlObject();
	public XmlObject effectiveTranLevel = new PrimitiveXmlObject();
	public XmlObject messageRecipient;
}
