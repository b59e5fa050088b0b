// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.ConfigFile;

import com.ibm.btools.orion.XmlEntity;

/**
 * A configuration file, kept as read (its ServerConfig sections).
 */
public class ContainerConfig extends XmlEntity
{
	public ContainerConfig()
	{
	}
}
