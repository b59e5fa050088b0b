/*
 * Builds, reads and writes container configuration XML through the PrineVel DOM wrapper. A
 * document comes either from parsing a UTF-8 file, which also hands the underlying W3C document to
 * the base class, or from a fresh ContainerConfig root holding a ServerConfig or ConnectorConfig
 * section. Callers fetch a section with getServerTag, getConnectorTag or getRelaventTag, then add
 * property elements to it. Each property carries name, value, encryption, update-method and
 * location children in the m_tns namespace. The result is serialized to a file or a string from
 * the shared myDoc field, so the other methods need a document to have been built or parsed first.
 */
package PrineVel.XMLServices;

import PrineVel.CxProperty;
import PrineVel.CxPropertyAccessor;
import PrineVel.dom.DOMBuilder;
import PrineVel.dom.Document;
import PrineVel.dom.Element;
import PrineVel.dom.Namespace;

import com.ibm.btools.entity.CWTypeLibrary.Schema;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CxConfigXMLDocHandler extends XMLDOMBase 
{	
    private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
    
    public final static String URI_W3_XML 			= "http://www.w3.org/XML/1998/namespace";
    public final static String URI_W3_SCHEMA 		= "http://www.w3.org/2001/XMLSchema";
    public final static String URI_W3_INSTANCE 		= "http://www.w3.org/2001/XMLSchema-instance";
    public final static String URI_SAX_VALIDATION 	= "http://xml.org/sax/features/validation";
    public final static String URI_SAX_NAMESPACES 	= "http://xml.org/sax/features/namespaces";
    public final static String URI_SAX_NS_PREFIXES 	= "http://xml.org/sax/features/namespace-prefixes";

    public final static String PREFIX_XS 	= "xs";
    public final static String PREFIX_XML 	= "xml";

    public final static String CONTAINER_CONFIG = "ContainerConfig";
    public final static String CONNECTOR_CONFIG = "ConnectorConfig";
    public final static String SERVER_CONFIG = "ServerConfig";
    // prefixes to access different namespaces

    public static final Namespace m_xml = Namespace.getNamespace(PREFIX_XML, URI_W3_XML);
    public static final Namespace m_xs = Namespace.getNamespace(PREFIX_XS, URI_W3_SCHEMA);
    /**
     * Section elements (ContainerConfig, ServerConfig, ConnectorConfig) live in m_c, while
     * property elements live in m_tns; getChild and getChildren search both.
     */
    public static final Namespace m_c   = Namespace.getNamespace(Schema.targetNamespace.m_prefix, Schema.targetNamespace.m_uri);
    public static final Namespace m_tns  = Namespace.getNamespace(com.ibm.btools.entity.HierarchicalProperty.Schema.targetNamespace.m_prefix, com.ibm.btools.entity.HierarchicalProperty.Schema.targetNamespace.m_uri);
    /**
     * Shared document behind every method; the no-argument constructor leaves it null.
     */
    Document myDoc = null;

    public CxConfigXMLDocHandler()
    {
    }

    public CxConfigXMLDocHandler(String filename) throws IOException, SAXException,
                                                         FactoryConfigurationError,
                                                         ParserConfigurationException
    {
	    // The file is decoded as UTF-8 here and passed to the parser as characters, so the parser
	    // does not use the encoding named in the XML declaration.
	    InputSource inp = new InputSource(new BufferedReader(new InputStreamReader(new FileInputStream(filename),"UTF8")));
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    factory.setNamespaceAware(true);
	    // do not resolve external entities or DTDs
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    factory.setExpandEntityReferences(false);
	    DocumentBuilder parser =factory.newDocumentBuilder();

		// The wrapper holds the parsed tree, and setDoc gives the same W3C document to XMLDOMBase,
		// so base-class serialization sees the same nodes.
		myDoc = new PrineVel.dom.Document(parser.parse(inp));
		this.setDoc(myDoc.getDocument());
    }
      
    
    public CxConfigXMLDocHandler(boolean isServerConfig)
    {
    	DOMBuilder builder = null;
	    try
	    {
	    	// create the main document
	    	builder = DOMBuilder.getInstance();
	    	myDoc = builder.newDocument();
		    Element root =  myDoc.createRootElement(CONTAINER_CONFIG, m_c);		    
	    	// The m_tns prefix is declared on the root so property elements added anywhere below
	    	// it can use it.
	    	root.setAttribute("xmlns:"+m_tns.getPrefix(), m_tns.getURI());
		    root.addContent(root.createElement(isServerConfig ? SERVER_CONFIG : CONNECTOR_CONFIG, m_c));
	    }
	    catch (Exception e)
	    {
	    }
	    finally
	    {
	    	// The builder is released on both the normal and the exception path.
	    	if (builder != null)
	    	{
	    		builder.release();
	    		builder = null;
	    	}
	    }
    }
   

    public Element appendPropertyTagWithName(Element te, String name)  
 	{
 	    
 	    Element root = myDoc.getRootElement();
 	    Element prop = root.createElement("property", m_tns);
 	    Element name_e = root.createElement("name", m_tns);

 	    name_e.setText(name);

 	    prop.addContent(name_e);

 	    te.addContent(prop);
 	    
 	    return prop;
 	}

 	public Element appendElementTagWithName(Element te, String name, boolean isServerElement)  
 	{
 	    
 	    Element root = myDoc.getRootElement();
 	    // Server elements go in m_tns and all other elements in m_c.
 	    Element prop = root.createElement(name, (isServerElement) ? m_tns : m_c);

 	    te.addContent(prop);
 	    
 	    return prop;
 	}

 	public Element getServerTag()
 	{
 		return myDoc.getRootElement().getChild(SERVER_CONFIG, m_c);
 	}

 	public Element getConnectorTag()
 	{
 		return myDoc.getRootElement().getChild(CONNECTOR_CONFIG, m_c);
 	}

 	/**
 	 * The boolean constructor creates only one of the two sections, so asking for the other
 	 * returns whatever getChild gives for a missing child.
 	 */
 	public Element getRelaventTag(boolean isServer)
 	{
 		return (isServer ? getServerTag() : getConnectorTag());
 	}
 	
 	public Element addPropElement(Element te, String name, String value, int valueType)
 	{
 	    if (te == null) return null;

 	    Element prop = te.createElement("property", m_tns);
 	    Element elName = te.createElement("name", m_tns);

 	    elName.setText(name);
 	    
 	    Element elValue = te.createElement("value", m_tns);
 	    elValue.setAttribute("xml:space", "preserve");

 	    // <isEncrypted>false</isEncrypted>
 	    Element el1 = te.createElement("isEncrypted", m_tns);
 	    // A valueType of 8 writes true; any other type writes false.
 	    el1.setText(valueType == 8 ? "true" : "false");

 	    // <updateMethod>system restart</updateMethod>
 	    Element updateMethod = te.createElement("updateMethod", m_tns);
 	    updateMethod.setText("system restart");

 	    // <location><reposController>false</reposController><reposAgent>false</reposAgent><localConfig>true</localConfig></location>
 	    Element loc = te.createElement("location", m_tns);
 	    Element rc = loc.createElement("reposController", m_tns);
 	    rc.setText("false");
 	    Element ra = loc.createElement("reposAgent", m_tns);
 	    ra.setText("false");
 	    Element lc = loc.createElement("localConfig", m_tns);
 	    lc.setText("true");
 	    loc.addContent(rc);
 	    loc.addContent(ra);
 	    loc.addContent(lc);

 	    // Null or blank values become a single space, which xml:space="preserve" keeps. For
 	    // example, "  " trims to "" and is written as " ".
 	    if (value == null || value.trim().equalsIgnoreCase("")) value = " ";
 	   
 	    elValue.setText(value);
 	    
 	    // Children are written in the order name, value, isEncrypted, updateMethod, location.
 	    prop.addContent(elName);
 	    prop.addContent(elValue);
 	    prop.addContent(el1);
 	    prop.addContent(updateMethod);
 	    prop.addContent(loc);
 	    
 	    te.addContent(prop);

 	    return prop;
 	}

 	public Element addPropElement(Element te, String name, CxProperty prop)
 	{
		Element elValue = null;

		if (te == null)
			return null;

		// <property>
		Element elProperty = te.createElement("property", m_tns);

		// <name>
		Element elName = te.createElement("name", m_tns);
		elName.setText(name);
		elProperty.addContent(elName);

		// one <value> per string value of the property
		String[] strValues = prop.getStringValues();
		// Each string value gets its own value element. Blank entries are replaced with a single
		// space in the returned array itself before being written.
		if (strValues != null)
			for (int i = 0; i < strValues.length; i++) {
				elValue = te.createElement("value", m_tns);
				elValue.setAttribute("xml:space", "preserve");
				if (strValues[i] == null || strValues[i].trim().equalsIgnoreCase("")) strValues[i] = " ";
				elValue.setText(strValues[i]);
				elProperty.addContent(elValue);
			}
		// reprsents a parent, process all its children recursively
		CxProperty[] childProps = prop.getAllChildProps();
		// Child properties nest as full property elements inside this one, after its values and
		// before isEncrypted, so a tree of properties becomes a tree of elements.
		if (childProps != null)
			for (int i = 0; i < childProps.length; i++)
				addPropElement(elProperty, childProps[i].getName(), childProps[i]);

		// <isEncrypted>
		Element el_encrypted = te.createElement("isEncrypted", m_tns);
		// isEncrypted is "true" exactly when the accessor reports the encryption flag.
		el_encrypted.setText(!new CxPropertyAccessor(prop).getEncryptionFlag() ? "false" : "true");
		elProperty.addContent(el_encrypted);

		// <updateMethod>
		Element updateMethod = te.createElement("updateMethod", m_tns);
		updateMethod.setText("system restart");

		// <location>
		Element loc = te.createElement("location", m_tns);
		Element rc = loc.createElement("reposController", m_tns);
		rc.setText("false");
		Element ra = loc.createElement("reposAgent", m_tns);
		ra.setText("false");
		Element lc = loc.createElement("localConfig", m_tns);
		lc.setText("true");
		loc.addContent(rc);
		loc.addContent(ra);
		loc.addContent(lc);

		elProperty.addContent(updateMethod);
		elProperty.addContent(loc);

		te.addContent(elProperty);
		return elProperty;
 	}
 	
 	public void writeToFile(String fileName) throws IOException
     {

         // Any existing file is deleted first, and then the whole document is written as UTF-8.
         new File(fileName).delete();
 	    File myFile = new File(fileName);
 	    FileOutputStream fs = new FileOutputStream(myFile);
 	    OutputStreamWriter o = new OutputStreamWriter(fs, "UTF8");

 	    myDoc.serialize(o, true);

 	    o.flush();	
 	    o.close();
 	    fs.close();
     }

 	

 	public List getChildren (Element me, String name)
 	{
 		List tmp1 = null;
 		List tmp2 = null; 		
 		List tmp3 = null;
 		 		
 		if (me == null) return tmp3;
 		// Matches in m_c come before matches in m_tns. When either lookup gives null, the other
 		// list is returned as is, and a null element gives null.
 		tmp1 = me.getChildren(name, m_c);
 		tmp2 = me.getChildren(name, m_tns);
 		
 		if (tmp1 == null) return tmp2;
 		if (tmp2 == null) return tmp1;
 		
 		tmp3 = new ArrayList();
 		tmp3.addAll(tmp1);
 		tmp3.addAll(tmp2);	
 		return tmp3;
 	}
 	
 	public Element getChild (Element me, String name)
 	{
 		Element tmp1 = null;
 		Element tmp2 = null;
 		
 		if (me == null) return tmp1;
 		
 		// An m_c child takes precedence over an m_tns child of the same name.
 		tmp1 = me.getChild(name, m_c);
 		if (tmp1 != null)
 			return tmp1;
 		
 		tmp2 = me.getChild(name, m_tns);		
 		return tmp2;
 	}
 	
 	public String writeToString() throws IOException
     {

		StringWriter o = new StringWriter();

		// Serializes the same way as writeToFile, but into memory, and returns the text.
		myDoc.serialize(o, true);

		o.flush();
		return o.toString();
    }
}
