// Stands in for the outside entity library (com.ibm.btools.orion), which no registry serves.
package com.ibm.btools.orion;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Writes an entity tree as an XML document and reads a document back into an entity tree.
 * Reading fills the given entity in place: each element or attribute that names a field of its
 * parent's class replaces that field, and any other one is kept in order with its parent.
 */
public class XmlSerializer
{
	public XmlSerializer()
	{
	}

	public void serialize(IXmlSerializable object, Writer writer)
	{
		XmlEntity root = (XmlEntity) object;
		try
		{
			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			write(root, root.m_name != null ? root.m_name : root.getClass().getSimpleName(), writer, 0, new HashSet());
			writer.write("\n");
			writer.flush();
		}
		catch (IOException e)
		{
			throw new SerializationException("cannot write " + root.getClass().getName(), e);
		}
	}

	public void serialize(IXmlSerializable object, OutputStream stream)
	{
		try
		{
			serialize(object, new OutputStreamWriter(stream, "UTF-8"));
		}
		catch (java.io.UnsupportedEncodingException e)
		{
			throw new SerializationException("UTF-8", e);
		}
	}

	public void deserialize(InputStream stream, IXmlDeserializable object)
	{
		Document doc;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(stream);
		}
		catch (Exception e)
		{
			throw new SerializationException("cannot read " + object.getClass().getName(), e);
		}
		read(doc.getDocumentElement(), (XmlEntity) object, new Hashtable());
	}

	/**
	 * The element or attribute name as written; this serializer keeps prefixes.
	 */
	protected String outputName(String name)
	{
		return name;
	}

	/**
	 * Whether an attribute read from a document is written again; this serializer keeps all.
	 */
	protected boolean keepAttribute(String name)
	{
		return true;
	}

	private void write(XmlEntity e, String name, Writer out, int depth, Set declared) throws IOException
	{
		String tag = outputName(name);
		out.write('<');
		out.write(tag);
		Field[] fields = XmlObject.fields(e.getClass());
		declared = declareNamespaces(e, tag, out, declared);
		// attributes: the Attribute fields, then the ones kept from the document
		for (int i = 0; i < fields.length; i++)
		{
			Object v = get(fields[i], e);
			if (v instanceof Attribute && ((Attribute) v).getValue() != null)
				writeAttribute(xmlName(fields[i]), ((Attribute) v).getValue(), out);
		}
		for (int i = 0; i < e.m_attributes.size(); i++)
		{
			String[] a = (String[]) e.m_attributes.get(i);
			if (keepAttribute(a[0]))
				writeAttribute(a[0], a[1], out);
		}
		boolean open = false;
		if (e.m_value != null)
		{
			out.write('>');
			open = true;
			escape(e.m_value, false, out);
		}
		boolean children = false;
		for (int i = 0; i < fields.length; i++)
		{
			Object v = get(fields[i], e);
			if (v == null || v instanceof Attribute)
				continue;
			if (v instanceof XmlObjectVector)
			{
				XmlObjectVector vector = (XmlObjectVector) v;
				for (int j = 0; j < vector.size(); j++)
				{
					XmlEntity child = (XmlEntity) vector.get(j);
					if (unset(child))
						continue;
					open = startChild(open, out, depth);
					children = true;
					write(child, childName(child, xmlName(fields[i])), out, depth + 1, declared);
				}
			}
			else if (!unset((XmlEntity) v))
			{
				open = startChild(open, out, depth);
				children = true;
				XmlEntity child = (XmlEntity) v;
				write(child, childName(child, xmlName(fields[i])), out, depth + 1, declared);
			}
		}
		for (int i = 0; i < e.m_content.size(); i++)
		{
			open = startChild(open, out, depth);
			children = true;
			XmlEntity child = (XmlEntity) e.m_content.get(i);
			write(child, child.m_name, out, depth + 1, declared);
		}
		if (!open)
		{
			out.write("/>");
			return;
		}
		if (children)
			indent(out, depth);
		out.write("</");
		out.write(tag);
		out.write('>');
	}

	/**
	 * Writes the declaration of each prefix that the element uses and that is declared above the
	 * part being written, as in a subtree written on its own. Returns the prefixes declared here.
	 */
	private Set declareNamespaces(XmlEntity e, String tag, Writer out, Set declared) throws IOException
	{
		declared = new HashSet(declared);
		Vector used = new Vector();
		used.add(tag);
		for (int i = 0; i < e.m_attributes.size(); i++)
		{
			String a = ((String[]) e.m_attributes.get(i))[0];
			if (a.startsWith("xmlns:") && keepAttribute(a))
				declared.add(a.substring(6));
			used.add(outputName(a));
		}
		for (int i = 0; i < used.size(); i++)
		{
			String n = (String) used.get(i);
			int colon = n.indexOf(':');
			if (colon < 0)
				continue;
			String prefix = n.substring(0, colon);
			if (prefix.equals("xml") || prefix.equals("xmlns") || declared.contains(prefix)
					|| e.m_scope == null || !e.m_scope.containsKey(prefix))
				continue;
			writeAttribute("xmlns:" + prefix, (String) e.m_scope.get(prefix), out);
			declared.add(prefix);
		}
		return declared;
	}

	/**
	 * A text element whose value was never set is left out, so that it reads back unset.
	 */
	private static boolean unset(XmlEntity e)
	{
		return e == null || (e.m_value == null && e.m_attributes.isEmpty() && e.m_content.isEmpty()
				&& XmlObject.fields(e.getClass()).length == 0);
	}

	private boolean startChild(boolean open, Writer out, int depth) throws IOException
	{
		if (!open)
			out.write('>');
		indent(out, depth + 1);
		return true;
	}

	/**
	 * A child is named by its field, keeping the prefix it was read with.
	 */
	private static String childName(XmlEntity child, String fieldName)
	{
		if (child.m_name != null && localName(child.m_name).equals(fieldName))
			return child.m_name;
		return fieldName;
	}

	private void writeAttribute(String name, String value, Writer out) throws IOException
	{
		out.write(' ');
		out.write(name.startsWith("xml:") ? name : outputName(name));
		out.write("=\"");
		escape(value == null ? "" : value, true, out);
		out.write('"');
	}

	private static void indent(Writer out, int depth) throws IOException
	{
		out.write('\n');
		for (int i = 0; i < depth; i++)
			out.write("  ");
	}

	private static void escape(String s, boolean attribute, Writer out) throws IOException
	{
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '<' : out.write("&lt;"); break;
				case '>' : out.write("&gt;"); break;
				case '&' : out.write("&amp;"); break;
				case '"' : out.write(attribute ? "&quot;" : "\""); break;
				case '\r' : out.write("&#13;"); break;
				case '\n' : out.write(attribute ? "&#10;" : "\n"); break;
				case '\t' : out.write(attribute ? "&#9;" : "\t"); break;
				default : out.write(c);
			}
		}
	}

	private void read(Element el, XmlEntity e, Hashtable scope)
	{
		e.m_name = el.getTagName();
		e.m_attributes.clear();
		e.m_content.clear();
		Class c = e.getClass();
		NamedNodeMap attrs = el.getAttributes();
		boolean declares = false;
		for (int i = 0; i < attrs.getLength(); i++)
		{
			String a = attrs.item(i).getNodeName();
			if (a.startsWith("xmlns:"))
			{
				if (!declares)
					scope = (Hashtable) scope.clone();
				declares = true;
				scope.put(a.substring(6), attrs.item(i).getNodeValue());
			}
		}
		e.m_scope = scope;
		for (int i = 0; i < attrs.getLength(); i++)
		{
			Node a = attrs.item(i);
			Field f = boundField(c, a.getNodeName());
			if (f == null || XmlObjectVector.class.isAssignableFrom(f.getType()))
			{
				e.m_attributes.add(new String[] {a.getNodeName(), a.getNodeValue()});
				continue;
			}
			XmlEntity v = f.getType().isAssignableFrom(Attribute.class) ? new Attribute() : XmlObject.newElement(f.getType());
			v.m_value = a.getNodeValue();
			set(f, e, v);
		}
		StringBuffer text = new StringBuffer();
		boolean hasElements = false;
		Hashtable replaced = new Hashtable();
		for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
			{
				text.append(n.getNodeValue());
				continue;
			}
			if (n.getNodeType() != Node.ELEMENT_NODE)
				continue;
			hasElements = true;
			Element child = (Element) n;
			Field f = boundField(c, localName(child.getTagName()));
			if (f == null)
			{
				XmlEntity generic = new XmlEntity();
				read(child, generic, scope);
				e.m_content.add(generic);
			}
			else if (XmlObjectVector.class.isAssignableFrom(f.getType()))
			{
				// the first element of a vector replaces what the field held
				XmlObjectVector vector = (XmlObjectVector) replaced.get(f);
				if (vector == null)
				{
					XmlObjectVector old = (XmlObjectVector) get(f, e);
					Class elementClass = XmlObject.elementClass(f);
					if (elementClass == XmlObject.class && old != null)
						elementClass = old.elementClass;
					vector = new XmlObjectVector(elementClass);
					replaced.put(f, vector);
					set(f, e, vector);
				}
				XmlEntity v = XmlObject.newElement(vector.elementClass);
				read(child, v, scope);
				vector.add(v);
			}
			else
			{
				Object old = get(f, e);
				XmlEntity v = XmlObject.newElement(old != null ? old.getClass() : f.getType());
				read(child, v, scope);
				set(f, e, v);
			}
		}
		String s = text.toString();
		if (hasElements)
			e.m_value = s.trim().length() == 0 ? null : s.trim();
		else
			e.m_value = s;
	}

	private static Field boundField(Class c, String name)
	{
		Field[] fields = XmlObject.fields(c);
		for (int i = 0; i < fields.length; i++)
			if (xmlName(fields[i]).equals(name))
				return fields[i];
		return null;
	}

	private static String xmlName(Field f)
	{
		XmlName n = f.getAnnotation(XmlName.class);
		return n != null ? n.value() : f.getName();
	}

	static String localName(String name)
	{
		int colon = name.indexOf(':');
		return colon < 0 ? name : name.substring(colon + 1);
	}

	private static Object get(Field f, Object o)
	{
		try
		{
			return f.get(o);
		}
		catch (IllegalAccessException e)
		{
			throw new SerializationException(f.getName(), e);
		}
	}

	private static void set(Field f, Object o, Object v)
	{
		try
		{
			f.set(o, v);
		}
		catch (IllegalAccessException e)
		{
			throw new SerializationException(f.getName(), e);
		}
	}
}
