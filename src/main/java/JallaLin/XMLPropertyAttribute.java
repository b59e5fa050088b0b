/*
 * Turns an element's XML attributes into properties of the processor that met it: each attribute
 * value goes to the parent's setProperty under the element's tag name, not the attribute's.
 * getInstance always returns the one static instance, rebinding its parent and name, and close
 * unbinds them.
 */
package JallaLin;

import PrineVel.Exceptions.InterchangeExceptions;

public class XMLPropertyAttribute extends XMLBaseProcessor
{
	/* Class Variables */
	private static final String				copyright = "(C) Copyright Example Software 1997, 2003.";
	private static XMLPropertyAttribute		m_xp = new XMLPropertyAttribute();

		
	/* Member Variables */
				private XMLBaseProcessor	m_parent;
				private String				m_name;
				

	private XMLPropertyAttribute()
	{
		super();
	}
	
	public static XMLPropertyAttribute getInstance(XMLBaseProcessor parent, String name)
	{
		XMLPropertyAttribute xp = m_xp;
		xp.m_parent = parent;
		xp.m_name = name;
		return xp;
	}

	public void setAttribute(String name, String value)
	throws InterchangeExceptions
	{
		if (m_parent != null && m_name != null)
			m_parent.setProperty(m_name, value);
	}

	public void close()
	throws InterchangeExceptions
	{
		m_parent = null;
		m_name = null;
	}
}
