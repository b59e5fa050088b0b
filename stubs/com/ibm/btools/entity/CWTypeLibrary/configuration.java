// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

import com.ibm.btools.orion.XmlEntity;

/**
 * The configuration section of a component.
 */
public class configuration extends XmlEntity
{
	public state state = new state();
}
