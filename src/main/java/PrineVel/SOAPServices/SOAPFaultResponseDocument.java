/*
 * Builds a SOAP fault response on top of the response document built by the superclass: each
 * constructor removes the body and appends a Fault element holding faultcode, faultstring,
 * faultactor and a faultdetail seeded with a serverLocale of "en_US". addFaultDetail then adds one
 * errorInformation group under faultdetail per error, and addFaultCode fills the code and string
 * elements. All lookups go through getNamedChild, so they need a root named exactly
 * "SOAP-ENV:envelope" with the Fault as a direct child.
 */
package PrineVel.SOAPServices;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SOAPFaultResponseDocument extends SOAPResponseDocument {

	public SOAPFaultResponseDocument(String clientName, String clientVersion) {
		super(clientName, clientVersion);
		// Set before addFaultNode so that serverLocale and later error elements use the response
		// namespace from getCwNameSpaceURL.
		mRequestOrResponse = false; /* create response document */
		removeBodyNode();
		addFaultNode();
	}

	/**
	 * Unlike the other constructor, this one leaves mRequestOrResponse as the superclass set it,
	 * and that value picks the namespace of the detail elements.
	 */
	public SOAPFaultResponseDocument(org.w3c.dom.Document xmlDocument, String clientName, String clientVersion) {
		super(xmlDocument, clientName, clientVersion);
		removeBodyNode();
		addFaultNode();
	}




	/**
	 * Builds the Fault subtree without attaching it; the children are appended in the order
	 * faultcode, faultstring, faultactor, faultdetail, and only faultdetail gets content here.
	 */
	protected org.w3c.dom.Node createFaultNode() {
		Element current = null;  

		Element toplevelFault = mDocument.createElementNS("http://schemas.xmlsoap.org/soap/envelope/",
		"SOAP-ENV:Fault");
		toplevelFault.setAttribute("xmlns:SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
		

		Element faultcode = mDocument.createElementNS("http://schemas.xmlsoap.org/soap/envelope/",
		"SOAP-ENV:faultcode");
		faultcode.setAttribute("xmlns:SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");

		Element faultstring = mDocument.createElementNS("http://schemas.xmlsoap.org/soap/envelope/",
		"SOAP-ENV:faultstring");
		faultstring.setAttribute("xmlns:SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");

		Element faultactor = mDocument.createElementNS("http://schemas.xmlsoap.org/soap/envelope/",
		"SOAP-ENV:faultactor");
		faultactor.setAttribute("xmlns:SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");

		Element faultdetail = mDocument.createElementNS("http://schemas.xmlsoap.org/soap/envelope/",
		"SOAP-ENV:faultdetail");
		faultdetail.setAttribute("xmlns:SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");

		current = mDocument.createElementNS(getCwNameSpaceURL(), "t:serverLocale" );
		current.setAttribute("xmlns:t", getCwNameSpaceURL());
		addTextNode(current, "en_US");
		faultdetail.appendChild(current);

		// now appened the kids to the top element
		toplevelFault.appendChild(faultcode);
		toplevelFault.appendChild(faultstring);
		toplevelFault.appendChild(faultactor);
		toplevelFault.appendChild(faultdetail);

		return toplevelFault;
	}


	public void addFaultNode() {
		mDocument.getDocumentElement().appendChild(createFaultNode()); 
	}


	/**
	 * Each call appends a further errorInformation group, so errors accumulate after serverLocale;
	 * if the root is not "SOAP-ENV:envelope" or the Fault or faultdetail is missing, fault ends up
	 * null and the final appendChild throws.
	 */
	public void addFaultDetail(String errorNumber, String errorString, String errorExp) {
             
 		Element nElement = mDocument.createElementNS(getCwNameSpaceURL(), "t:errorNumber" );
        nElement.setAttribute("xmlns:t", getCwNameSpaceURL());       
        addTextNode(nElement, errorNumber);
        
        Element sElement = mDocument.createElementNS(getCwNameSpaceURL(), "t:errosString");
        sElement.setAttribute("xmlns:t", getCwNameSpaceURL());
        addTextNode(sElement, errorString);		    
        
        Element eElement = mDocument.createElementNS(getCwNameSpaceURL(), "t:errorExplaination");
        eElement.setAttribute("xmlns:t", getCwNameSpaceURL());
        addTextNode(eElement, errorExp);
        
        Element currentElement = mDocument.createElementNS(getCwNameSpaceURL(), "t:errorInformation"); 
        currentElement.setAttribute("xmlns:t", getCwNameSpaceURL());
        
        currentElement.appendChild(nElement);
        currentElement.appendChild(sElement);
        currentElement.appendChild(eElement);  
        
        
        Node fault =getNamedChild(mDocument.getDocumentElement(),"SOAP-ENV:envelope", "SOAP-ENV:Fault");
		fault = getNamedChild(fault, "SOAP-ENV:Fault", "SOAP-ENV:faultdetail");
		fault.appendChild(currentElement);
        
	}

	
	/**
	 * Each list entry is cast to CxSOAPFault, so any other element type throws ClassCastException
	 * partway through, leaving the earlier entries already added.
	 */
	public void addFaultDetail(List errorList) {
		
		Iterator iter= errorList.iterator();
		while(iter.hasNext()){
			CxSOAPFault error = (CxSOAPFault)iter.next();
		addFaultDetail(error.getErrorNumber().toString(),error.getErrorMsg(),error.getErrorExpl());
		}
	
	}



	/**
	 * Appends text rather than replacing it, so a second call adds another text node and
	 * getFirstStringChild would still return the first value.
	 */
	public void addFaultCode(String faultCode, String faultString) {
		
		Node fault =getNamedChild(mDocument.getDocumentElement(),"SOAP-ENV:envelope", "SOAP-ENV:Fault");
        
		
		addTextNode(getNamedChild(fault, "SOAP-ENV:Fault", "SOAP-ENV:faultcode"),faultCode);
	    addTextNode(getNamedChild(fault, "SOAP-ENV:Fault", "SOAP-ENV:faultstring"),faultString);
	}

}
