// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

public class Schema
{
	public static final NameSpace targetNamespace = NameSpace.value;
}
