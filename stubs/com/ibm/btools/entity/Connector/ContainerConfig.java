// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Connector;

import com.ibm.btools.orion.XmlEntity;

/**
 * A connector configuration document.
 */
public class ContainerConfig extends XmlEntity
{
	public Connector_2 ConnectorConfig;
}
