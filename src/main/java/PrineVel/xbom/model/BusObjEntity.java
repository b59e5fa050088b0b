/*
 * Base for named model objects: keeps a name fixed at construction and lets subclasses turn empty
 * strings into null.
 */
package PrineVel.xbom.model;

public class BusObjEntity {
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	private final String m_name;

	public BusObjEntity(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	protected String getNullable(String value) {
		return "".equals(value) ? null : value;
	}
}
