// Stands in for the outside entity library (com.ibm.btools.orion), which no registry serves.
package com.ibm.btools.orion;

/**
 * An XmlSerializer that writes names without namespace prefixes and drops namespace declarations.
 */
public class NoNameSpaceXmlSerializer extends XmlSerializer
{
	public NoNameSpaceXmlSerializer()
	{
	}

	protected String outputName(String name)
	{
		return localName(name);
	}

	protected boolean keepAttribute(String name)
	{
		return !name.equals("xmlns") && !name.startsWith("xmlns:");
	}
}
