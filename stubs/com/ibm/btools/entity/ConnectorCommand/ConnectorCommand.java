// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.ConnectorCommand;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

/**
 * A command sent to a connector controller.
 */
public class ConnectorCommand extends XmlEntity
{
	public XmlObject Command = new PrimitiveXmlObject();
}
