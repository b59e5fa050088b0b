/*
 * Builds, parses, queries and serializes SOAP envelopes as a DOM held in mDocument, which every
 * accessor and builder method reads and the parsing methods replace. Input flows through
 * buildDomDocument, which enforces a size limit, parses with a namespace-aware builder, and on any
 * failure sets a flag, may record error elements and leaves mDocument null. Output skeletons
 * depend on mRequestOrResponse, which selects the namespace used for header elements, so it must
 * be set before those elements are created. Lookups such as getHandlerKey match exact qualified
 * names like "SOAP-ENV:Header", so a different prefix finds nothing.
 */
package PrineVel.SOAPServices;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.dom.CoreDOMImplementationImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public abstract class SOAPDocument extends CxSOAPBasicData implements
		SOAPConstants {
    
    /* records parser warnings and errors as error elements */
    protected class SOAPXMLErrorHandler implements org.xml.sax.ErrorHandler {
	
	public SOAPXMLErrorHandler() {
	    super();	
	}
	
	
	public void warning(org.xml.sax.SAXParseException exception) {
	    addErrorElements(new String("36500"), 
			     new String("SOAP/XML Warning: "+getLineInfo(exception)), 
			     exception.getLocalizedMessage());
	}
	
	public void error(org.xml.sax.SAXParseException exception) throws org.xml.sax.SAXException {
	    addErrorElements(new String("36500"), 
			     new String("SOAP/XML Error: "+getLineInfo(exception)), 
			     exception.getLocalizedMessage());
	    // Rethrowing makes parse() end with a SAXParseException, which buildDomDocument routes to
	    // handleParseExceptionOnInput; that handler adds no second error element because one was
	    // already added here.
	    throw exception;
	}
	
	public void fatalError(org.xml.sax.SAXParseException exception) throws org.xml.sax.SAXException {
	    addErrorElements(new String("36500"), 
			     new String("SOAP/XML Fatal Error: "+getLineInfo(exception)), 
			     exception.getLocalizedMessage());
	    throw exception;
	}
	
	public String getLineInfo(org.xml.sax.SAXParseException exception) {
	    StringBuffer sb = new StringBuffer();
	    sb.append(", Line Number = [" + exception.getLineNumber() + "]");
	    sb.append(", Column Number = [" + exception.getColumnNumber() + "]");	
	    return new String(sb.toString());
	}
    }
    
    
    /*
      ********
      Exception flags
      ********
    */
    
    protected boolean mInputParseException = false;
    protected boolean mSAXNotRecognizedException = false;
    protected boolean mSAXNotSupportedException = false;
    protected boolean mSAXException = false;
    protected boolean mMemoryException = false;
    
    protected boolean mIncorrectEnvelopeNameSpace = false;
    protected boolean mIncorrectHeaderNameSpace = false;
    protected boolean mIncorrectBodyNameSpace = false;
    
    protected org.w3c.dom.Document mDocument = null;
    
    /**
     * Besides marking the kind of document, this selects the namespace returned by
     * getCwNameSpaceURL and whether invokeDateTime gets a timestamp.
     */
    protected boolean mRequestOrResponse = false; /* true: request document, false: response document */
    
    protected boolean mUsingSax = false;
    
    
    abstract String getSchemaLocation();
    
    public org.w3c.dom.Document getDocument() {
	return mDocument;
    }
    
    
    /**
     * Returns the first element anywhere in the document whose qualified name is exactly
     * "SOAP-ENV:Header", or null when none exists, because item(0) of an empty list is null;
     * mDocument must not be null.
     */
    public org.w3c.dom.Node getHeaderNode() {		
	NodeList nl = mDocument.getElementsByTagName("SOAP-ENV:Header");
	if (null == nl) {
	    return null;
	}
	return nl.item(0);
    }
    
    /**
     * Same lookup as getHeaderNode for "SOAP-ENV:Body"; removeBodyNode and setBody rely on the
     * null it returns when no body exists.
     */
    public org.w3c.dom.Node getBodyNode() {		
	NodeList nl = mDocument.getElementsByTagName("SOAP-ENV:Body");
	if (null == nl) {
	    return null;
	}
	return nl.item(0);
    }
    
    public org.w3c.dom.Node getFaultNode() {		
	NodeList nl = mDocument.getElementsByTagName("SOAP-ENV:Fault");
	if (null == nl) {
	    return null;
	}
	return nl.item(0);
    }
    
    
    /**
     * Debug dump to standard output that walks the tree depth first; text nodes fall to the
     * default case and print nothing themselves, and attributes are never reached by the recursion
     * because getChildNodes does not include them.
     */
    public void examine(org.w3c.dom.Node node) {		
	if (null == node) {
	    return;
	}
	
	switch(node.getNodeType()) {
	case org.w3c.dom.Node.DOCUMENT_NODE: {
	    System.out.println("DOC:"+ ((org.w3c.dom.Document)node).getDocumentElement().getNodeName()
			       + "," + ((org.w3c.dom.Document)node).getDocumentElement().getNodeValue());
	    examine(((org.w3c.dom.Document)node).getDocumentElement());
	    break;
	}
	case org.w3c.dom.Node.ELEMENT_NODE: {
	    
	    System.out.println(node);
	    org.w3c.dom.NodeList children = node.getChildNodes();
	    String nodeName = node.getNodeName();
	    // For the document element this prints "#document", since its parent is the document node.
	    System.out.println("parent node:" + node.getParentNode().getNodeName());
	    if (null != children) {
		int len = children.getLength();
		System.out.println("NodeName = [" + node.getNodeName()
				   + "], num children = [" + len + "]");
		
		for (int i = 0; i < len; i++) {
		    examine(children.item(i));
		} /* end for */
		
		if (nodeName != null) {
		    System.out.println("Trying to print the Node: " + node.getNodeName() +
				       ", nodeType = ["+ node.getNodeType() + "]");
		    if ((children.item(0) != null) &&
			(children.item(0).getNodeValue() != null)) {
			System.out.println("children.item(0).value: ," +
					   children.item(0).getNodeValue() + ", type = [" +
					   children.item(0).getNodeType() + "]");
		    } else {
			System.out.println("children.item(0).value:  is null");
		    }
		} /* endif */
	    } /* end if */
	    break;
	}
	
	case org.w3c.dom.Node.ATTRIBUTE_NODE: {
	    System.out.println("Attribute Node Name = [" + node.getNodeName() +
			       "], value = ["  + node.getNodeValue() + "]");
	    break;
	} /* end ATTRIBUTE */
	
	case org.w3c.dom.Node.COMMENT_NODE: {
	    System.out.println("Comment Node Name = [" + node.getNodeName() +
			       "], value = [" + node.getNodeValue() + "]");
	    break;
	} /* end of COMMENT */
	
	default: {
	    ;
	}
	} /* end of switch */
	
    }
    
    
    
    /**
     * Returns the first direct child named chName, but only when parent's own name equals parName;
     * for example getNamedChild(header, "SOAP-ENV:Header", "t:operationInformation") returns null
     * if header is the Body. Grandchildren are never searched.
     */
    public org.w3c.dom.Node getNamedChild(org.w3c.dom.Node parent, String parName, String chName) {
	if ((null == parent) || (false == parent.getNodeName().equals(parName))) { 
	    return null;
	}
	
	org.w3c.dom.NodeList children = parent.getChildNodes();
	if (null == children) {
	    return null;
	}
	
	for (int i = 0; i < children.getLength(); i++) {
	    if (children.item(i).getNodeName().equals(chName)) {
		return children.item(i);
	    }
	} /* end for */
	return null;
    }
    
    
    /*
      *******************************************************************************
      remove the named child from the named parent if it exists, returns if the removal succeeded as a boolean
      *******************************************************************************
     */
    protected boolean removeNamedChild(org.w3c.dom.Node parent, String chName) {
	if ((null == parent) || (null == chName)) { 
	    return false;
	}
	
	String parentName = parent.getNodeName();
	if (null == parentName) {
	    return false;
	}
	
	// Passing the parent's own name makes the name check in getNamedChild always pass, so only the
	// first direct child with that name is removed.
	org.w3c.dom.Node child = getNamedChild(parent, parentName, chName);
	if (null == child) {
	    return false;
	}
	org.w3c.dom.Node temp = parent.removeChild(child);
	
	if (null == temp) {
	    return false;
	}
	return true;
    }
    
    
    public org.w3c.dom.Node getOpInfoFromHeader(org.w3c.dom.Node header) {		
	return(getNamedChild(header, "SOAP-ENV:Header", "t:operationInformation"));
    }
    
    
    protected String getModuleName(org.w3c.dom.Node opInfo) {			
	org.w3c.dom.Node temp = getNamedChild(opInfo, "t:operationInformation", "t:targetModuleName");
	if (null == temp) {
	    return null;
	}
	
	return getFirstStringChild(temp);
    }
    
    
    protected String getOperationName(org.w3c.dom.Node opInfo) {		
	org.w3c.dom.Node target = getNamedChild(opInfo, "t:operationInformation", "t:targetOperationName");
	if (null == target) {
	    return null;
	}
	
	return getFirstStringChild(target);
    }
    
    protected String getSubOperationName(org.w3c.dom.Node opInfo) {		
	org.w3c.dom.Node target = getNamedChild(opInfo, "t:operationInformation", "t:targetSubOperationName");
	if (null == target) {
	    return null;
	}
	
	return getFirstStringChild(target);
    }
    
    
    /**
     * Returns the value of the first child only: for an element whose first child is text that is
     * the text, but if the first child is an element its value is null and so is the result.
     */
    public String getFirstStringChild(Node target) {
	org.w3c.dom.NodeList children;
	
	if (null == target) {
	    return null;
	}
	children = target.getChildNodes();
	if (null == children) {
	    return null;
	}
	
	/* Just take the first one for now */
	if ((children.item(0) != null) &&
	    (children.item(0).getNodeValue() != null)) {
	    return children.item(0).getNodeValue();
	} 
	return null;
    }
    
    
    /**
     * With no document, nothing is parsed and the key comes from the fields instead; otherwise a
     * missing header or operationInformation makes each getter return null, so the key is "".
     */
    public String getHandlerKey() {		
	//if the document is null go for the new.
	if(null==mDocument)
	    return getHandlerKeyNew();
	else {
	    org.w3c.dom.Node header = getHeaderNode();
	    header = getOpInfoFromHeader(header);
	    // The three names are joined with no separator, so module "Orders", operation "Create" and
	    // no sub-operation give "OrdersCreate".
	    return(composeKey(getModuleName(header), getOperationName(header), getSubOperationName(header)));
	}
    }
    
    /**
     * If the document is null get the HandlerKey from the local members.
     */
    
    public String getHandlerKeyNew(){
	return(composeKey(mModuleName, mOperationName, mSubOperationName));
    }
    
    
    /**
     * Null parts are skipped rather than written as "null", and all three null yields the empty
     * string.
     */
    protected String composeKey(String moduleName, String operationName, String subOperationName) {
	String key = new String("");
	
	if (null != moduleName) {
	    key = key + moduleName;
	}
	if (null != operationName) {
	    key = key + operationName;
	}
	if (null != subOperationName) {
	    key = key + subOperationName;
	}
	return key;
    }
    
    
    
    /**
     * Each builder gets its own error handler, whose callbacks add error elements to this
     * document's error list through the enclosing instance.
     */
    protected javax.xml.parsers.DocumentBuilder createNewDocumentBuilder()
    throws javax.xml.parsers.FactoryConfigurationError,
    ParserConfigurationException
    {
	javax.xml.parsers.DocumentBuilderFactory factory = 
	    javax.xml.parsers.DocumentBuilderFactory.newInstance();
	
	//sets the parser in NameSpace Aware Mode
	factory.setNamespaceAware(true);
	// do not resolve external entities or DTDs
	try {
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	} catch (ParserConfigurationException pce) {
	    // feature not supported by this parser
	}
	javax.xml.parsers.DocumentBuilder docBuilder = null;
	
	docBuilder = factory.newDocumentBuilder();
	docBuilder.setErrorHandler(new SOAPXMLErrorHandler());
	
	return docBuilder;
    }
    
    
    
    
    
    /*
      *******************************************************************************
      an Exception happened on input, set the document to null
      *******************************************************************************
    */
    protected void handleGenericException(Exception e) {
	mDocument = null;
    }
    
    
    protected void handleGenericExceptionWithErrorElements(Exception e) {
	handleGenericException(e);
	addErrorElements(new String("36500"), 
			 "SOAP/XML Exception: ", 
			 e.getLocalizedMessage());
    }
    
    protected void handleVMError(VirtualMachineError e) {
	mDocument = null;
    }
    
    
    /*
      ********************************
      Serialize the DOM we have here
      ********************************
    */
    public String getDOMString() throws java.io.IOException {
	java.io.StringWriter stringWriter = new java.io.StringWriter();
	
	serializeDOM(stringWriter);
	return stringWriter.toString();
    }
    
    /**
     * Writes mDocument with indentation enabled and an XML declaration naming UTF-8; mDocument
     * must not be null.
     */
    protected void serializeDOM(java.io.Writer writer) throws java.io.IOException {
	String encoding = "UTF-8";
	
	// get output format object to hold xml decl parms
	OutputFormat format = new OutputFormat(mDocument,encoding,true);
	// keep the xml declaration
	format.setOmitXMLDeclaration(false);
	// get the serializer
	
	XMLSerializer serialize = new XMLSerializer(writer, format);
	//  use it to serialize the document
	serialize.serialize(mDocument);
    }
    
    
    public byte[] getDOMByteArray() throws java.io.IOException {
	java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();    
	// The writer encodes in UTF-8 so the bytes match the encoding named in the declaration that
	// serializeDOM writes.
	OutputStreamWriter osw = new OutputStreamWriter(bytes, "UTF-8");
	serializeDOM(osw);
	return bytes.toByteArray();
    }
    
    
    
    /*
      *******************************************************************************
      create the skeleton document for a response, or an admin/request/response pair
      *******************************************************************************
    */
    
    public Document createNewDocument(boolean requestOrResponse) {
	mRequestOrResponse = requestOrResponse;
	DOMImplementation dom = new CoreDOMImplementationImpl();
	@SuppressWarnings("unused")
	DocumentType dt = dom.createDocumentType ("SOAP",
						  "http://schemas.xmlsoap.org/soap/envelope/",
						  "SOAP-ENV");
	
	// The root is named "SOAP-ENV:envelope" in lower case, which is the parent name that the fault
	// document's getNamedChild lookups expect.
	Document doc = dom.createDocument("http://schemas.xmlsoap.org/soap/envelope/", "SOAP-ENV:envelope", null);
	doc.getDocumentElement().setAttribute("xmlns:SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");	
	doc.getDocumentElement().setAttribute("encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");	
	
	return doc;
    }
    
    
    /**
     * Appends to the end of the root, so the order in which this and createBodyNode are called
     * sets the order of Header and Body.
     */
    protected void createHeaderNode() {
	Element currentElem = mDocument.createElementNS("http://schemas.xmlsoap.org/soap/envelope/",
							"SOAP-ENV:Header");
	
	currentElem.setAttribute("xmlns:SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
	mDocument.getDocumentElement().appendChild(currentElem);
    }
    
    
    protected void createBodyNode() {
	Element currentElem = mDocument.createElementNS("http://schemas.xmlsoap.org/soap/envelope/",
							"SOAP-ENV:Body");
	currentElem.setAttribute("xmlns:SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
	mDocument.getDocumentElement().appendChild(currentElem);
    }
    
    
    public void removeBodyNode() {			
	if (null == getBodyNode()) {
	    return;
	}
	if (null == mDocument.getDocumentElement()) {
	    return;
	}
	mDocument.getDocumentElement().removeChild(getBodyNode()); 
    }
    
    
    
    /**
     * Requires an existing Header, since getHeaderNode returns null otherwise and appendChild
     * would then throw.
     */
    protected void addClientInformation(String clientName, String clientVersion) {
	Element topElem = mDocument.createElementNS(getCwNameSpaceURL(),	"t:clientInformation" );
	topElem.setAttribute("xmlns:t", "http://www.ibm.com/websphere/valredor/2002/SOAPRequest/");	
	
	topElem.appendChild(createClientNameNode(clientName));
	topElem.appendChild(createClientVersionNode(clientVersion));
	getHeaderNode().appendChild(topElem);
    }
    
    protected org.w3c.dom.Node createClientNameNode(String name) {
	Element current = mDocument.createElementNS(getCwNameSpaceURL(), "t:clientTool" );
	current.setAttribute("xmlns:t","http://www.ibm.com/websphere/valredor/2002/SOAPRequest/");
	if (null == name) {
	    addUnknownText(current);
	} else {
	    addTextNode(current, name);
	}  
	return current;
    }
    
    protected org.w3c.dom.Node createClientVersionNode(String version) {
	Element current = mDocument.createElementNS(getCwNameSpaceURL(),"t:clientVersion" );
	current.setAttribute("xmlns:t","http://www.ibm.com/websphere/valredor/2002/SOAPRequest/");	
	if (null == version) {
	    addUnknownText(current);
	} else {
	    addTextNode(current, version);
	}  
	return current;
    }
    
    
    protected void addBookKeepingInformation() {
	Element bookKeeping = mDocument.createElementNS(getCwNameSpaceURL(), "t:bookKeepingInformation");
	bookKeeping.setAttribute("xmlns:t", "http://www.ibm.com/websphere/valredor/2002/SOAPRequest/");
	
	bookKeeping.appendChild(createInvokeDateTime(mRequestOrResponse));
	getHeaderNode().appendChild(bookKeeping);
    }
    
    /**
     * A request gets the current timestamp, while a response gets the text "UNKNOWN".
     */
    protected org.w3c.dom.Node createInvokeDateTime(boolean request) {
	final Element current = mDocument.createElementNS(getCwNameSpaceURL(), "t:invokeDateTime");
	current.setAttribute("xmlns:t", "http://www.ibm.com/websphere/valredor/2002/SOAPRequest/");
	
	if (request) {
	    addTextNode(current, getDateTimeStamp());
	} else {
	    addUnknownText(current);
	}      
	return current;
    }
    
    
    protected void addUnknownText(org.w3c.dom.Node node) {
	addTextNode(node, "UNKNOWN");
    }
    
    protected void addTextNode(org.w3c.dom.Node node, String text) {
	node.appendChild(mDocument.createTextNode(text));
    }
    
    /*
      *******************************************************************************
      create a DataTimeStamp
      *******************************************************************************
    */
    protected String getDateTimeStamp() {
	// Pattern gives year-month-day, a literal T, 24-hour time, then the zone abbreviation of the
	// default time zone.
	SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss z");
	
	return dateformat.format(new Date());
    }
    
    
    
    /**
     * Replaces the first Body with the given node appended at the end of the root; under standard
     * DOM rules the node must belong to mDocument, or appendChild throws.
     */
    public void setBody(org.w3c.dom.Node body) {
	if (null != getBodyNode()) {
	    mDocument.getDocumentElement().removeChild(getBodyNode()); 
	}
	mDocument.getDocumentElement().appendChild(body);
    }
    
    
    public  String getCwNameSpaceURL() {
	if (mRequestOrResponse) {
	    return "http://www.ibm.com/websphere/valredor/2002/SOAPRequest/";
	}
	return "http://www.ibm.com/websphere/valredor/2002/SOAPResponse/";
    }
    
    
    public boolean isUsingSax(){
	return mUsingSax;
    }
    
    
    /**
     * Input of 20,000,000 characters or more is refused with a "Client" fault and error 36505, and
     * mDocument is left as it was.
     */
    protected void buildDomDocument(String envelope) {
	
	if(envelope.length()>=20000000) {
	    setSOAPFaultCode("Client");
	    setFaultString("Data too large");
	    addErrorElements(new Integer(36505), 
			     "Data Too Large", 
			     "Envelope data too large, try chunking" );
	    return;
	}
	
	try {
	    javax.xml.parsers.DocumentBuilder parser = this.createNewDocumentBuilder();
	    
	    mDocument = parser.parse(new InputSource(new StringReader(envelope)));
	} catch(org.xml.sax.SAXParseException  parseException) {
	    handleParseExceptionOnInput(parseException);
	} catch(org.xml.sax.SAXNotRecognizedException  snre) {
	    handleSAXNotRecognizedExceptionOnInput(snre);
	} catch(org.xml.sax.SAXNotSupportedException  snse) {
	    handleSAXNotSupportedExceptionOnInput(snse);
	} catch(org.xml.sax.SAXException  se) {
	    handleSAXExceptionOnInput(se);
	} catch(OutOfMemoryError mem) {
	    handleMemoryExceptionOnInput(mem);
	} catch(Exception ex) {
	    mDocument = null;
	}
    }
    
    /**
     * Same as the String version, but the limit counts bytes, not characters.
     */
    protected void buildDomDocument(byte[] envelope) {
	
	if(envelope.length>=20000000) {
	    setSOAPFaultCode("Client");
	    setFaultString("Data too large");
	    addErrorElements(new Integer(36505), 
			     "Data Too Large", 
			     "Envelope data too large, try chunking" );
	    return;
	}
	
	try {
	    javax.xml.parsers.DocumentBuilder parser = this.createNewDocumentBuilder();
	    
	    
	    // The bytes are always decoded as UTF-8 through a character stream, so any encoding named
	    // in the input's XML declaration does not change how they are read.
	    mDocument = parser.parse(
				     new InputSource( new InputStreamReader( new ByteArrayInputStream( envelope ),
									     "UTF8" )) );
	} 
	catch( org.xml.sax.SAXParseException  parseException) {
	    handleParseExceptionOnInput(parseException);
	} 
	catch( org.xml.sax.SAXNotRecognizedException  snre) {
	    handleSAXNotRecognizedExceptionOnInput(snre);
	} 
	catch( org.xml.sax.SAXNotSupportedException  snse) {
	    handleSAXNotSupportedExceptionOnInput(snse);
	} 
	catch( org.xml.sax.SAXException  se) {
	    handleSAXExceptionOnInput(se);
	}
	catch( OutOfMemoryError mem) {
	    handleMemoryExceptionOnInput(mem);
	}
	catch( Exception ex) {
	    mDocument = null;
	}
    }
    
    
    protected void handleParseExceptionOnInput(org.xml.sax.SAXParseException exception) {
	mInputParseException = true;
	handleGenericException(exception);
    }
    
    protected void handleSAXNotRecognizedExceptionOnInput(org.xml.sax.SAXNotRecognizedException exception) {
	mSAXNotRecognizedException = true;	
	handleGenericExceptionWithErrorElements(exception);
    }
    
    protected void handleSAXNotSupportedExceptionOnInput(org.xml.sax.SAXNotSupportedException exception) {
	mSAXNotSupportedException = true;
	handleGenericExceptionWithErrorElements(exception);
    }
    
    
    protected void handleSAXExceptionOnInput(org.xml.sax.SAXException exception) {
	mSAXException = true;
	handleGenericExceptionWithErrorElements(exception);
    }
    
    
    protected void handleMemoryExceptionOnInput(OutOfMemoryError error) {
	mMemoryException = true;
	handleVMError(error);
    }    
}
