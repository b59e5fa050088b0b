// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.Benchmark;

import com.ibm.btools.orion.PrimitiveXmlObject;

public class benchVerb extends PrimitiveXmlObject
{
	public benchVerb()
	{
	}
}
