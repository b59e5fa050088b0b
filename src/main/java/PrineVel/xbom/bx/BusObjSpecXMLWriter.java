package PrineVel.xbom.bx;

import PrineVel.dom.DOMBuilder;
import PrineVel.dom.DOMException;
import PrineVel.dom.Document;
import PrineVel.dom.Element;
import PrineVel.dom.Namespace;
import PrineVel.xbom.BusObjDocumentException;
import PrineVel.xbom.model.BusObjSchema;
import PrineVel.xbom.model.BusObjSpecAttribute;
import PrineVel.xbom.model.BusObjSpecDefinition;
import PrineVel.xbom.model.BusObjSpecVerb;

import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Writes a BusObjSchema business object definition to XML Schema format
 */
public class BusObjSpecXMLWriter implements BusObjSpecConstants {

	private static final String copyright =
		"(C) Copyright Acme Software 1997, 2003.";

	private final static Namespace m_xml =
		Namespace.getNamespace("xml", "http://www.w3.org/XML/1998/namespace");
	private final static Namespace m_xs =
		Namespace.getNamespace("xs", "http://www.w3.org/2001/XMLSchema");
	private final static Namespace m_bx =
		Namespace.getNamespace(
			"bx",
			"http://www.ibm.com/websphere/valredor/2002/BOSchema");

	// Instance variables
	private final BusObjSchema m_bsDir;
	private Set m_dependencies;
	private Map m_boPrefixes;

	private final DateFormat m_df = DateFormat.getDateTimeInstance();
	private static final String m_timezone =
		Calendar.getInstance().getTimeZone().getDisplayName();
	private static final String m_localeDesc =
		" "
			+ m_timezone
			+ "; "
			+ Locale.getDefault().getDisplayName();

	/**
	 * Creates the BusObjSpecXMLWriter class
	 * 
	 * @param bsDir Business Object schema directory.
	 */
	public BusObjSpecXMLWriter(BusObjSchema bsDir) {
		super();
		m_bsDir = bsDir;
	}

	/**
	 * Serializes the business object by its name to a <code>java.io.Writer</code> class.
	 * 
	 * @param objName Name of business object to serialize
	 * @param w Writer class destination for xml file
	 * @exception IOException Stream error
	 * @exception DOMException DOM parse error
	 */
	public void write(String objName, Writer w)
		throws IOException, DOMException, BusObjDocumentException {
		write(objName, w, false, Document.DEFAULT_INDENT, false);
	}

	/**
	 * Serializes the business object by its name to a <code>java.io.Writer</code> class.
	 * 
	 * @param objName Name of business object to serialize
	 * @param w Writer class destination for xml file
	 * @param useIndent flag passed on to the document serialization
	 * @param ignoreMissing flag passed on to the dependency lookup
	 * @exception IOException Stream error
	 * @exception DOMException DOM parse error
	 */
	public void write(
		final String objName,
		final Writer w,
		final boolean useIndent,
		final boolean ignoreMissing)
		throws IOException, DOMException, BusObjDocumentException {
		write(objName, w, useIndent, Document.DEFAULT_INDENT, ignoreMissing);
	}

	/**
	 * Serializes the business object by its name to a <code>java.io.Writer</code> class.
	 * 
	 * @param objName Name of business object to serialize
	 * @param w Writer class destination for xml file
	 * @param useIndent flag passed on to the document serialization
	 * @exception IOException Stream error
	 * @exception DOMException DOM parse error
	 */
	public void write(final String objName, final Writer w, final boolean useIndent)
		throws IOException, DOMException, BusObjDocumentException {
		write(objName, w, useIndent, Document.DEFAULT_INDENT, false);
	}

	/**
	 * Serializes the business object by its name to a <code>java.io.Writer</code> class.
	 * The indentation is always 2.
	 * 
	 * @param objName Name of business object to serialize
	 * @param w Writer class destination for xml file
	 * @param useIndent flag passed on to the document serialization
	 * @param indent ignored
	 * @exception IOException Stream error
	 * @exception DOMException DOM parse error
	 */
	public void write(
		final String objName,
		final Writer w,
		final boolean useIndent,
		final int indent)
		throws IOException, DOMException, BusObjDocumentException {
		// The indent argument is not forwarded; output always uses an indent of 2.
		write(objName, w, useIndent, Document.DEFAULT_INDENT, false);
	}

