package PrineVel.SOAPServices;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Response-side SOAP document; either parsed from XML, copied from a request, or built new with
 * server information.
 */
public class SOAPResponseDocument extends SOAPDocument {

	private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	protected String mServerName = null;
	protected String mServerVersion = null;

	public SOAPResponseDocument() {
		// The cast picks the serverName constructor, so this builds a new document with default
		// server name and version.
		this((String) null);
	}

	/**
	 * The boolean is not read; it only gives this parsing constructor a signature distinct from
	 * the serverName one.
	 */
	public SOAPResponseDocument(String derivedXml, boolean isDerivedFromXml) {
		mRequestOrResponse = false;
		buildDomDocument(derivedXml);
		populateFaultData();
	}

	public SOAPResponseDocument(byte xmlBytes[]) {
		mRequestOrResponse = false;
		buildDomDocument(xmlBytes);
		populateFaultData();
	}

	/**
	 * Constructor that builds a brand new response document.
	 * 
	 * @param serverName
	 *              a name identifier for the server
	 */
	public SOAPResponseDocument(String serverName) {
		this(null, serverName, null);
	}

	/**
	 * Constructor that builds a brand new response document.
	 * 
	 * @param serverName
	 *            a name identifier for the server
	 * @param serverVersion
	 *            The version of the server
	 */
	public SOAPResponseDocument(String serverName, String serverVersion) {
		this(null, serverName, serverVersion);
	}

	/**
	 * Point here is that this is the constructor that derives the response
	 * document from some other document. This document, I expect is the request
	 * document that was received we need some information from the request
	 * document.
	 * 
	 * If the associated request document is not present, we build a response
	 * document from scratch.
	 * 
	 * @param requestDocument
	 *            The Request Document
	 * @param serverName
	 *            The server name
	 * @param serverVersion
	 *            The servers version
	 */
	public SOAPResponseDocument(Document requestDocument, String serverName,
			String serverVersion) {
		mRequestOrResponse = false;
		// Defaults apply only to null; an empty string is kept as given.
		mServerName = new String((null == serverName) ? "ValreDor"
				: serverName);
		mServerVersion = new String((null == serverVersion) ? "4.2.0.0"
				: serverVersion);

		// With no request, the header is built in the order server, client, bookkeeping; with a
		// request, server information is inserted before the copied client block.
		if (null == requestDocument) {
			createResponseDocumentFromScratch();

		} else {
			createResponseDocument(requestDocument);
		}
	}

	public String getSchemaLocation() {
		return "C:/schemas/SOAPResponse-ReposCopy.xsd";
	}

	protected void createResponseDocument(Document requestDocument) {
		// Works on a deep copy, so the caller's request DOM is left unchanged.
		mDocument = (Document) requestDocument.cloneNode(true);
		modifyAuthNode();
		modifyBkNode();
		modifyClientNode();

		addServerInformation(true);
	}

	/**
	 * Drops the t:session child from the copied authentication block so it is not echoed back; the
	 * return value only ends the method early.
	 */
	protected void modifyAuthNode() {
		Node authNode = getNamedChild(getHeaderNode(), "SOAP-ENV:Header",
				"t:authenticationInformation");
		if (null == authNode) {
			return;
		}

		if (authNode.getNodeType() == Node.ELEMENT_NODE) {
			((Element) authNode).setAttribute("xmlns:t", getCwNameSpaceURL());
		}

		if (false == removeNamedChild(authNode, "t:session")) {
			return;
		}

	}

	protected void modifyClientNode() {
		Node clientNode = getNamedChild(getHeaderNode(), "SOAP-ENV:Header",
				"t:clientInformation");
		if (null == clientNode) {
			return;
		}

		if (clientNode.getNodeType() == Node.ELEMENT_NODE) {
			((Element) clientNode).setAttribute("xmlns:t", getCwNameSpaceURL());
		}

		Node child = getNamedChild(clientNode, "t:clientInformation",
				"t:clientTool");
		if (null != child && child.getNodeType() == Node.ELEMENT_NODE) {
			((Element) child).setAttribute("xmlns:t", getCwNameSpaceURL());
		}

		child = getNamedChild(clientNode, "t:clientInformation",
				"t:clientVersion");
		if (null != child && child.getNodeType() == Node.ELEMENT_NODE) {
			((Element) child).setAttribute("xmlns:t", getCwNameSpaceURL());
		}
	}

