package Collaboration.LLBP;

import Collaboration.BusObj;
import Collaboration.BusObjArray;

import PrineVel.BusinessObject;
import PrineVel.dom.DOMException;
import PrineVel.dom.Document;
import PrineVel.dom.Element;
import PrineVel.io.MultipartContent;
import PrineVel.io.MultipartWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

/**
 * Class to represent Collaboration user data to LLBP.
 */
public class SWACollabUserDataContent implements MultipartContent, LLBPConstants {
	private static final String copyright = "(C) Copyright Example Corp. 1997, 2003.";

	/**
	 * The format for serializing Collaboration user data to LLBP is:
	 *<pre>
	 *  collabData := element*
	 *
	 *  element :=
	 *    array
	 *  | busObj
	 *  | busObjArray
	 *  | object
	 *  | primitive
	 *  | string
	 *
	 *  array :=
	 *    'array' attr* element*
	 *
	 *  busObj :=
	 *    'busObj' attr* 'xlink:href=cid:' CID
	 *
	 *  busObjArray :=
	 *    'busObjArray' attr* ('type="' BONAME '"')? businessObject*
	 *
	 *  businessObject:=
	 *    'businessObject' attr* 'xlink:href=cid:' CID
	 *
	 *  object :=
	 *    'object' attr* 'xlink:href=cid:' CID
	 *
	 *  primitive :=
	 *    primitiveTag attr* primitiveData
	 *    primitiveTag := 'boolean' | 'byte' | 'char' | 'double' | 'float' | 'int' | 'long' | 'short'
	 *    primitiveData := NUMBER | CHAR | 'true' | 'false'
	 *
	 *  string :=
	 *    'string' attr* STRING
	 *
	 *  attr :=
	 *    'name="' USER-DATA-FIELD '"' | 'pos="' NUMBER '"' | 'size="' NUMBER '"'
	 *</pre>
	 *
	 * Each element directly under the collabData root carries a name attribute
	 * holding its user data key; elements nested in an array carry a pos
	 * attribute instead.
	 */

	private LLBPContextWriter m_ctxw;
	private final Map m_userData;

	/**
	 * The map is held as given, not copied, so changes made before writeMultipartBlock runs are
	 * serialized.
	 */
	public SWACollabUserDataContent(Map userData) {
		m_userData = userData;
	}

	public void writeMultipartBlock(MultipartWriter mpw)
	  throws DOMException, IOException
	{
		// The writer must be an LLBPContextWriter; the link lookups for business objects and blobs
		// go through it, so this must be set before any field is added.
		m_ctxw = (LLBPContextWriter) mpw;
        Document doc = mpw.createDocument();
        Element collabData = createUserData(doc);
        for (Iterator it = m_userData.keySet().iterator(); it.hasNext();) {
        	String field = (String) it.next();
        	Object o = m_userData.get(field);
			addUserDataField(collabData, field, -1, o);
        }
		doc.serialize(mpw, true);
	}

	private Element createUserData(Document doc) {
        Element e = doc.createRootElement("collabData", m_ns);
        e.addNamespaceDeclaration(m_xlink);
        return e;
	}

	private void addUserDataField(
		Element parent,
		String name,
		int pos,
		Object o)
	{
		// Null values write no element, so the reader sees the key as absent rather than mapped to
		// null.
		if (o == null) return;	// Can't do anything with this object

		// Types are matched by exact class name, so subclasses of BusObj or BusObjArray fall
		// through to the Serializable branch or are skipped.
		final String type = o.getClass().getName();
		if ("java.lang.Boolean".equals(type)) {
			addPrimitive(parent, "boolean", name, pos, o);
		}
		else if ("java.lang.Byte".equals(type)) {
			addPrimitive(parent, "byte", name, pos, o);
		}
		else if ("java.lang.Character".equals(type)) {
			addPrimitive(parent, "char", name, pos, o);
		}
		else if ("java.lang.Short".equals(type)) {
			addPrimitive(parent, "short", name, pos, o);
		}
		else if ("java.lang.Integer".equals(type)) {
			addPrimitive(parent, "int", name, pos, o);
		}
		else if ("java.lang.Long".equals(type)) {
			addPrimitive(parent, "long", name, pos, o);
		}
		else if ("java.lang.Float".equals(type)) {
			addPrimitive(parent, "float", name, pos, o);
		}
		else if ("java.lang.Double".equals(type)) {
			addPrimitive(parent, "double", name, pos, o);
		}
		else if ("java.lang.String".equals(type)) {
			addString(parent, name, pos, (String) o);
		}
		else if ("Collaboration.BusObj".equals(type)) {
			addBusObj(parent, name, pos, (BusObj) o);
		}
		else if ("Collaboration.BusObjArray".equals(type)) {
			addBusObjArray(parent, name, pos, (BusObjArray) o);
		}
		else if (o instanceof Serializable) {
			addObject(parent, name, pos, (Serializable) o);
		}
		// else we drop all other objects on the floor (Lost, Never to be seen again)
	}

