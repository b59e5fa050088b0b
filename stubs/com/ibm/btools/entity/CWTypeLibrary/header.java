// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

import com.ibm.btools.orion.XmlEntity;

public class header extends XmlEntity
{
	public nameElement name = new nameElement();
	public nameElement version = new nameElement();
	public nameElement installID = new nameElement();

	public void setNameElem(String value)
	{
		name.setValue(value);
	}
}
