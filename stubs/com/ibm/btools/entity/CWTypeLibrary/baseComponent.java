// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

import com.ibm.btools.orion.XmlEntity;

/**
 * A component described by a header.
 */
public class baseComponent extends XmlEntity
{
	public header header = new header();

	public void setHeader(String name, String version)
	{
		header.name.setValue(name);
		header.version.setValue(version);
	}
}