	/**
	 * Writes an array element with a size attribute and one child per non-null slot, each tagged
	 * with its index in pos.
	 */
	private void addUserDataArray(
		Element parent,
		String name,
		String field,
		int pos,
		Object[] arr,
		LLBPContextWriter inCtxw)
	{
        Element e = parent.createElement("array", m_ns);
        parent.addContent(e);
		// A non-null field gives a top-level name; otherwise pos records the index in the
		// enclosing array.
		if (field != null)
			e.setAttribute("name", field);
		else
			e.setAttribute("pos", pos);
        int size = arr.length;
		e.setAttribute("size", size);
		for (int i = 0; i < size; i++) {
			Object o = arr[i];
			// Null slots are skipped but size still counts them, so a reader can rebuild an array
			// of the same length with gaps.
			if (o != null)
				addUserDataField(e, null, i, o);
		}
	}

	private void addPrimitive(
		Element parent,
		String type,
		String name,
		int pos,
		Object o)
	{
		Element e = parent.createElement(type, m_ns);
		parent.addContent(e);
		if (name != null)
			e.setAttribute("name", name);
		else
			e.setAttribute("pos", pos);
		// The text is whatever toString gives, which the handler parses back with the matching
		// valueOf.
		e.setText(o.toString());
	}

	private void addString(
		Element parent,
		String name,
		int pos,
		String data)
	{
		Element e = parent.createElement("string", m_ns);
		parent.addContent(e);
		if (name != null)
			e.setAttribute("name", name);
		else
			e.setAttribute("pos", pos);
        e.setText(data);
	}

	private void addBusObj(
		Element parent,
		String name,
		int pos,
		BusObj busObj)
	{
		Element e = parent.createElement("busObj", m_ns);
		parent.addContent(e);
		if (name != null) {
			e.setAttribute("name", name);
		}
		else {
			e.setAttribute("pos", pos);
		}
		e.setAttribute("href", "cid:" + m_ctxw.getCollabBusObjLink(busObj), m_xlink);
	}

	private void addBusObjArray(
		Element parent,
		String name,
		int pos,
		BusObjArray boArr)
	{
		Enumeration objects = boArr.getObjectList();
		// An empty array writes nothing at all, so the key disappears on the reading side.
		if (!objects.hasMoreElements())
			return;

		Element e = parent.createElement("busObjArray", m_ns);
		parent.addContent(e);
		if (name != null)
			e.setAttribute("name", name);
		else
			e.setAttribute("pos", pos);

		// The type attribute comes from the first non-null business object; if every entry is
		// null, the element has no type.
		for (boolean setType = true; objects.hasMoreElements();) {
			BusinessObject boj = (BusinessObject) objects.nextElement();
			if (boj != null) {
				addBusinessObject(e, boj);
				if (setType) {
					e.setAttribute("type", boj.getName());
					setType = false;
				}
			}
		}
	}

	private void addBusinessObject(
		Element e,
		BusinessObject boj)
	{
		Element be = e.createElement("businessObject", m_ns);
		be.setAttribute("href", "cid:" + m_ctxw.getBusinessObjectLink(boj), m_xlink);
		e.addContent(be);
	}

	private void addObject(
		Element parent,
		String name,
		int pos,
		Serializable o)
	{
		Element e = parent.createElement("object", m_ns);
		parent.addContent(e);
		if (name != null)
			e.setAttribute("name", name);
		else
			e.setAttribute("pos", pos);
		// Unlike the other link lookups, the blob link also receives the field name, which is null
		// for array members.
		e.setAttribute("href", "cid:" + m_ctxw.getBlobObjectLink(o, name), m_xlink);
	}
}
