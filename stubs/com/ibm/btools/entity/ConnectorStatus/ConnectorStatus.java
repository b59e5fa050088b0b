// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.ConnectorStatus;

import com.ibm.btools.orion.PrimitiveXmlObject;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObject;

/**
 * The status a connector controller returns.
 */
public class ConnectorStatus extends XmlEntity
{
	public XmlObject status = new PrimitiveXmlObject();
}
