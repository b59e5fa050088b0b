package Server.metadata;

import PrineVel.CxContext;
import PrineVel.SOAPServices.CxSOAPHandler;
import PrineVel.SOAPServices.SOAPConstants;
import PrineVel.SOAPServices.SOAPDocument;
import PrineVel.SOAPServices.SOAPFaultResponseDocument;
import PrineVel.SOAPServices.SOAPRequestDocument;
import PrineVel.SOAPServices.SOAPResponseDocument;
import PrineVel.CxMsgFormat;

import java.io.IOException;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Routes SOAP requests to handlers registered under a key built from module, operation and
 * sub-operation.
 */
public class SOAPRouter implements SOAPConstants {
	
	final private static String copyright = "(C) Copyright Example Corporation 1997, 2003.";
	/**
	 * mServerName - the http server name - part of HTTP header
	 */
	protected String 		mServerName 			= null;
	
	/**
	 * mServerVersion - the http server version - part of HTTP header
	 */
	protected String 		mServerVersion			= null;
	
	/**
	 * Handler table keyed by composeKey strings; every access locks on this map.
	 */
	protected HashMap smHashMap = null;
	
	/**
	 * Construct a SOAP message router. It maintains a list of handlers for serving
	 * responses to SOAP messages.
	 * 
	 */
	public SOAPRouter() {
		this(null, null);
	}
	
	/**
	 * Construct a SOAP message router. It maintains a list of handlers for serving
	 * responses to SOAP messages. 
	 * 
	 * @param serverName the server name
	 * @param serverVersion the version of the server
	 */
	public SOAPRouter(String serverName, String serverVersion) {
		// Null arguments fall back to the default server name and version used in fault documents.
		this.mServerName 	= new String((null==serverName) ? "Examplesoft" : serverName);
		this.mServerVersion	= new String((null==serverVersion) ? "4.2.0.0" : serverVersion);
		this.smHashMap = new HashMap();
	}
	
	/**
	 * Perform lookup on HashMap of SOAPHandler objects
	 * @param module the name of the module
	 * @param operation the name of the operation
	 * @param subop the name of the sub operation
	 * @return the SOAP handler, or null if none is registered
	 */
	public CxSOAPHandler getHandler(String module, String operation, String subop) {

		StringBuffer key = null;
		String keyStr = SOAPRouter.composeKey(module, operation, subop);
		CxSOAPHandler handler = null;

		// Locked so lookups do not race with registerHandler.
		synchronized (smHashMap) { 
			handler = (CxSOAPHandler) smHashMap.get(keyStr);
		}
		
		return handler;
	}
	
	/**
	 * Perform lookup on HashMap of SOAPHandler objects
	 * @param module the name of the module
	 * @param operation the name of the operation
	 * @return the SOAP handler
	 */
	public CxSOAPHandler getHandler(String module, String operation) {
		// Same as a sub-operation of null, which adds nothing to the key.
		return getHandler(module, operation, null);
	}
	
	/**
	 * Perform lookup on HashMap of SOAPHandler objects
	 * @param module the name of the module
	 * @return the SOAP handler
	 */
	public CxSOAPHandler getHandler(String module) {
		return getHandler(module, null, null);
	}
	
	
	/**
	 * compose a key into the HashMap based on the module name,the operation name and the suboperation name
	 *
	 * @param module the name of the module
	 * @param operation the name of the operation
	 * @param subop the name of the sub operation
	 *
	 * @return the key to be looked up the handler table
	 */	
	public static String composeKey(String module, String operation, String subop) {
		// Non-null parts are joined with no separator, so "ab"+"c" and "a"+"bc" give the same key
		// "abc"; all nulls give "".
		String key = new String("");

		if (null != module) key = key + module;
		if (null != operation) key = key + operation;
		if (null != subop) key = key + subop;

		return key;
	}



	/**
	 * register a handler in the routing table for delivering SOAP messages
	 * @param newHandler a reference to a <code>SOAPHandler</code> 
	 */
	public void registerHandler(CxSOAPHandler newHandler) {
		// The key comes from the handler's own module, operation and sub-operation.
		registerHandler(newHandler.getModule(), newHandler.getOperation(), newHandler.getSubOperation(), newHandler);
	}
	
