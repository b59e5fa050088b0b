// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.RepositoryAPI;

import com.ibm.btools.orion.PrimitiveXmlObject;

/**
 * A zip archive carried as Base64 text.
 */
public class zipfile extends PrimitiveXmlObject
{
	public zipfile()
	{
	}

	public zipfile(String content)
	{
		setValue(content);
	}

	/**
	 * The Base64 text of the archive.
	 */
	public String getContent()
	{
		return getValue();
	}
}
