package PrineVel.metadata.client;

import PrineVel.SOAPServices.CxSOAPFault;
import PrineVel.SOAPServices.SOAPRequestDocument;
import PrineVel.SOAPServices.SOAPResponseDocument;
import PrineVel.metadata.MetadataMessageException;
import PrineVel.metadata.MetadataTransportException;

import PrideTia.ICwServerException;
import PrideTia.ITransportSession;
import PrideTia.ITransportSessionOperations;

import java.io.IOException;
import java.util.List;

import org.omg.CORBA.SystemException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Sends SOAP request documents through a transport session.
 */
public class SOAPPacketWriter implements ReposAPIConstants {

    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
    protected static final String TRACE_SUBSYSTEM = "PACKET_WRITER";
    ITransportSession m_session;


public SOAPPacketWriter(ITransportSession session) {
    super();
      m_session = session;
}
/**
 * Converts the first SOAP fault into a MetadataMessageException.
 * @param faults java.util.List
 */
private void handleSoapException(List faults) throws MetadataMessageException {

    try {
        // Only the first fault is used. An empty list throws here and ends as code 201 through the
        // generic catch.
        CxSOAPFault fault = (CxSOAPFault)faults.get(0);
        int errorCode = fault.getErrorNumber();
        // These four server error numbers map to 205 with the server's message. Every other fault
        // maps to 201 with an empty message.
        if (errorCode==36501 ||
            errorCode==36503 ||
            errorCode==36506  ||
            errorCode==36507) {
            throw new MetadataMessageException(fault.getErrorMsg(), 205);
        }
        throw new MetadataMessageException("", 201);
    } catch (MetadataMessageException e) {
        throw e;
    } catch (Exception e) {        
        // probably super safe but lets be sure..
        throw new MetadataMessageException(e.getLocalizedMessage(), 201);
    }
}
/**
 * Sends the request and returns the parsed response.
 * @return PrineVel.SOAPServices.SOAPResponseDocument
 * @param soapDoc PrineVel.SOAPServices.SOAPRequestDocument
 */
public SOAPResponseDocument write(SOAPRequestDocument soapDoc) throws MetadataTransportException, MetadataMessageException {
    Object curState = null, prevState = null;
    SOAPResponseDocument resp;
        try {

            // Assumes the session also implements ITransportSessionOperations. A
            // ClassCastException falls through to the last catch as code 200.
            String r = ((ITransportSessionOperations)(this.m_session)).IsendEnvelope(soapDoc.getDOMString());
            resp = new SOAPResponseDocument(r, true);
            // Only a response that parsed is traced.
            trace(5, r);            

         } catch (IOException e) {
            // Codes by cause: 201 for I/O, 2813 for a server exception, 204 for a CORBA system
            // exception and 200 for anything else. Specific catches must stay above the Exception
            // catch.
            throw new MetadataTransportException(e.getLocalizedMessage(), 201);
         } catch (ICwServerException e) {
            throw new MetadataTransportException(e.IerrorMessage, 2813);    
         } catch (SystemException e) {
            throw new MetadataTransportException(e.getLocalizedMessage(), 204);    
         } catch (Exception e) {              
            throw new MetadataTransportException(e.getLocalizedMessage(), 200);   
        } //end of try-catch block

        // Kept outside the try, so the MetadataMessageException thrown for faults is not rewrapped
        // as a transport exception by the catch-all.
        if (resp.isErrorResponse()) {
            handleSoapException(resp.getFaults());
        }

        return  resp;    
    }



/**
 * Traces the value of each node.
 * @param nodes org.w3c.dom.NodeList
 */
protected void printNodes(NodeList nodes) {

    int len = nodes.getLength();

    for (int i = 0; i < len; i++) {

        Node node = nodes.item(i);
        String temp  = node.getNodeValue();
        trace(5, "deploy-node-request: " + temp);
    }
}
/**
 * Sets the session.
 * @param session The session to set
 */
public void setSession(ITransportSession session) {
    m_session = session;
}
/**
 * Returns the session.
 * @return ITransportSession
 */
public ITransportSession getSession() {
    return m_session;
}
/**
 * Trace hook; does nothing here.
 * @param traceNum int
 * @param traceStr java.lang.String
 */
protected void trace(int traceNum, String traceStr) {
}
}
