/*
 * Holds one business object definition: its version, app-specific info, attributes and verbs. Each
 * attribute is stored twice: by ordinal position for ordered iteration and by name for lookup. An
 * attribute whose type is a business object adds that type name to the child set, which the
 * schema's dependency walk reads. Verbs are kept by name, and lookups by name or position throw
 * when nothing matches.
 */
package PrineVel.xbom.model;

import PrineVel.xbom.BusObjSpecAttributeNotFoundException;
import PrineVel.xbom.BusObjSpecVerbNotFoundException;

import java.util.Collection;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class BusObjSpecDefinition extends BusObjEntity {
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	private String m_version;

	// appspecificinfo
	private String m_appSpecInfo;

	private TreeMap m_attributes = new TreeMap();

	private TreeMap m_attributeMap = new TreeMap();

	private TreeMap m_verbs = new TreeMap();

	private TreeSet m_children = new TreeSet();

	/**
	 * Counts the attributes accepted so far and also serves as the next position for add.
	 */
	private int m_size;

	public BusObjSpecDefinition(String name, String version, String appSpecInfo) {
		super(name);

		m_appSpecInfo = appSpecInfo == null ? "" : appSpecInfo;
		m_version = version;
	}

	public String getAppSpecInfo() {
		return m_appSpecInfo;
	}

	public String getVersion() {
		return m_version;
	}

	public int size() {
		return m_size;
	}

	public void put(int ordinalPosition, BusObjSpecAttribute attribute) {
		String attributeName = attribute.getName();

		// IGNORE DUPLICATE ATTRIBUTES...
		if (!m_attributeMap.keySet().contains(attributeName)) {
			// BUILD DEPENDENCY TREE...
			if (attribute.isBusObj()) {
				m_children.add(attribute.getTypeDesc());
			}

			attribute.setOrdinalPosition(ordinalPosition);

			// Keyed by Integer, so getAttributes returns attributes in ascending position order
			// rather than in insertion order.
			m_attributes.put(new Integer(ordinalPosition), attribute);
			m_attributeMap.put(attributeName, attribute);

			m_size++;
		}
	}

	public void add(BusObjSpecAttribute attribute) {
		// Appends at the next free position: with three attributes accepted, the new one goes to
		// position 3. A duplicate name is dropped and leaves the count unchanged.
		put(m_size, attribute);
	}
	
	public void add(BusObjSpecVerb verb) {
		// A verb with an existing name replaces the earlier one, whereas a duplicate attribute
		// name is ignored.
		m_verbs.put(verb.getName(), verb);
	}

	public Collection getAttributes() {
		return m_attributes.values();
	}

	public Collection getVerbs() {
		return m_verbs.values();
	}

	public boolean hasAttribute(String name) {
		return m_attributeMap.keySet().contains(name);
	}

	public boolean hasVerb(String verbName) {
		return m_verbs.keySet().contains(verbName);
	}

	public BusObjSpecAttribute getAttribute(String name)
			throws BusObjSpecAttributeNotFoundException {
		BusObjSpecAttribute attribute = (BusObjSpecAttribute) m_attributeMap
				.get(name);
		
		if (attribute == null) {
			throw new BusObjSpecAttributeNotFoundException(name);
		}
		
		return attribute;
	}

	public BusObjSpecAttribute getAttribute(int ordinalPosition)
			throws BusObjSpecAttributeNotFoundException {
		BusObjSpecAttribute attribute = (BusObjSpecAttribute) m_attributes
				.get(new Integer(ordinalPosition));

		if (attribute == null) {
			throw new BusObjSpecAttributeNotFoundException(
					"Invalid ordinal position: " + ordinalPosition);
		}

		return attribute;
	}

	public BusObjSpecVerb getVerb(String verbName)
			throws BusObjSpecVerbNotFoundException {
		BusObjSpecVerb verb = (BusObjSpecVerb)m_verbs.get(verbName);
		
		if (verb == null) {
			throw new BusObjSpecVerbNotFoundException(verbName);
		}
		
		return verb;		
	}

	public Set getChildBusObjTypes() {
		// Returns the live set, so later put calls keep adding to what callers hold.
		return m_children;
	}
}
