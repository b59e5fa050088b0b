/*
 * Carries a source, a destination and a command string and converts them to and from an XML
 * document whose root, namespace and schema location are fixed in the constructor. getContent
 * serializes the document into a string and setContent parses one from a string, both through
 * DocHandlerBase. writeContent emits the three values as Source, Destination and Command children
 * under the root, and readContent looks up the same three names in the same namespace, so the two
 * methods must change together.
 */
package PrineVel.XMLServices.ConnectorUtilities;

import PrineVel.dom.DOMException;
import PrineVel.dom.DocHandlerBase;
import PrineVel.dom.Element;
import PrineVel.dom.Namespace;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * Class that represents a connector command XML stream.
 */
public class ConnectorCommand extends DocHandlerBase {
	
    public static final String CW_URI_PREFIX = "http://www.ibm.com/websphere/valredor/2002/";
    public static final String CW_CONNECTOR_COMMAND_STR = "CwConnectorCommand";
    
    public static final String CONNECTOR_CMD_SHUTDOWN = "Shutdown";
    
    private static final String CONNECTOR_COMMAND_ROOT = "CwConnectorCommand";
    private static final String CONNECTOR_COMMAND_SRC = "Source";
    private static final String CONNECTOR_COMMAND_DST = "Destination";
    private static final String CONNECTOR_COMMAND_TXT = "Command";
    
    private String m_source;
    private String m_destination;
    private String m_command;

    /**
     * Namespace URI is the shared prefix followed by CwConnectorCommand, the same text as the root
     * element name.
     */
    private static final String CW_CONNECTOR_COMMAND_URI
        = CW_URI_PREFIX + CW_CONNECTOR_COMMAND_STR;
    /**
     * Schema location pairs the namespace URI with a space and a file: reference to
     * CwConnectorCommand.xsd, the two-part form of an xsi:schemaLocation value.
     */
    private static final String CW_CONNECTOR_COMMAND_SCHEMA_LOCATION
        = CW_CONNECTOR_COMMAND_URI + " file:" + CW_CONNECTOR_COMMAND_STR + ".xsd";
    
    public ConnectorCommand() {
        super(CONNECTOR_COMMAND_ROOT,
              CW_CONNECTOR_COMMAND_URI,
              CW_CONNECTOR_COMMAND_SCHEMA_LOCATION);
    }
    
    /**
     * Calls this() first so the base class gets the root name, namespace and schema location
     * before the three fields are filled.
     */
    public ConnectorCommand(String source, String dst, String command) {
        this();
        m_source = source;
        m_destination = dst;
        m_command = command;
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
    
    public String getCommand() {
        return m_command;
    }

    public void setCommand(String in) {
        m_command = in;
    }
    
    public String getContent() throws IOException, DOMException {
        // Write document out to a string.
        StringWriter writer = new StringWriter();
         
        super.serialize(writer);
            
        return writer.toString();
    }
    
    protected void writeContent(Element root, Namespace ns) throws DOMException {
    	root.addSimpleContent(CONNECTOR_COMMAND_SRC, ns, getSource());
    	root.addSimpleContent(CONNECTOR_COMMAND_DST, ns, getDestination());
    	root.addSimpleContent(CONNECTOR_COMMAND_TXT, ns, getCommand());
    }
    
    public void setContent(String content) throws IOException, DOMException {
    	super.deserialize(new StringReader(content));
    }
    
    protected void readContent(Element root, Namespace ns) throws DOMException {
    	setSource(root.getChildText(CONNECTOR_COMMAND_SRC, ns));
    	setDestination(root.getChildText(CONNECTOR_COMMAND_DST, ns));
    	setCommand(root.getChildText(CONNECTOR_COMMAND_TXT, ns));
    }
}
