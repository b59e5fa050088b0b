// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

import com.ibm.btools.orion.XmlEntity;

/**
 * The properties section of a component, kept as read (std_properties and user_properties).
 */
public class configProperties extends XmlEntity
{
	public configProperties()
	{
	}
}
