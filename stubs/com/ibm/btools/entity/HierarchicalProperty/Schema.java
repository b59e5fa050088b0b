// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.HierarchicalProperty;

import com.ibm.btools.entity.CWTypeLibrary.NameSpace;

public class Schema
{
	public static final NameSpace targetNamespace = new NameSpace("tns", "urn:entity:HierarchicalProperty");
}
