/*
 * Parses a collabData XML part of a multipart message back into a map of user data keyed by field
 * name, and stores that map in the context reader under the part's content ID. readMultipartBlock
 * builds the document and passes the root to readCollabUserData. That method sends each named
 * child through readUserData, which picks a reader by tag name for strings, primitives, arrays,
 * blob objects, business objects and business object arrays. Linked values are not held in the XML
 * itself: their xlink href is resolved through the context reader's lookup methods.
 */
package Collaboration.LLBP;

import Collaboration.BusObj;
import Collaboration.BusObjArray;

import PrineVel.BusinessObject;
import PrineVel.CxObjectContainer;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.dom.DOMBuilder;
import PrineVel.dom.DOMException;
import PrineVel.dom.Document;
import PrineVel.dom.Element;
import PrineVel.io.MultipartHandler;

import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class to read Collaboration user data from LLBP
 */
public class SWACollabUserDataHandler implements MultipartHandler, LLBPConstants {
	private static final String copyright = "(C) Copyright Example Corp. 1997, 2003.";

    /**
     * Resolves href links to blobs and business objects, and receives the finished map.
     */
    private final LLBPContextReader m_ctxr;

	public SWACollabUserDataHandler(LLBPContextReader ctxr) {
		m_ctxr = ctxr;
	}

	/**
	 * The content ID becomes the key under which the decoded map is stored in the context reader.
	 */
	public void readMultipartBlock(String contentId, Reader r, DOMBuilder db)
	  throws InterchangeExceptions
	{
		try {
            Document doc = db.build(r);
            Element e = doc.getRootElement("http://www.vendor.example/2002/llbp/workflow", "collabData");
            Map userData = readCollabUserData(e);
            m_ctxr.putUserData(contentId, userData);
		}
		catch (NullPointerException npe) {
			// A missing root element or child shows up as a NullPointerException and gets this
			// fixed message; the next handler wraps any other failure with that exception's own
			// text.
			throw new DOMException("Invalid SWACollabUserDataHandler document");
		}
		catch (Exception e) {
			throw new DOMException(e.toString());
		}
	}

	/**
	 * Only children in m_ns that have a name attribute become entries, so positional array items
	 * never reach the top level. A value that decodes to null, such as an empty busObjArray or an
	 * unknown tag, is dropped. If a name repeats, the later child overwrites the earlier one in
	 * the HashMap.
	 */
	private Map readCollabUserData(Element e)
	  throws InterchangeExceptions
	{
		Map ud = new HashMap();
		for (Iterator c = e.getChildren(m_ns).iterator(); c.hasNext();) {
			Element ce = (Element) c.next();
			final String name = ce.getAttributeValue("name");
            if (name != null) {
				Object value = readUserData(ce);
				if (value != null) {
					ud.put(name, value);
				}
            }
		}
		return ud;
    }

	private Object readUserData(Element ce)
	  throws InterchangeExceptions
	{
        final String type = ce.getName();

		// Only string, object, busObj, busObjArray and array are matched here; every other tag
		// goes to readPrimitive.
		if ("string".equals(type))
			return readString(ce);
		else if ("object".equals(type))
			return readObject(ce);
		else if ("busObj".equals(type))
			return readBusObj(ce);
		else if ("busObjArray".equals(type))
			return readBusObjArray(ce);
		else if ("array".equals(type))
			return readArray(ce);
		else
			return readPrimitive(ce);
	}

	/**
	 * The array is sized from the size attribute and filled by each child's pos. For example,
	 * size="3" with children at pos 0 and 2 gives [v0, null, v2], and a child with pos 5 is
	 * skipped. The writer omits null items, so they come back as null slots. Nested arrays are
	 * handled by recursing through readUserData.
	 */
	private Object[] readArray(Element ce)
	  throws InterchangeExceptions
	{
		final int size = ce.getAttributeIntValue("size");
		Object[] arr = new Object[size];
		for (Iterator c = ce.getChildren(m_ns).iterator(); c.hasNext();) {
			final Element e = (Element) c.next();
			final int pos = e.getAttributeIntValue("pos");
			if (pos < 0 || pos >= size) continue;
			Object value = readUserData(e);
			arr[pos] = value;
		}
        return arr;
	}

	private String readString(Element e) {
		return e.getText();
	}

    private Object readObject(Element ce) {
		String blobLink = ce.getAttributeValue("href", m_xlink);
        return m_ctxr.getBlobObject(blobLink);
    }

	private BusObj readBusObj(Element ce) {
		String busObjLink = ce.getAttributeValue("href", m_xlink);
		return m_ctxr.getCollabBusObj(busObjLink);
	}

	/**
	 * An empty list yields null, so readCollabUserData leaves the field out. The container type
	 * comes from the type attribute, which the writer takes from the first non-null element.
	 * Children are inserted in document order.
	 */
	private BusObjArray readBusObjArray(Element ce)
	  throws InterchangeExceptions
	{
		List l = ce.getChildren("businessObject", m_ns);
		if (l.isEmpty())
			return null;	// Can't do anything meaningful with an empty array

		String type = ce.getAttributeValue("type");
		CxObjectContainer boj = new CxObjectContainer(type);
		for (Iterator it = l.iterator(); it.hasNext();) {
			Element ce2 = (Element) it.next();
			String bjoLink = ce2.getAttributeValue("href", m_xlink);
			BusinessObject bo = m_ctxr.getBusinessObject(bjoLink);
			boj.insertBusinessObject(bo);
		}

		return new BusObjArray(boj);
	}

	/**
	 * Primitive fields are stored as element text, with the
	 * element name giving the type; create an Object of that
	 * type from the text.
	 */
	private Object readPrimitive(Element e) {
		final String type = e.getName();
		final String value = e.getText();

		// Boolean.valueOf gives false for any text other than "true" in any letter case. The
		// numeric valueOf methods throw NumberFormatException on bad text, and readMultipartBlock
		// rethrows that as a DOMException.
		if ("boolean".equals(type)) {
			return Boolean.valueOf(value);
		}
		else if ("byte".equals(type)) {
			return Byte.valueOf(value);
		}
		else if ("short".equals(type)) {
			return Short.valueOf(value);
		}
		else if ("int".equals(type)) {
            return Integer.valueOf(value);
		}
		else if ("long".equals(type)) {
			return Long.valueOf(value);
		}
		else if ("float".equals(type)) {
			return Float.valueOf(value);
		}
		else if ("double".equals(type)) {
			return Double.valueOf(value);
		}
		else if ("char".equals(type)) {
			// Only the first character of the text is kept; for example, "xy" yields 'x'.
			return new Character(value.charAt(0));
		}
		// Unknown element types are ignored
		return null;
	}
}
