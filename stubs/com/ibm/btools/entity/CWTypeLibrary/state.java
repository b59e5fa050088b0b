// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

import com.ibm.btools.orion.PrimitiveXmlObject;

/**
 * The state of a component: active, inactive, paused or unknown.
 */
public class state extends PrimitiveXmlObject
{
	public state()
	{
	}
}