	/**
	 * Appends a t:completedDateTime stamped now to the copied bookkeeping block; the copied
	 * invokeDateTime keeps its request value.
	 */
	protected void modifyBkNode() {
		Element completeNode = mDocument.createElementNS(getCwNameSpaceURL(),
				"t:completedDateTime");
		completeNode
				.setAttribute("xmlns:t",
						"http://www.ibm.com/websphere/valredor/2002/SOAPRequest/");
		addTextNode(completeNode, getDateTimeStamp());

		if (null == completeNode) {
			return;
		}

		Node bkNode = getNamedChild(getHeaderNode(), "SOAP-ENV:Header",
				"t:bookKeepingInformation");
		if (null == bkNode) {
			return;
		}

		if (bkNode.getNodeType() == Node.ELEMENT_NODE) {
			((Element) bkNode).setAttribute("xmlns:t", getCwNameSpaceURL());
		}

		bkNode.appendChild(completeNode);

		Node invokeNode = getNamedChild(bkNode, "t:bookKeepingInformation",
				"t:invokeDateTime");
		if (null == invokeNode) {
			return;
		}

		if (invokeNode.getNodeType() == Node.ELEMENT_NODE) {
			((Element) invokeNode).setAttribute("xmlns:t", getCwNameSpaceURL());
		}
	}

	// Deal with the server information related data.
	protected void addServerInformation(boolean beforeClientInfo) {
		Element serverInformation = mDocument.createElementNS(
				getCwNameSpaceURL(), "t:serverInformation");
		serverInformation.setAttribute("xmlns:t", getCwNameSpaceURL());

		if (null == serverInformation) {
			// catastrophic failure
			return;
		}

		Node serverElement = createServerNameNode();
		Node serverVerElement = createServerVersionNode();

		serverInformation.appendChild(serverElement);
		serverInformation.appendChild(serverVerElement);

		// When inserting before client information and the header has none, the server block is
		// built but never attached.
		if (true == beforeClientInfo) {
			Node clientNode = getNamedChild(getHeaderNode(),
					"SOAP-ENV:Header", "t:clientInformation");
			if (null == clientNode) {
				// catastrophic failure
				return;
			}
			getHeaderNode().insertBefore(serverInformation, clientNode);
		} else {
			getHeaderNode().appendChild(serverInformation);
		}
	}

	// Server Name & Version
	protected Node createServerNameNode() {
		Element serverName = mDocument.createElementNS(getCwNameSpaceURL(),
				"t:serverName");
		serverName.setAttribute("xmlns:t", getCwNameSpaceURL());
		addTextNode(serverName, mServerName);
		return serverName;
	}

	protected Node createServerVersionNode() {
		Element version = mDocument.createElementNS(getCwNameSpaceURL(),
				"t:serverVersion");
		version.setAttribute("xmlns:t", getCwNameSpaceURL());
		addTextNode(version, mServerVersion);
		return version;
	}

	// No request document supplied: build the response from scratch
	protected void createResponseDocumentFromScratch() {
		mDocument = createNewDocument(false);
		populateHeaderNode();
		populateBodyNode();
	}

	// From here we get Header, Body. Header is created from help functions

	// Create Header Node
	protected void populateHeaderNode() {
		createHeaderNode();
		// make a server node
		addServerInformation(false);
		// make client node
		addClientInformation(null, null);
		// make bk node
		addBookKeepingInformation();
	}

	// Create Body Node
	protected void populateBodyNode() {
		createBodyNode();
	}

	// This is the only time that the unknown information is added to the
	// response document.
	protected void addBookKeepingInformation() {
		Element bookKeepingInformation = mDocument.createElementNS(
				getCwNameSpaceURL(), "t:bookKeepingInformation");

		bookKeepingInformation.setAttribute("xmlns:t", getCwNameSpaceURL());
		Node invokeDateTime = createInvokeDateTime(false);
		Node completeDateTime = createCompleteDateTime();

		bookKeepingInformation.appendChild(invokeDateTime);
		bookKeepingInformation.appendChild(completeDateTime);

		getHeaderNode().appendChild(bookKeepingInformation);
	}

	/**
	 * add selects a real timestamp; false writes the unknown placeholder instead.
	 */
	protected Node createInvokeDateTime(boolean add) {
		Element invokeDateTime = mDocument.createElementNS(getCwNameSpaceURL(),
				"t:invokeDateTime");
		invokeDateTime.setAttribute("xmlns:t", getCwNameSpaceURL());

		if (add) {
			addTextNode(invokeDateTime, getDateTimeStamp());
		} else {
			addUnknownText(invokeDateTime);
		}
		return invokeDateTime;
	}

	protected Node createCompleteDateTime() {

		Element completeDateTime = mDocument.createElementNS(
				getCwNameSpaceURL(), "t:completedDateTime");
		completeDateTime.setAttribute("xmlns:t", getCwNameSpaceURL());
		addTextNode(completeDateTime, getDateTimeStamp());
		return completeDateTime;
	}