	/**
	 * Serializes the business object by its name to a <code>java.io.Writer</code> class.
	 * 
	 * @param objName Name of business object to serialize
	 * @param writer Writer class destination for xml file
	 * @param useIndent flag passed on to the document serialization
	 * @param indent number of spaces to indent for serialization
	 * @param ignoreMissing flag passed on to the dependency lookup
	 * @exception IOException Stream error
	 * @exception DOMException DOM parse error
	 */
	private void write(
		final String objName,
		final Writer writer,
		final boolean useIndent,
		final int indent,
		final boolean ignoreMissing)
		throws IOException, DOMException, BusObjDocumentException {
		final DOMBuilder builder = DOMBuilder.getInstance();
		try {
			// Order matters: the dependency set and prefix map must be filled before
			// createRootSchemaElement and setBoChildBusObj read them, and they are rebuilt on
			// every call, so one writer cannot serve two writes at once.
			m_dependencies = m_bsDir.getBusObjDependencies(objName, ignoreMissing);

			m_boPrefixes = m_bsDir.getBusObjPrefixes(m_dependencies);
			final BusObjSpecDefinition boDef =
				m_bsDir.getBusObjSpecDefinition(objName);

			final Document doc = builder.newDocument();
			final Element root = createRootSchemaElement(doc, objName);

			// import business object root elements
			for (Iterator i = boDef.getChildBusObjTypes().iterator();
				i.hasNext();
				setImportSchema(root, (String) i.next()))
			;

			// target element definition for root element
			final Element target = createTargetElement(root, boDef);
			// iterate schema scope attributes
			for (Iterator i = boDef.getAttributes().iterator();
				i.hasNext();
				) {
				final BusObjSpecAttribute attr =
					(BusObjSpecAttribute) i.next();
				if (attr.isBusObj()) {
					setBoChildBusObj(target, boDef, attr);
				} else {
					setBoAttribute(target, boDef, attr);
				}
			}
			doc.serialize(writer, useIndent, indent);
		} finally {
			if (builder != null) {
				// Releases the builder even when lookup or serialization throws, so it is always
				// handed back after each write.
				builder.release();
			}
		}
	}

	private void setImportSchema(final Element elem, final String ref) {
		final Element imp = elem.createElement("import", m_xs);
		elem.addContent(imp);
		imp.setAttribute("namespace", m_bsDir.getBusObjSpecURI(ref));
		// The schema location assumes each child schema is written beside this one as the type
		// name plus .xsd.
		imp.setAttribute("schemaLocation", ref + ".xsd");
	}

	private Element createRootSchemaElement(
		final Document doc,
		final String objName) {
		// The bx namespace is always declared so bx appinfo elements are bound even for objects
		// with no dependencies.
		final Element root = doc.createRootElement("schema", m_xs);

		root.addNamespaceDeclaration(m_bx);

		final String target = m_bsDir.getBusObjSpecURI(objName);

		// xmlns attributes
		final Iterator dependencies = m_dependencies.iterator();
		String prefix;
		// Each dependency gets an xmlns declaration with the prefix from m_boPrefixes, so
		// qualified child type references resolve.
		while (dependencies.hasNext()) {
			final String dependency = (String) dependencies.next();
			prefix = (String) m_boPrefixes.get(dependency);
			root.addNamespaceDeclaration(
				Namespace.getNamespace(prefix, m_bsDir.getBusObjSpecURI(dependency)));
		}

		root.setAttribute("targetNamespace", target);
		root.setAttribute("elementFormDefault", "qualified");

		// add annotation
		final Element documentation =
			root
				.createElement("annotation", m_xs)
				.addContent(
					root.createElement("documentation", m_xs).setText(
						m_df.format(new Date()) + m_localeDesc));
		root.addContent(documentation);

		return root;
	}

	private Element createSimpleTypeElement(
		Element root,
		String name,
		String base) {
		Element simpleType = root.createElement("simpleType", m_xs);
		if (name != null) {
			simpleType.setAttribute("name", name);
		}
		root.addContent(simpleType);

		Element restriction = simpleType.createElement("restriction", m_xs);
		restriction.setAttribute("base", base);
		simpleType.addContent(restriction);

		return restriction;
	}

	private Element createTargetElement(
		final Element root,
		final BusObjSpecDefinition boDef) {
		Element target = root.createElement("element", m_xs);

		target.setAttribute("name", boDef.getName());

		root.addContent(target);
		Element bo_def =
			setAppInfo(
				target,
				"boDefinition",
				null,
				createAppInfoElement(target, boDef.getAppSpecInfo()),
				null,
				null,
				true);
		// Safe to dereference because setAppInfo was called with force set, which always returns a
		// non-null appinfo.
		bo_def.setAttribute("version", boDef.getVersion());

		Element complex = target.createElement("complexType", m_xs);
		target.addContent(complex);

		Element sequence = complex.createElement("sequence", m_xs);
		complex.addContent(sequence);

		// set attributes version and delta
		setElementAttribute(complex, "version", "xs:token", false, "0.0.0");
		setElementAttribute(complex, "delta", "xs:boolean", false, "false");

		// set attribute verb
		Element verb = setElementAttribute(complex, "verb", null, true, null);
		setVerbType(verb, boDef);

		// Returns the sequence, not the element, so the attribute loop in write adds child
		// elements inside the complexType sequence.
		return sequence;
	}

