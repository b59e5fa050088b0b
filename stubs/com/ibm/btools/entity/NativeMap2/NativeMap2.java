// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.NativeMap2;

import com.ibm.btools.entity.NativeMap.NativeMap;

/**
 * A map document of the later structure version.
 */
public class NativeMap2 extends NativeMap
{
	public NativeMap2()
	{
	}
}
