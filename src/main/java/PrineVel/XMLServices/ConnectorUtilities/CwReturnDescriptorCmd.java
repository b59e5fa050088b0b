/*
 * Carries a source, a destination, a status and an error string for a return-status reply and
 * writes them as an XML document through DocHandlerBase. Values are set through the constructor or
 * the setters. getContent then serializes the document into a string, with writeContent adding one
 * child element per value under the root. Only the writing hook is defined here, so the class
 * builds replies rather than reading them.
 */
package PrineVel.XMLServices.ConnectorUtilities;

import PrineVel.dom.DOMException;
import PrineVel.dom.DocHandlerBase;
import PrineVel.dom.Element;
import PrineVel.dom.Namespace;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Class that represents a connector return status XML stream.
 */
public class CwReturnDescriptorCmd extends DocHandlerBase {
	
    public static final String CW_URI_PREFIX = "http://www.ibm.com/websphere/valredor/2002/";
    public static final String CW_CONNECTOR_RETURN_STATUS_STR = "CwConnectorReturnStatus";
    
    private static final String CONNECTOR_RETURN_STATUS_ROOT = "CwConnectorReturnStatus";
    private static final String CONNECTOR_RETURN_STATUS_SRC = "Source";
    private static final String CONNECTOR_RETURN_STATUS_DST = "Destination";
    private static final String CONNECTOR_RETURN_STATUS_TXT = "Status";
    private static final String CONNECTOR_ERROR_STRING_TXT = "ErrorString";
    
    private String m_source;
    private String m_destination;
    private String m_status;
    private String m_errorString;

    private static final String CW_CONNECTOR_RETURN_STATUS_URI
        = CW_URI_PREFIX + CW_CONNECTOR_RETURN_STATUS_STR;
    /**
     * Pairs the namespace URI, itself the shared prefix plus CwConnectorReturnStatus, with a space
     * and a file: reference to CwConnectorReturnStatus.xsd.
     */
    private static final String CW_CONNECTOR_RETURN_STATUS_SCHEMA_LOCATION
        = CW_CONNECTOR_RETURN_STATUS_URI + " file:" + CW_CONNECTOR_RETURN_STATUS_STR + ".xsd";
    
    public CwReturnDescriptorCmd() {
        super(CONNECTOR_RETURN_STATUS_ROOT,
              CW_CONNECTOR_RETURN_STATUS_URI,
              CW_CONNECTOR_RETURN_STATUS_SCHEMA_LOCATION);
    }
    
    /**
     * this() runs first so the base class knows the root element, namespace and schema location;
     * the four values are then stored exactly as given.
     */
    public CwReturnDescriptorCmd(String source, String dst, String status, String errorString) {
        this();
        m_source = source;
        m_destination = dst;
        m_status = status;
        m_errorString = errorString;
    } 
    
    public String getSource() {
        return m_source;
    }

    public void setSource(String in) {
        m_source = in;
    }
    
    public String getDestination() {
        return m_destination;
    }

    public void setDestination(String in) {
        m_destination = in;
    }
    
    public String getErrorString() {
        return m_errorString;
    }

    public void setErrorString(String in) {
        m_errorString = in;
    }
    
    public String getStatus() {
        return m_status;
    }

    public void setStatus(String in) {
        m_status = in;
    }

    public String getContent() throws IOException, DOMException {
        // Write document out to a string.
        StringWriter writer = new StringWriter();
         
        super.serialize(writer);
            
        return writer.toString();
    }
    
    /**
     * Children appear in the order Source, Destination, Status, ErrorString; the status text goes
     * into an element named Status.
     */
    protected void writeContent(Element root, Namespace ns) throws DOMException {
    	root.addSimpleContent(CONNECTOR_RETURN_STATUS_SRC, ns, getSource());
    	root.addSimpleContent(CONNECTOR_RETURN_STATUS_DST, ns, getDestination());
    	root.addSimpleContent(CONNECTOR_RETURN_STATUS_TXT, ns, getStatus());
    	root.addSimpleContent(CONNECTOR_ERROR_STRING_TXT, ns, getErrorString());
    }
}