	private Element setElementAttribute(
		final Element elem,
		final String attr,
		final String type,
		final boolean required,
		final String defaultValue) {
		final Element def = elem.createElement("attribute", m_xs);
		def.setAttribute("name", attr);
		elem.addContent(def);
		if (type != null) {
			def.setAttribute("type", type);
		}
		if (required) {
			def.setAttribute("use", "required");
		}
		if (defaultValue != null) {
			def.setAttribute("default", defaultValue);
		}
		return def;
	}

	private void setVerbType(
		final Element verb,
		final BusObjSpecDefinition boDef) {
		// The verb type is anonymous, so a null name leaves off the name attribute.
		final Element type = createSimpleTypeElement(verb, null, "xs:NMTOKEN");

		for (Iterator i = boDef.getVerbs().iterator();
			i.hasNext();
			) {
			final Element value = type.createElement("enumeration", m_xs);
			type.addContent(value);
			final BusObjSpecVerb boVerb = (BusObjSpecVerb) i.next();

			value.setAttribute("value", boVerb.getName());
			setAppInfo(
				value,
				"boVerb",
				null,
				createAppInfoElement(verb, boVerb.getAppSpecInfo()),
				null,
				null,
				false);
		}
	}

	private void setBoAttribute(
		final Element target,
		final BusObjSpecDefinition boDef,
		final BusObjSpecAttribute boAttr) {
		final Element elem = target.createElement("element", m_xs);
		elem.setAttribute("name", boAttr.getName());
		target.addContent(elem);
		final Element appSpecInfo =
			createAppInfoElement(elem, boAttr.getAppSpecInfo());
		final Element attrSpecInfo =
			createBoAttributeElement(elem, boAttr);
		setAppInfo(
			elem,
			"boAttribute",
			boAttr.getComments(),
			appSpecInfo,
			attrSpecInfo,
			null,
			false);

		// ObjectEventId is always typed as a plain xs:string, bypassing the type id and any
		// maxLength restriction.
		if ("ObjectEventId".equals(boAttr.getName())) {
			elem.setAttribute("type", "xs:string");
		} else {
			setBoAttributeType(
				elem,
				boAttr.getTypeId(), Integer.toString(boAttr.getMaxLength()));
		}

		final String defaultValue = boAttr.getDefaultValue();
		if (defaultValue != null) {
			elem.setAttribute("default", defaultValue);
		}
		if (!boAttr.isRequired()) {
			// Optional attributes are marked with minOccurs 0; required ones rely on the schema
			// default of exactly one.
			elem.setAttribute("minOccurs", "0");
		}
	}

	public void setBoChildBusObj(
		Element target,
		BusObjSpecDefinition boDef,
		BusObjSpecAttribute boAttr) {
		final Element elem = target.createElement("element", m_xs);
		elem.setAttribute("name", boAttr.getName());
		target.addContent(elem);
		final Element appSpecInfo =
			createAppInfoElement(elem, boAttr.getAppSpecInfo());
		final Element attrSpecInfo =
			createBoAttributeElement(elem, boAttr);
		final Element dataSpecInfo =
			createBoChildInfoElement(elem, boAttr);
		setAppInfo(
			elem,
			"boAttribute",
			boAttr.getComments(),
			appSpecInfo,
			attrSpecInfo,
			dataSpecInfo,
			false);
		if (!boAttr.isRequired()) {
			elem.setAttribute("minOccurs", "0");
		}

		// set child object type
		final String name = boAttr.getTypeDesc();
		// The child type is referenced as prefix:name using the prefix declared on the root for
		// that dependency; a type missing from the prefix map yields a "null:" prefix.
		setBoChildType(
			elem,
			(String) m_boPrefixes.get(name)
				+ ":"
				+ name,
			boAttr.isMulitpleCardinality());
	}

	private Element setAppInfo(
		final Element elem,
		final String info,
		final String comments,
		final Element spec,
		final Element attr,
		final Element data,
		final boolean force) {
		final boolean hasElementDetails =
			(spec != null) || (attr != null) || (data != null);
		final boolean hasComments = comments != null;

		// An annotation is emitted only when there are comments, details or force is set; force
		// makes the boDefinition appinfo exist even when empty so the caller can attach the
		// version to it.
		if (hasElementDetails || hasComments || force) {
			// append annotation
			final Element annotation = elem.createElement("annotation", m_xs);
			elem.addContent(annotation);

			if (hasComments) {
				annotation.addContent(
					annotation.createElement("documentation", m_xs).setText(
						comments));
			}

			// create custom element appinfo
			Element appinfo = null;
			if (hasElementDetails || force) {
				appinfo = annotation.createElement(info, m_bx);
				if (spec != null) {
					appinfo.addContent(spec);
				}
				if (attr != null) {
					appinfo.addContent(attr);
				}
				if (data != null) {
					appinfo.addContent(data);
				}
				annotation.addContent(
					annotation.createElement("appinfo", m_xs).addContent(appinfo));
			}

			// Returns null when only comments were present, since no appinfo element was built in
			// that case.
			return appinfo;
		} else {
			return null;
		}
	}

