// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

import com.ibm.btools.orion.PrimitiveXmlObject;

public class shortNameElement extends PrimitiveXmlObject
{
	public shortNameElement()
	{
	}
}
