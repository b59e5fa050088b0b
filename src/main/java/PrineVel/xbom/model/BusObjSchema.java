/*
 * Keeps the business object definitions of one schema in a map keyed by name, and builds namespace
 * URIs from a schema id. Definitions are added and removed by name. Lookups either throw or return
 * null, depending on an ignore flag. The dependency walk collects every child type that can be
 * reached from one definition, level by level. The prefix builder maps a set of names either to
 * themselves or to numbered prefixes, following the schema option or a per-call flag.
 */
package PrineVel.xbom.model;

import PrineVel.xbom.BusObjSpecDefinitionNotFoundException;
import PrineVel.xbom.bx.BusObjSpecConstants;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class BusObjSchema implements BusObjSpecConstants {
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	private final String m_targetNamespacePrefix;

	private final String m_schemaId;

	/**
	 * Sorted by name, so the names come back in ascending order, and adding a definition under an
	 * existing name replaces the earlier one.
	 */
	private final TreeMap m_boSpecs = new TreeMap();

	private boolean m_dynamicBusObjPrefix;

	private boolean m_elementFormQualified = true;

	public BusObjSchema() {
		this(DEFAULT_SCHEMA_ID);
	}

	public BusObjSchema(String schemaId) {
		m_schemaId = schemaId;

		// A null id leaves the base prefix without an id segment; otherwise the id and a trailing
		// slash are appended, so getBusObjSpecURI can append a name directly.
		if (schemaId == null) {
			m_targetNamespacePrefix = "http://www.ibm.com/websphere/valredor/2002/BOSchema/";
		}
		else {
			m_targetNamespacePrefix = new StringBuffer()
					.append("http://www.ibm.com/websphere/valredor/2002/BOSchema/").append(schemaId)
					.append("/").toString();
		}
	}

	public String getTargetNamespacePrefix() {
		return m_targetNamespacePrefix;
	}

	public String getBusObjSpecURI(String name) {
		return new StringBuffer().append(m_targetNamespacePrefix).append(name)
				.toString();
	}

	public boolean getDynamicBusObjPrefixOption() {
		return m_dynamicBusObjPrefix;
	}

	public void setDynamicBusObjPrefixOption(boolean dynamicBusObjPrefix) {
		m_dynamicBusObjPrefix = dynamicBusObjPrefix;
	}

	public boolean getElementFormQualifiedOption() {
		return m_elementFormQualified;
	}

	public void setElementFormQualifiedOption(boolean elementFormQualified) {
		m_elementFormQualified = elementFormQualified;
	}

	public Collection getBusObjSpecDefinitionNames() {
		// This is the map's live key view, so later adds and removes show through it.
		return m_boSpecs.keySet();
	}

	public boolean hasBusObjSpecDefinition(String name) {
		return m_boSpecs.keySet().contains(name);
	}

	public BusObjSpecDefinition getBusObjSpecDefinition(String name)
			throws BusObjSpecDefinitionNotFoundException {
		return getBusObjSpecDefinition(name, false);
	}

	public BusObjSpecDefinition getBusObjSpecDefinition(String name,
			boolean ignore) throws BusObjSpecDefinitionNotFoundException {
		BusObjSpecDefinition boSpec = ((BusObjSpecDefinition) m_boSpecs
				.get(name));

		// With ignore set, a missing name yields null instead of an exception, and callers must
		// check for it.
		if (boSpec == null && !ignore) {
			throw new BusObjSpecDefinitionNotFoundException(name);
		}

		return boSpec;
	}

	public void addBusObjSpecDefinition(BusObjSpecDefinition boSpec) {
		m_boSpecs.put(boSpec.getName(), boSpec);
	}

	public BusObjSpecDefinition removeBusObjSpecDefinition(String boSpecName) {
		return (BusObjSpecDefinition) m_boSpecs.remove(boSpecName);
	}

	public Set getBusObjDependencies(String busObjName)
			throws BusObjSpecDefinitionNotFoundException {
		return getBusObjDependencies(busObjName, false);
	}

	/**
	 * Works breadth-first: each round adds the current level to the result, then gathers those
	 * types' children that are not yet in it, and stops when a round finds nothing new, so cycles
	 * end. Example: if A has child B and B has children A and C, round one adds B, round two adds
	 * A and C, and the result is A, B and C, including the start itself.
	 */
	public Set getBusObjDependencies(String busObjName, boolean ignore)
			throws BusObjSpecDefinitionNotFoundException {
		Set childBusObjTypes;
		TreeSet dependencies = new TreeSet();

		BusObjSpecDefinition boSpec = getBusObjSpecDefinition(busObjName,
				ignore);

		if (boSpec != null) {
			childBusObjTypes = boSpec.getChildBusObjTypes();

			while (!childBusObjTypes.isEmpty()) {
				dependencies.addAll(childBusObjTypes);

				Set nextChildBusObjTypes = new TreeSet();

				for (Iterator i = childBusObjTypes.iterator(); i.hasNext();) {
					BusObjSpecDefinition nextBoSpec = getBusObjSpecDefinition(
							(String) i.next(), ignore);

					// Under ignore, a child type with no definition adds no further children;
					// without ignore the lookup above has already thrown.
					if (nextBoSpec != null) {
						for (Iterator ii = nextBoSpec.getChildBusObjTypes()
								.iterator(); ii.hasNext();) {
							String nextChildBusObjName = (String) ii.next();

							if (!dependencies.contains(nextChildBusObjName)) {
								nextChildBusObjTypes.add(nextChildBusObjName);
							}
						}
					}
				}

				childBusObjTypes = nextChildBusObjTypes;
			}
		}

		return dependencies;
	}

	public Map getBusObjPrefixes(Set boSpecNames) {
		return getBusObjPrefixes(boSpecNames, m_dynamicBusObjPrefix);
	}

	public Map getBusObjPrefixes(Set boSpecNames, boolean dynamicBusObjPrefix) {
		int counter = 0;
		Map namespaces = new HashMap();

		for (Iterator i = boSpecNames.iterator(); i.hasNext();) {
			String boSpecName = (String) i.next();
			// The counter advances once per name in the set's iteration order, so a sorted set of
			// Customer and Order gives bo1 and bo2, while a hash set gives no fixed numbering.
			namespaces.put(boSpecName, dynamicBusObjPrefix ? new StringBuffer()
					.append("bo").append(++counter).toString()
					: boSpecName);
		}

		return namespaces;
	}
}