	/**
	 * register a handler in the routing table for delivering SOAP messages
	 * @param newHandler a reference to a <code>SOAPHandler</code> 
	 */
	public void registerHandler(String module, String operation, String subop, CxSOAPHandler newHandler) {


		String key = SOAPRouter.composeKey(module, operation, subop);

		synchronized (smHashMap) { 
			// A handler registered under an existing key replaces the earlier one.
			smHashMap.put(key, newHandler);
		}
	}
	
	/**
	 * create a SOAPFaultResponseDocument when there is a problem in the request
	 * @param request the suspect request
	 * @return an error document
	 */
    protected SOAPFaultResponseDocument createSOAPProblemDocument(SOAPRequestDocument request)
    {
        SOAPFaultResponseDocument doc = new SOAPFaultResponseDocument(mServerName 	,
																					 mServerVersion	);
		// Without a fault code on the request, a generic Client fault is reported.
		if (null == request.getSOAPFaultCode()) 
			doc.addFaultCode("Client", "Incorrect input SOAP Request");
		else doc.addFaultCode(request.getSOAPFaultCode(),request.getFaultString());
        doc.addFaultDetail(request.getFaults());

        CxContext.log.logMsg(CxContext.msgs.generateMsg(36501,
														CxMsgFormat.XRD_WARNING));
        return doc;
    }

    /**
	 * create a SOAPFaultResponseDocument when there is a UNKNOWN problem in the server
	 */
    protected SOAPFaultResponseDocument create36501ErrorResponse()
    {
        SOAPFaultResponseDocument doc = new SOAPFaultResponseDocument(mServerName 	,
																					 mServerVersion	);
		doc.addFaultCode("Client", "Incorrect input SOAP Request");
        doc.addFaultDetail(new String("36501"),
						   new String("Unknown Error (Parsing)"),
						   new String("Unknown parsing error"));

        CxContext.log.logMsg(CxContext.msgs.generateMsg(36501,
														CxMsgFormat.XRD_WARNING));
        return doc;
    }
    
    /**
	 * create a SOAPFaultResponseDocument indicating that no handler is registered
	 * for the requested operation
	 * @param request the suspect request
	 * @return an error document
	 */
    protected SOAPFaultResponseDocument create36503ErrorResponse(SOAPRequestDocument request)
    {
        SOAPFaultResponseDocument response = new SOAPFaultResponseDocument(request.getDocument(),
																					  this.mServerName 	  ,
																					  this.mServerVersion );
        response.addFaultDetail(new String("36503"),
						   new String("Handler not found"),
						   new String("operation : " + request.getHandlerKey() + " is not supported"));
		response.addFaultCode("Client", "Incorrect input SOAP Request");
        CxContext.log.logMsg(CxContext.msgs.generateMsg(36503,
														CxMsgFormat.XRD_WARNING,
														request.getHandlerKey()));
        return response;
    }
    
    /**
	 * create a SOAPFaultResponseDocument indicating that the handler might have malfunctioned
	 * @param request the original SOAP document
	 * @return an error document
	 */
    protected SOAPFaultResponseDocument create36507ErrorResponse(SOAPRequestDocument request)
    {
        SOAPFaultResponseDocument response = new SOAPFaultResponseDocument(request.getDocument(),
																					  this.mServerName 	  ,
																					  this.mServerVersion );
        response.addFaultDetail(new String("36507"),
						   new String("Handler malfunction"),
						   new String("operation : " + request.getHandlerKey() + " is not handled properly in the server"));
		response.addFaultCode("Server", "Handler does not handle the request correctly");
        CxContext.log.logMsg(CxContext.msgs.generateMsg(36507,
														CxMsgFormat.XRD_WARNING,
														request.getHandlerKey()));
        return response;
    }
    
