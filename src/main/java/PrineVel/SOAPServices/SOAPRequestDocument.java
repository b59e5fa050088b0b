/*
 * Builds SOAP request documents, either by parsing XML text or bytes or by creating a new DOM
 * document. Parsed input is then checked for the SOAP envelope namespace, and a mismatch sets a
 * flag and records fault data. The five-argument constructor creates the header and body, then
 * appends operational, client and bookkeeping elements to the header in that order. anyProblem
 * combines the parse flags, the namespace flags and the recorded faults into one answer.
 */
package PrineVel.SOAPServices;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SOAPRequestDocument extends SOAPDocument {
	private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	public SOAPRequestDocument(String xmlString) {
		mRequestOrResponse = true;
		buildDomDocument(xmlString);
		validateVersionInformation();
	}

	public SOAPRequestDocument() {
		mRequestOrResponse = true;
		mDocument = createNewDocument(true);
	}

	public SOAPRequestDocument(byte xmlBytes[]) {
		mRequestOrResponse = true;
		buildDomDocument(xmlBytes);
		validateVersionInformation();
	}

	public SOAPRequestDocument(String moduleName, String operationName,
			String subOperationName, String clientTool, String clientVersion) {

		// The header and body must exist before the add methods below run, because those methods
		// append to the header node.
		this();

		// creating the header and the body
		createHeaderNode();
		createBodyNode();

		// Null arguments become empty strings, so the stored fields are never null and the null
		// checks in addOperationalInformation always pass for this caller.
		mModuleName = new String((moduleName == null) ? ""
				: moduleName);
		mOperationName = new String((operationName == null) ? ""
				: operationName);
		mSubOperationName = new String((subOperationName == null) ? ""
				: subOperationName);
		mClientTool = new String((clientTool == null) ? ""
				: clientTool);
		mClientVersion = new String((clientVersion == null) ? ""
				: clientVersion);

		addOperationalInformation(mModuleName, mOperationName,
				mSubOperationName);
		addClientInformation(mClientTool, mClientVersion);
		addBookKeepingInformation();
	}

	protected void addOperationalInformation(String moduleName,
			String operationName, String subOperationName) {
		Element operationInformation = mDocument.createElementNS(
				getCwNameSpaceURL(), "t:operationInformation");
		operationInformation.setAttribute("xmlns:t",
				"http://www.ibm.com/websphere/valredor/2002/SOAPRequest/");

		Element moduleElement = mDocument.createElementNS(getCwNameSpaceURL(),
				"t:targetModuleName");
		moduleElement
				.setAttribute("xmlns:t",
						"http://www.ibm.com/websphere/valredor/2002/SOAPRequest/");

		if (null != moduleName) {
			addTextNode(moduleElement, moduleName);
		}

		Element operationElement = mDocument.createElementNS(
				getCwNameSpaceURL(), "t:targetOperationName");
		operationElement
				.setAttribute("xmlns:t",
						"http://www.ibm.com/websphere/valredor/2002/SOAPRequest/");

		if (null != operationName) {
			addTextNode(operationElement, operationName);
		}

		Element subOperationElement = mDocument.createElementNS(
				getCwNameSpaceURL(), "t:targetSubOperationName");
		subOperationElement
				.setAttribute("xmlns:t",
						"http://www.ibm.com/websphere/valredor/2002/SOAPRequest/");

		if (null != subOperationName) {
			addTextNode(subOperationElement, subOperationName);
		}

		// Children are appended in module, operation, sub-operation order; an element whose value
		// is null is still appended, just without text.
		operationInformation.appendChild(moduleElement);
		operationInformation.appendChild(operationElement);
		operationInformation.appendChild(subOperationElement);

		getHeaderNode().appendChild(operationInformation);
	}

	public String getSchemaLocation() {
		return "C:/schemas/SOAPRequest-ReposCopy.xsd";
	}

	/**
	 * For example, a parsed document whose root has no namespace gets mIncorrectEnvelopeNameSpace
	 * set by validateVersionInformation, so this returns true even though parsing succeeded.
	 */
	public boolean anyProblem() {
		if (mInputParseException || mSAXNotRecognizedException
				|| mSAXNotSupportedException || mSAXException
				|| mMemoryException || mIncorrectEnvelopeNameSpace
				|| mIncorrectHeaderNameSpace || mIncorrectBodyNameSpace
				|| !mFaultVector.isEmpty()) {
			return true;
		} else
			return false;
	}

	public void validateVersionInformation() {
		// A failed parse leaves either no document or no root element; both count as an input
		// parse error and skip the namespace check.
		if (null == mDocument) {
			mInputParseException = true;
			return;
		}

		Node soapRequest = mDocument.getDocumentElement();
		if (null == soapRequest) {
			mInputParseException = true;
			return;
		}

		String envelopeNameSpaceURL = soapRequest.getNamespaceURI();
		// A missing namespace and any URI other than the SOAP 1.1 envelope URI are handled the
		// same way, producing a VersionMismatch fault with error number 36504.
		if (null == envelopeNameSpaceURL
				|| !envelopeNameSpaceURL
						.equals("http://schemas.xmlsoap.org/soap/envelope/")) {

			mIncorrectEnvelopeNameSpace = true;
			setSOAPFaultCode("VersionMismatch");
			setFaultString("Incorrect SOAP - envelope version / URI");
			addErrorElements(
					new Integer(36504),
					"SOAP-envelope version mismatch",
					"Please check the namespace URI for soap envelope");
		}

	}

}