	private Element createAppInfoElement(
		final Element elem,
		final String spec) {
		// Both null and empty text count as no application info, so no element is produced.
		if ((spec != null) && (spec.length() != 0)) {
			final Element appInfo =
				elem.createElement("appSpecificInfo", m_bx);
			appInfo.setText(spec);
			return appInfo;
		} else {
			return null;
		}
	}

	private Element createBoAttributeElement(
		final Element element,
		final BusObjSpecAttribute attr) {
		// An attributeInfo element is produced only if at least one of text type, key or foreign
		// key applies; otherwise null keeps it out of the appinfo.
		if ((attr.isTextEx()) || (attr.isKey()) || (attr.isForeignKey())) {
			final Element attrSpec =
				element.createElement("attributeInfo", m_bx);
			if (attr.isTextEx()) {
				attrSpec.setAttribute("textType", attr.getTypeDesc());
			}
			if (attr.isKey()) {
				attrSpec.setAttribute("isKey", "true");
			}
			if (attr.isForeignKey()) {
				attrSpec.setAttribute("isForeignKey", "true");
			}
			return attrSpec;
		} else {
			return null;
		}
	}

	private Element createBoChildInfoElement(
		final Element element,
		final BusObjSpecAttribute attr) {
		String info;
		final Element boInfo =
			element.createElement("childObjectInfo", m_bx);

		boInfo.setAttribute("version", attr.getChildBOVersion());
		info = attr.getRelationship();
		// Containment is the implied relationship and is left out; any other value, including
		// null, is passed to setAttribute.
		if (!"Containment".equals(info)) {
			boInfo.setAttribute("relationship", info);
		}
		if (attr.isRequiredServerBound()) {
			boInfo.setAttribute("isRequiredServerBound", "true");
		}

		return boInfo;
	}
	
	private void setBoAttributeType(final Element elem, final int type, final String size) {
		String typeDecl = "xs:string";

		// set attribute type; any other type id stays a string
		switch (type) {
			case 1:
				typeDecl = "xs:boolean";
				break;
			case 2:
				typeDecl = "xs:int";
				break;
			case 3:
				typeDecl = "xs:float";
				break;
			case 4:
				typeDecl = "xs:double";
				break;
			default:
				break;
		}

		// Only strings get an anonymous simpleType with maxLength; for example a string attribute
		// with max length 40 yields restriction base xs:string with maxLength value 40, while
		// numeric and boolean types are set directly as the type attribute.
		if ("xs:string".equals(typeDecl) && size != null) {
			final Element type_ = createSimpleTypeElement(elem, null, typeDecl);
			final Element maxLength = type_.createElement("maxLength", m_xs);
			maxLength.setAttribute("value", size);
			type_.addContent(maxLength);
		} else {
			elem.setAttribute("type", typeDecl);
		}
	}

	private void setBoChildType(
		final Element node,
		final String ref,
		boolean max) {
		// complex type
		Element complex = node.createElement("complexType", m_xs);
		node.addContent(complex);

		// sequence
		Element seq = complex.createElement("sequence", m_xs);
		complex.addContent(seq);

		// referenced child element
		final Element elem = seq.createElement("element", m_xs);
		elem.setAttribute("ref", ref);
		// Multiple cardinality allows unbounded child occurrences and adds an optional size
		// attribute defaulting to 1.
		if (max) {
			elem.setAttribute("maxOccurs", "unbounded");
		}
		seq.addContent(elem);

		// size attributes
		if (max) {
			setElementAttribute(complex, "size", "xs:positiveInteger", false, "1");
		}
	}

	private void setBoChildIndex(
		final Element node,
		final String selector,
		final String name) {
		final Element unique = node.createElement("unique", m_xs);
		unique.setAttribute("name", name);
		node.addContent(unique);

		final Element filedSelector = unique.createElement("selector", m_xs);
		filedSelector.setAttribute("xpath", selector);
		unique.addContent(filedSelector);

		final Element field = unique.createElement("field", m_xs);
		// Uniqueness is enforced on the index attribute of the nodes matched by the selector path.
		field.setAttribute("xpath", "@index");
		unique.addContent(field);
	}
}