	// Body Node methods
	// THIS IS A VERY IMPORTANT METHOD - MAY BE IMLPEMENTED
	// DIFFERENTLY FOR DIFFERENT WRAPPERS
	public boolean isErrorResponse() {
		return ((getFaultNode() != null) ? true : false);
	}

	// Body : Fault code
	public String getFaultCode() {
		Node document = mDocument.getDocumentElement();
		Node bodyNode = getNamedChild(document, "SOAP-ENV:envelope",
				"SOAP-ENV:Fault");

		if (null == bodyNode) {
			return null;
		}

		Node faultCode = getNamedChild(bodyNode, "SOAP-ENV:Fault",
				"SOAP-ENV:faultcode");
		if (null == faultCode) {
			return null;
		}
		return getFirstStringChild(faultCode);
	}

	// Body : Fault String
	public String getFaultString() {
		Node document = mDocument.getDocumentElement();
		Node bodyNode = getNamedChild(document, "SOAP-ENV:envelope",
				"SOAP-ENV:Fault");

		if (null == bodyNode) {
			return null;
		}

		Node faultString = getNamedChild(bodyNode, "SOAP-ENV:Fault",
				"SOAP-ENV:faultstring");
		if (null == faultString) {
			return null;
		}
		return getFirstStringChild(faultString);
	}

	// Body : Fault Actor
	public String getFaultActor() {
		Node document = mDocument.getDocumentElement();
		Node bodyNode = getNamedChild(document, "SOAP-ENV:envelope",
				"SOAP-ENV:Fault");

		if (null == bodyNode) {
			return null;
		}

		Node faultActor = getNamedChild(bodyNode, "SOAP-ENV:Fault",
				"SOAP-ENV:faultactor");
		if (null == faultActor) {
			return null;
		}
		return getFirstStringChild(faultActor);
	}

	/**
	 * Looks one level deeper, inside SOAP-ENV:faultdetail, for t:serverLocale; any missing level
	 * gives null.
	 */
	public String getFaultServerLocale() {
		Node document = mDocument.getDocumentElement();
		Node bodyNode = getNamedChild(document, "SOAP-ENV:envelope",
				"SOAP-ENV:Fault");

		if (null == bodyNode) {
			return null;
		}

		Node faultDetail = getNamedChild(bodyNode, "SOAP-ENV:Fault",
				"SOAP-ENV:faultdetail");
		if (null == faultDetail) {
			return null;
		}

		Node serverLocale = getNamedChild(faultDetail, "SOAP-ENV:faultdetail",
				"t:serverLocale");
		if (null == serverLocale) {
			return null;
		}
		return getFirstStringChild(serverLocale);
	}

	/**
	 * Copies each error entry under faultdetail into the fault list; entries with none of number,
	 * string or explanation are skipped.
	 */
	protected void populateFaultData() {
		Node theNode = mDocument.getDocumentElement();
		Node faultNode = getNamedChild(theNode, "SOAP-ENV:envelope",
				"SOAP-ENV:Fault");

		if (null == faultNode) {
			return;
		}

		Node faultDetail = getNamedChild(faultNode, "SOAP-ENV:Fault",
				"SOAP-ENV:faultdetail");
		if (null == faultDetail) {
			return;
		}

		NodeList errorList = faultDetail.getChildNodes();
		if (errorList == null || errorList.getLength() <= 0) {
			return;
		}

		for (int i = 0; i < errorList.getLength(); i++) {
			Node errorNode = errorList.item(i);
			if (null == errorNode) {
				continue;
			}

			// This compares references, not contents, so it matches only when the parser returns
			// the same String instance as this literal.
			if (errorNode.getNodeName() == "t:serverLocale") {
				continue; // This is not an error element
			}

			Node errorNumber = getNamedChild(errorNode,
					"t:errorInformation", "t:errorNumber");
			Node errorString = getNamedChild(errorNode,
					"t:errorInformation", "t:errosString");
			Node errorExplanation = getNamedChild(errorNode,
					"t:errorInformation", "t:errorExplaination");
			if (null != errorNumber || null != errorString
					|| null != errorExplanation) {
				// An entry that has a string but no errorNumber passes the check above, and its
				// number is then recorded as null; new Integer still throws for non-numeric
				// text.
				String errorNumberText = getFirstStringChild(errorNumber);
				addErrorElements((null == errorNumberText) ? null : new Integer(errorNumberText),
						getFirstStringChild(errorString),
						getFirstStringChild(errorExplanation));
			}
		}
	}

}
