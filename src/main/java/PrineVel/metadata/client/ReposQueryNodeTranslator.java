package PrineVel.metadata.client;

import PrineVel.SOAPServices.SOAPConstants;
import PrineVel.SOAPServices.SOAPRequestDocument;
import PrineVel.metadata.model.Artifact;

import com.ibm.btools.orion.IXmlDeserializable;
import com.ibm.btools.orion.XmlSerializer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Builds repository query requests and translates response nodes.
 */
public class ReposQueryNodeTranslator implements ReposAPIConstants, SOAPConstants {

    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

public ReposQueryNodeTranslator() {
 super();
}
/**
 * Appends the manifest text, a separator element and the content text to the request body.
 */
static void deployRequest(SOAPRequestDocument soapRequest, StringWriter manifestBuffer, StringWriter contentBuffer) {

    // StringWriter.flush has no effect; toString already holds everything written, so these calls
    // do not change the text appended below.
    manifestBuffer.flush();
    contentBuffer.flush();
    
    Node bodyNode = soapRequest.getBodyNode();
    Document soapDoc = bodyNode.getOwnerDocument();

    // The buffers go in as text nodes, so markup inside them is escaped when the document is
    // serialized rather than becoming child elements.
    Text manifestNode = soapDoc.createTextNode(manifestBuffer.toString());
    Element separatorNode = soapDoc.createElement("separator");
    Text contentNode = soapDoc.createTextNode(contentBuffer.toString());

    // Order is fixed: manifest, then the empty separator element, then content. The separator is
    // the only boundary between the two text runs.
    bodyNode.appendChild(manifestNode);
    bodyNode.appendChild(separatorNode);
    bodyNode.appendChild(contentNode);
 
}
/**
 * Returns the value of the named attribute, or an empty string if it is absent.
 * @param map org.w3c.dom.NamedNodeMap
 * @param attributeName java.lang.String
 */
static String getNamedItem(NamedNodeMap map, String attributeName) {

    Node attribute = map.getNamedItem(attributeName);
    // An absent attribute yields "" rather than null, so Artifacts built by nodes2artifacts never
    // hold null name, type or version fields.
    return (attribute == null) ? "" : attribute.getNodeValue();
}
/**
 * Appends a query element with name and type attributes to the request body.
 * @param soapRequest PrineVel.SOAPServices.SOAPRequestDocument
 * @param elementName java.lang.String
 * @param attrName java.lang.String
 * @param attrValue java.lang.String
 */
static void queryRequest(SOAPRequestDocument soapRequest, String elementName, String attrName, String attrValue) {

    Element queryNode1 = soapRequest.getDocument().createElement(elementName);
    queryNode1.setAttribute("name", attrName);
    queryNode1.setAttribute("type", attrValue);
    soapRequest.getBodyNode().appendChild(queryNode1);
}
/**
 * Convert a Node containing text representation of the of the IXmlDeserializable obj to its Java Object equivalent.
 * @param node org.w3c.dom.Node
 * @param object com.ibm.btools.orion.IXmlDeserializable
 * @exception java.lang.Exception The exception description.
 */
public static final void textNode2object(Node node, IXmlDeserializable object) throws Exception {

    // The node must carry a value, such as a text or attribute node. An element node has a null
    // value, and this line would throw. "UTF8" is a Java charset alias.
    bytes2object(node.getNodeValue().getBytes("UTF8"), object);
}
/**
 * Builds an Artifact for every element node whose local name matches (or is absent).
 * @param nodes org.w3c.dom.NodeList
 * @param elementName java.lang.String
 */
public static List nodes2artifacts(NodeList nodes, String elementName) {

    // Empty input returns the shared immutable EMPTY_LIST, so callers must not add to it.
    // Non-empty input gets a fresh ArrayList even when no node matches.
    List list = (nodes.getLength()>0) ? new ArrayList() : Collections.EMPTY_LIST;

    for (int i = 0; i < nodes.getLength(); i++) {

        Node qNode = nodes.item(i);
        // getLocalName is null for nodes built without namespace support. Such elements match
        // whatever elementName is given.
        String localName = qNode.getLocalName();

        if (qNode.getNodeType() == Node.ELEMENT_NODE && 
            (localName == null || localName.equals(elementName))) {

            NamedNodeMap attrsMap = qNode.getAttributes();

            String name = getNamedItem(attrsMap, "name");
            String type = getNamedItem(attrsMap, "type");
            String version = getNamedItem(attrsMap, "version");
            String structureVersion = getNamedItem(attrsMap, "structureVersion");

            list.add(new Artifact(name, type, version, structureVersion));
        }

    }
    return list;
}
/**
 * Convert a serialized Java Object to its java.lang.Object representation.
 * @param bytes byte[]
 * @param object com.ibm.btools.orion.IXmlDeserializable
 * @exception java.lang.Exception The exception description.
 */
public static final void bytes2object(byte[] bytes, IXmlDeserializable object) throws Exception {

    XmlSerializer serializer = new XmlSerializer();
    ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
    BufferedInputStream bis = new BufferedInputStream(byteStream);
    serializer.deserialize(bis, object);
}
}
