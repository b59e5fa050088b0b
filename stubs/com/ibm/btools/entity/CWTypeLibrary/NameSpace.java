// Stands in for the outside entity library (com.ibm.btools.entity), which no registry serves.
package com.ibm.btools.entity.CWTypeLibrary;

/**
 * A namespace prefix and URI.
 */
public class NameSpace
{
	public String m_prefix;
	public String m_uri;

	/** the namespace of this type library */
	public static final NameSpace value = new NameSpace("cw", "urn:entity:CWTypeLibrary");

	public NameSpace(String prefix, String uri)
	{
		m_prefix = prefix;
		m_uri = uri;
	}
}