    /**
	 * create a SOAPFaultResponseDocument indicating that the response could not be formatted
	 * @param request the original SOAP document
	 * @param e the exception raised while formatting the response
	 * @return an error document
	 */
	protected SOAPFaultResponseDocument create36506ErrorRersponse(SOAPRequestDocument request, Exception e)
    {
		CxContext.log.logMsg(CxContext.msgs.generateMsg(
														36506,
														CxMsgFormat.XRD_ERROR,
														e.getLocalizedMessage()
													   )
							 );
        SOAPFaultResponseDocument response = new SOAPFaultResponseDocument(
																			request.getDocument(),
																			this.mServerName 	  ,
																			this.mServerVersion   
																		   );
        response.addFaultDetail(
								 new String("36506"),
						   		 new String("Response cannot be sent"),
						   		 new String("Error Formatting response: " + e.getLocalizedMessage())
							   );
		response.addFaultCode("Server", "SOAP/XML construction error");
        
        return response;
	}
	
	/**
	 * Route the SOAP document to appropriate handler for execution
	 * @param inDoc the parsed document
	 */
	protected SOAPResponseDocument handleSOAPRequestCommon(SOAPRequestDocument inDoc)
	{
		SOAPResponseDocument resDoc = null;
		// Requests that failed parsing get a fault built from the request's own fault data before
		// any handler lookup.
		if (true == inDoc.anyProblem())
		{
			return this.createSOAPProblemDocument(inDoc);
		}
			// build a SOAP document to return
			CxSOAPHandler handler = null;
			Element body = null;
			Node node = null;
			// A request with no parsed document gets the generic 36501 fault.
			if (null == inDoc.getDocument()) return this.create36501ErrorResponse();
			node = inDoc.getHeaderNode();
			// The body node is the one handed to the handler.
			node = inDoc.getBodyNode();
			// The request's handler key selects the handler; no registered match gives a 36503
			// fault.
			handler = this.getHandler(inDoc.getHandlerKey());
			if (null == handler) return create36503ErrorResponse(inDoc);
			// A fresh SOAP body replaces the request body in the same document, so the handler's
			// output becomes the response body.
			body = inDoc.getDocument().createElementNS("http://schemas.xmlsoap.org/soap/envelope/", "SOAP-ENV:Body");
			body.setAttribute("xmlns:SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
			// The old body is removed before the new one is set, so the document holds a single
			// body.
			inDoc.removeBodyNode();
			inDoc.setBody(body);
			// The handler reads the old body node and writes its results into the new body
			// element.
			handler.handleSOAPRequest(node, body);
			if (null == body) return create36507ErrorResponse(inDoc);
			resDoc = null;
			try
			{
				// The response reuses the request document, which now holds the handler's body.
				resDoc = new SOAPResponseDocument(inDoc.getDocument(), this.mServerName,this.mServerVersion);
				return resDoc;
			}
			catch (Exception e) {
				// A failure building the response document becomes a Server fault 36506.
				return create36506ErrorRersponse(inDoc, e);
			}
	}

	/**
	 * handleRequest - routes a SOAP request and serializes the response
	 * @return the SOAP Response, NULL in case of exception in formatting
	 * @param inStr the SOAP request
	 */

	public String handleRequest(String inStr) {
		String ret = null;
        SOAPDocument resDoc = this.handleSOAPRequestCommon(new SOAPRequestDocument(inStr));
        try
		{
			// A serialization failure is logged and null is returned.
			ret = resDoc.getDOMString();
		}
		catch (IOException ioe)
		{
			CxContext.log.logMsg(CxContext.msgs.generateMsg(36500,
														CxMsgFormat.XRD_WARNING, ioe.getLocalizedMessage()));
		}
		return ret;
	}


	/**
	 * Byte-array form of handleRequest; returns null when the response cannot be serialized.
	 */
	public byte[] handleRequest(byte[] raw)
	{
		byte[] ret = null;
        SOAPDocument resDoc = this.handleSOAPRequestCommon(new SOAPRequestDocument(raw));
        try
		{
			ret = resDoc.getDOMByteArray();
		}
		catch (IOException ioe)
		{
			CxContext.log.logMsg(CxContext.msgs.generateMsg(36500,
														CxMsgFormat.XRD_WARNING, ioe.getLocalizedMessage()));
		}
		return ret;
	}
	    
}
