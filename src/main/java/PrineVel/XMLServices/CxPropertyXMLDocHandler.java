package PrineVel.XMLServices;

import PrineVel.Connectors.ConnUpgradeTemplate;
import PrineVel.CxContext;
import PrineVel.CxEncryptJavaInterface;
import PrineVel.CxLogging;
import PrineVel.CxProperty;
import PrineVel.CxPropertyAccessor;
import PrineVel.Exceptions.EncryptionException;
import PrineVel.Exceptions.PropertyConvertionException;
import PrineVel.Exceptions.PropertyXMLFormatException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.XMLException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.dom.DOMBuilder;
import PrineVel.dom.DOMException;
import PrineVel.dom.Namespace;
import PrineVel.CxMsgFormat;

import Server.RepositoryServices.ReposProperty;

import com.ibm.btools.entity.HierarchicalProperty.Schema;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.xml.serialize.OutputFormat;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;


/** 
 * Manages the xml representation of a Property object
 */

public class CxPropertyXMLDocHandler extends XMLDOMBase
{
    private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

	public static final String PROPERTY_SEPARATOR		= "/";
	public static final String PROPERTY_WHITE_SPACE_STRING = " ";
	
	public static final String PROPERTY_SECTION_TAG		= "properties";
	public static final String PROPERTY_STD_TAG			= "std_properties";
	public static final String PROPERTY_USER_TAG		= "user_properties";
	public static final String PROPERTY_ENTITY_TAG		= "property";
	public static final String PROPERTY_NAME_TAG		= "name";
	public static final String PROPERTY_VALUE_TAG		= "value";
	public static final String PROPERTY_ENCRYPTION_TAG	= "isEncrypted";
	public static final String PROPERTY_UPDATE_METHOD_TAG = "updateMethod";
	public static final String PROPERTY_LOCATION_TAG	= "location";
	public static final String PROPERTY_CONTROLLER_REPOS_TAG = "reposController";
	public static final String PROPERTY_AGENT_REPOS_TAG	= "reposAgent";
	public static final String PROPERTY_LOCAL_CONFIG_TAG = "localConfig";
	
	public static final Namespace m_tns = Namespace.getNamespace(Schema.targetNamespace.m_prefix,
															   Schema.targetNamespace.m_uri);
	public static final Namespace m_cw = Namespace.getNamespace(com.ibm.btools.entity.CWTypeLibrary.Schema.targetNamespace.m_prefix,
			   													com.ibm.btools.entity.CWTypeLibrary.Schema.targetNamespace.m_uri);
	
	public static final int TYPE_UNKNOWN	= 0;
	public static final int TYPE_STD		= 1;
	public static final int TYPE_USER		= 2;

	/** RepositoryID (contains the component type and name) of the component containing the properties */  
	private String m_componentType = null;
	private String m_componentName = null;
	
	/** XML string representing the property data */
	private String m_xmlString = null;
	
	/** Identifier of the database install, used as key to encrypt property values */
	private String m_DBInstallID = null;
	
	/** XML parser used to convert between XML string and XML DOM */
	private org.apache.xerces.parsers.DOMParser m_parser = null;
	
	/** Indicates if the property XMLDoc object is dirty or not */
	private boolean m_isDirty = false;
	
	/** Indicates if the property XMLDoc object is new or not */
	private boolean m_isNew = false;
	
	/** Constructor
	 * Must call createDOM() or parse() to create the properties within the property XML Doc
	 */
	public CxPropertyXMLDocHandler()
	{
		super();
	}
	
	/** Constructor & Implicit Load
	 *  Look for existing properties of the component. If properties exist, create property XML DOM for them,
	 *  otherwise the handler stays empty
     *  @param  pscType   component type
     *  @param  pscName   component name
	 */
	public CxPropertyXMLDocHandler(String pscType, String pscName) throws RepositoryException, XMLException
	{
		// Keep the componentType & Name for later reference
		m_componentType	= pscType;
		m_componentName = pscName;
			
		try {
			
			// Load the properties for the component into an XML DOM object (if it exists)
			m_xmlString = ReposProperty.loadXMLDoc(m_componentType, m_componentName);
			
		} catch (RepositoryException r) {
			
			// Message 2222 from the repository is treated as "no stored document"; the handler
			// then stays empty with a null XML string, and every other repository error is passed
			// on.
			if (r.getExceptionObject().getMsgNumber() != 2222) {
				throw r;
			}
		}

		// If there is an existing XML document...
		if (m_xmlString != null) parse(m_xmlString);
	}

	/** Constructor & Implicit Load
	 *  Look for existing properties of the component. If properties exist, create property XML DOM for them,
	 *  otherwise the handler stays empty
	 *  @param  session	persistent session
     *  @param  pscType   component type
     *  @param  pscName   component name
	 */
	public CxPropertyXMLDocHandler(PersistentSession session, String pscType, String pscName) throws RepositoryException, XMLException
	{
		// Keep the componentType & Name for later reference
		m_componentType	= pscType;
		m_componentName = pscName;
			
		try {
			
			// Load the properties for the component into an XML DOM object (if it exists)
			m_xmlString = ReposProperty.loadXMLDoc(m_componentType, m_componentName, session);
			
		} catch (RepositoryException r) {
			
			if (r.getExceptionObject().getMsgNumber() != 2222) {
				throw r;
			}
		}

		// If there is an existing XML document...
		if (m_xmlString != null) parse(m_xmlString);
	}

	/** Constructor & Implicit Load
	 *  Same as the two argument constructor, and also keeps the DB installID used as encryption key
	 */
	public CxPropertyXMLDocHandler(String pscType, String pscName, boolean createFlag, String DBInstallID) throws RepositoryException, XMLException
	{
		// Keep the componentType & Name for later reference
		m_componentType	= pscType;
		m_componentName	= pscName;
		m_DBInstallID = DBInstallID;
	
		try {
			
			// Load the properties for the component into an XML DOM object (if it exists)
			m_xmlString = ReposProperty.loadXMLDoc(m_componentType, m_componentName);
			
		} catch (RepositoryException r) {
			
			if (r.getExceptionObject().getMsgNumber() != 2222) {
				throw r;
			}
		}

		// If there is an existing XML document...
		if (m_xmlString != null) parse(m_xmlString);
		
	}
	
	/** Constructor
	 *  parse() will be called
	 */
	public CxPropertyXMLDocHandler(String pscType, String pscName, String xmlDoc) throws XMLException
	{
		m_componentType = pscType;
		m_componentName = pscName;
		
		// Parsing happens before the string is stored, so a malformed document throws and leaves
		// no XML string kept; the handler is marked new and dirty so the next save inserts instead
		// of updating.
		if (xmlDoc != null) parse(xmlDoc);

		m_xmlString = xmlDoc;
		m_isDirty = true;
		m_isNew = true;
	}

	/**
	 * Reset the XML doc data
	 *
	 * @param   xmlDoc  XML document string
	 */
	public void setXMLDoc(String xmlDoc) throws XMLException
	{
		m_xmlString = xmlDoc;
		
		// A null document clears the string but leaves any previously parsed DOM in place.
		if (m_xmlString != null) parse(m_xmlString);
	
		m_isDirty = true;
	}
	
	/**
	 * Returns the XML document string
	 *
	 * @return  XML document string
	 */
	public String getXMLDoc()
	{
		return m_xmlString;
	}
	
	/**
	 * Returns the XML document string with installID filled
	 *
	 * @return  XML document string
	 */
	public String getXMLDocWithInstallID()
	{
		if (m_DBInstallID == null)
			return getXMLDoc();

		try {

			// Clone the document so that we don't clobber the original with the new installID
			Document doc = (Document) domDoc.cloneNode(true);
			doc.getDocumentElement().setAttribute("installID", m_DBInstallID);
			
			// convert the doc to a string
			StringWriter stringWriter = new StringWriter();
			OutputFormat format = new OutputFormat(doc,"UTF8", true);
			format.setOmitXMLDeclaration(false);
			org.apache.xml.serialize.XMLSerializer serializer = new org.apache.xml.serialize.XMLSerializer(stringWriter,format);
			serializer.serialize(doc);
			return stringWriter.toString();
			
		} catch (Exception e) {
			if (CxContext.log != null) {
				CxContext.log.logMsg("XML Exception:" + e.getLocalizedMessage());
			}
			// Any failure while cloning or serializing falls back to the document without the
			// installID.
			return getXMLDoc();
		}
	}
	
	/**
	 * Mark it as being a new database object
	 *
	 */
	public void setIsNew()
	{
		m_isNew = true;
	}

	/**
	 * Reset the new database object flag
	 *
	 */
	public void resetIsNew()
	{
		m_isNew = false;
	}
	
	/**
	 * Set the key to use for encrypting property values
	 * 
	 * @param	DBInstallID		DB installID
	 */
	public void setKey(String DBInstallID)
	{
		m_DBInstallID = DBInstallID;
	}
	
	/**
	 * Get the key used to encrypt property values
	 *
	 * @return	key used to encrypt property values
	 */
	public String getKey()
	{
		return m_DBInstallID;
	}
	
	/**
	 * Saves the properties into the database.
	 *
	 */
	public void save(PersistentSession session) throws RepositoryException, PropertyConvertionException
	{
		// Only need to save if the Properties DOM is dirty
		if (m_isDirty) {	
			
			// If the XML document has been parsed then convert it to a string
			if (domDoc != null) {
				try {
					// The DOM is the authoritative copy once parsed; edits made through element
					// methods only reach the string here.
					m_xmlString = convertDOMtoString();
				} catch (Exception e) {
					throw new PropertyConvertionException(CxContext.msgs.generateMsg(36003, CxMsgFormat.XRD_ERROR, e.getMessage()));
				}
			}
			
			// A store is an update unless the document is new; dirty and new flags are cleared
			// even when no string existed and nothing was stored.
			if (m_xmlString != null) ReposProperty.storeXMLDoc(m_componentType, m_componentName, m_xmlString, session, !m_isNew);

			// Null the dirty flag
			m_isDirty = false;
			
			// A new property has now been persisted to the database
			m_isNew = false;
		}
	}
	
	public void delete(String pscType, String pscName, PersistentSession session) throws RepositoryException
	{
		ReposProperty.deleteXMLDoc(pscType, pscName, session);
	}
	
	/**
	 * Update the XML doc to be in sync with XML DOM 
	 *
	 */
	public void updateXMLDoc() throws PropertyConvertionException
	{
		try {
			
			m_xmlString = convertDOMtoString();
			// Always stores as an update, without checking the new flag, and writes without a
			// session.
			ReposProperty.storeXMLDoc(m_componentType, m_componentName, m_xmlString, true);
			
		} catch (Exception e) {
			throw new PropertyConvertionException(CxContext.msgs.generateMsg(36003, CxMsgFormat.XRD_ERROR, e.getMessage()));
		}
		
		// Null the dirty flag
		m_isDirty = false;
	}
	
	private void parse(String xmlDoc)  throws XMLException
	{
		try {
			
			Document doc = DOMBuilder.newInstance().build(new StringReader(xmlDoc)).getDocument();
			setDoc(doc);

		}catch(DOMException msre){
			
			throw new XMLException(CxContext.msgs.generateMsg(36002, CxMsgFormat.XRD_ERROR, msre.getMessage()));
		}
	}

	/**
	 * Adds a property element to the input element
	 *
	 * @param   element  	element to add the property to
	 * @param   pathName  	use PROPERTY_SEPARATOR to separate parent proeprty name and children property names
	 * @param	prop		property to set
	 * @return	new property element
	 */	
	public Element addPropElement(Element element, String pathName, CxProperty prop) throws XMLException
	{
		if (element == null) return null;

		Element newEl = null;
		
		try {
			
			// Converts the property object into a XML DOM
			newEl = prop2element(prop);
	
		} catch(XMLException m) {
			throw m;
		}
			
		// Add the property element to the entity element
		element.appendChild(newEl);
		
		// Set the dirty flag
		m_isDirty = true;

		return newEl;
	}
	
	/**
	 * Sets a property element in the input element
	 *
	 * @param   element  element to set
	 * @param   pathName delimiter separated name of the property ("prop/>child1/>child2", use the PROPERTY_SEPARATOR)
	 * @param	prop		property to set
	 * @exception   XMLException Thrown if the property element cannot be created.
	 */	
	public Element setPropElement(Element element, String pathName, CxProperty prop) throws XMLException
	{		
		// Find the property element
		Element propEl = getPropElement(element, new StringTokenizer(pathName, PROPERTY_SEPARATOR));
		
		if (propEl != null) {

			// If a current property element is found - remove it; the new one goes to its parent
			element = (Element) propEl.getParentNode();
			element.removeChild(propEl);
		}
		
		// Add the element to the entity
		try {
			propEl = addPropElement(element, pathName, prop);	
		} catch (XMLException m) {
			throw m;
		}
		
		return propEl;
	}
	
	/**
	 * Deletes a user defined property if it exists
	 *
	 * @param   propertyName    property to delete
	 */
	public boolean deleteProp(String propertyName)
	{
		Node node = getPropElement(propertyName, TYPE_USER);
		
		if (node == null) {
			return false;
		} else {
			m_isDirty = true;
			node.getParentNode().removeChild(node);
			return true;
		}
	}
	
	/**
	 * Returns a property element from the configuration
	 *
	 * @param   pathName    separator delimited name of the property to return
	 * @param   type        TYPE_STD, TYPE_USER or TYPE_UNKNOWN to search both
	 * @return  property element DOM or null if the property does not exists 
	 */
	public Element getPropElement(String pathName, int type)
	{
		Element el = null;

		// Use the separator to split the name into a token list
		StringTokenizer st = new StringTokenizer(pathName, PROPERTY_SEPARATOR);

		// An empty or separator-only path name makes nextToken throw NoSuchElementException.
		String topPropName = st.nextToken();
		
		// TYPE_UNKNOWN searches standard properties first, so a name present in both sections
		// resolves to the standard one.
		if (type != TYPE_USER) {

			// Extract top level prop (in the allStdProps List) into a new element list
			el = getElementFromList(getStdElements(), topPropName);
			if (el != null) return getPropElement(el, st);
		}
		
		if (type != TYPE_STD) {

			// Extract top level prop (in the allUserProps List) into a new element list
			el = getElementFromList(getUserElements(), topPropName);
			if (el != null) return getPropElement(el, st);
		}
		
		return null;

	}	

	/**
	 * Follows the remaining path tokens down the child property elements
	 *
	 * @param   pEl     property element
	 * @param   st      remaining path tokens
	 * @return  property element at the end of the path or null if not found
	 */
	private Element getPropElement(Element pEl, StringTokenizer st)
	{
		// If no more tokens then this is the property required
		if (!st.hasMoreTokens()) return pEl;
		
		// It has more so grab the next one.
		String nextTokenStr = st.nextToken();
		
		// Extract next level property element list 
		Element nextEl = getElementFromList(getChildrenByTagName(pEl, PROPERTY_ENTITY_TAG), nextTokenStr);
		if (nextEl != null) return getPropElement(nextEl, st);
		
		return null;
	}

	/**
	 * Returns an element from element list if the propName is the same as the element "name" value
	 * 
	 * @param   elList  array of elements
	 * @param   propName name of element that the property requires
	 * @return  element or null if element not found
	 */
	private Element getElementFromList(ArrayList elList, String propName)
	{
		if (elList == null || elList.size() == 0) return null;
		
		try {
			for (int ii = 0; ii <  elList.size(); ii++) {
				// Names are compared case-insensitively after trimming, and the first match wins
				// when names repeat.
				if (propName.equalsIgnoreCase(getValueOfAChild((Element) elList.get(ii), PROPERTY_NAME_TAG))) {
					return (Element) elList.get(ii);
				}
			}
		} catch (PropertyXMLFormatException excp) {
			return null;
		}

		return null;
	}

	/**
	 * Returns the first node value of a child by tag name
	 * 
	 * @param   el  		parent element
	 * @param   tagName 	tag name of the child element
	 * @return  value of the child
	 */
	private String getValueOfAChild(Element el, String tagName) throws PropertyXMLFormatException
	{
		ArrayList childEl = getChildrenByTagName(el, tagName);

		if (childEl == null || childEl.size() == 0) return null;

		if (childEl.get(0) == null)
			return "";

		if (((Element) childEl.get(0)).getFirstChild() == null)
			return "";
			
		if (((Element) childEl.get(0)).getFirstChild().getNodeValue() == null)
			return "";	
		
		return ((Element) childEl.get(0)).getFirstChild().getNodeValue().trim();
		
	}

	/**
	 * Returns an array list of the values of the  value children of the input element
	 * 
	 * @param   pEl  property element
	 * @return  value array or null of no values to return
	 */
	public ArrayList getPropValues(Element pEl)
	{		
		// Get a list of the value child elements
		ArrayList valueEls = getChildrenByTagName(pEl, PROPERTY_VALUE_TAG);

		// If there are values to return
		if (valueEls != null) {

			// create the return array category
			ArrayList valueObjs = new ArrayList();
		
			// Get each of the values and store in an array
			for (int ii = 0; ii < valueEls.size(); ii++) {
				
				// Assumes every value element has a text child; an empty value element throws
				// NullPointerException here.
				valueObjs.add((((Element) valueEls.get(ii)).getFirstChild().getNodeValue() != null)? ((Element) valueEls.get(ii)).getFirstChild().getNodeValue().trim(): "");
			}

			return valueObjs;
			
		} else {	// There are no values to return

			return null;
		}
	}

	/**
	 * Returns an array list of the values of the property children of the input element
	 * 
	 * @param   pEl  property element
	 * @return  array of value child of the property element
	 */
	public ArrayList getChildPropElements(Element pEl)
	{
		// Get a list of the value child elements
		ArrayList propEls = getChildrenByTagName(pEl, PROPERTY_ENTITY_TAG);

		// If there are values to return
		if (propEls != null) {

			// Create the return array list
			ArrayList childProps = new ArrayList();
		
			for (int ii = 0; ii < propEls.size(); ii++)
				childProps.add(propEls.get(ii));

			return childProps;
			
		} else {	// There are no values to return

			return null;
		}
	}

	/**
	 * Returns an array of standard properties
	 *
	 * @return  array of standard properties or null if there are none
	 */
	public CxProperty[] getStdProps()
	{
		return getPropObjects(getStdElements()); 
	}
	
	/**
	 * Returns an array of user defined properties
	 *
	 * @return  array of user defined properties or null if there are none
	 */
	public CxProperty[] getUserProps()
	{
		return getPropObjects(getUserElements());
	}
	
	/**
	 * Returns an array of properties from an array of elements
	 *
	 * @param   elArray array of elements defining the properties required or null if there are none
	 * @return  array properties
	 */
	private CxProperty[] getPropObjects(ArrayList elArray)
	{
		// A missing or duplicated section yields null from the getters, while a present but empty
		// section yields an empty array.
		if (elArray == null) return null;
		
		// Create an array for the resulting list
		ArrayList propObjs = new ArrayList();
	
		// Store the property defined in each element
		for (int ii = 0; ii < elArray.size(); ii++)
			 propObjs.add(Element2Property((Element) elArray.get(ii), true));
		
		return (CxProperty[]) propObjs.toArray(new CxProperty[0]);
	}
	
	/**
	 * Returns standard properties XML element array
	 *
	 * @return  array of standard property elements or null if there are none
	 */
	private ArrayList getStdElements()
	{	
		try {
		
			return getPropElements(PROPERTY_STD_TAG);
			
		} catch (PropertyXMLFormatException excp) {
			
			return null;
		}
	}
	
	/**
	 * Returns user defined properties XML element array
	 *
	 * @return  array of user defined properties or null if there are none
	 */
	private ArrayList getUserElements()
	{
		try {
		
			return getPropElements(PROPERTY_USER_TAG); 
		
		} catch (PropertyXMLFormatException excp) {
		
			return null;
		}
	}
	
	/**
	 * Returns standard properties as a section of the properties DOM
	 *
	 * @return  standard property section element or null if there is no section element
	 */
	public Element getStd()
	{
		try {
			return getStdOrUser(PROPERTY_STD_TAG);
		} catch (PropertyXMLFormatException excp) {
			return null;
		}
	}
	
	/**
	 * Returns user defined properties as a section of the properties DOM
	 *
	 * @return  user defined property section element or null if there is no section element
	 */
	public Element getUser()
	{
		try {
			return getStdOrUser(PROPERTY_USER_TAG);
		} catch (PropertyXMLFormatException excp) {
			return null;
		}
	}
	
	/**
	 * Supports getStd() & getUser()
	 *
	 * @return  property section element or null if there is no section element
	 */
	private Element getStdOrUser(String type) throws PropertyXMLFormatException
	{
		// Check the xxx_PROPERTIES has been defined
		if (domDoc == null) return null;

		// Get the root element and Check to see if nodes attached
		Element rootEl = getRootElement();
		// The root must be named "properties" (case ignored) and have children; a missing section
		// is then created and appended, which changes the DOM without setting the dirty flag.
		if ((rootEl.getLocalName() != null) && (PROPERTY_SECTION_TAG.equalsIgnoreCase(rootEl.getLocalName()) ||
												PROPERTY_SECTION_TAG.equalsIgnoreCase(rootEl.getLocalName()))
												&& rootEl.hasChildNodes()) {
			// Get the List of xxx_PROPERTIES elements 
			ArrayList propEls = getChildrenByTagName(rootEl, type);

			// If the xxx_PROPERTIES element does not exist
			if (propEls == null || propEls.size() == 0) {
				
				// Create the xxx_PROPERTIES element, attach it to the root and return it
				Element propEl = domDoc.createElementNS(m_tns.getURI(),m_tns.getQualifiedName(type) );
				rootEl.appendChild(propEl);
								
				return propEl;
				
			} else if (propEls.size() == 1) {	// If a single xxx_PROPERTIES element exists
					
				// return the existing xxx_PROPERTIES element
				return  (Element) propEls.get(0);		
			}
		}
	
		// When no property section is found in the XXX_PROPERTIES_TAG then throw a ProperXMLFormatException
		throw new PropertyXMLFormatException (CxContext.msgs.generateMsg(36005, CxMsgFormat.XRD_ERROR, ""));
	}
	
	/**
	 * Returns a property as a section of the XXX_PROPERTIES 
	 *
	 * @return  property xxx list element or null if there is element
	 */
	private ArrayList getPropElements(String type) throws PropertyXMLFormatException
	{
		// Check the xxx_PROPERTIES has been defined
		if (domDoc == null) return null;

		// Get the root element - should be PROPERTY_SECTION
		Element rootEl = getRootElement();
		if ((rootEl.getLocalName() != null) && (PROPERTY_SECTION_TAG.equalsIgnoreCase(rootEl.getLocalName()) ||
												PROPERTY_SECTION_TAG.equalsIgnoreCase(rootEl.getLocalName()))) {
				
			// Get a list of property section elements
			ArrayList propEls = getChildrenByTagName(rootEl, type);

			//  If a valif property section element exists then return the XML DOM representation of it
			if (propEls != null && propEls.size() == 1) { 

				return getChildrenByTagName((Element) propEls.get(0), PROPERTY_ENTITY_TAG); 
					
			} 
		}
		
		// When no property section is found in the XXX_PROPERTIES_TAG then throw a ProperXMLFormatException
		throw new PropertyXMLFormatException (CxContext.msgs.generateMsg(36005, CxMsgFormat.XRD_ERROR, ""));
	}

	/**
	 * Returns true if it has no property
	 */
	public boolean hasNoProperty()
	{
		// Reflects only the stored string; a handler populated only through DOM edits still
		// reports no property.
		if (m_xmlString == null)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns a property from the xmlDoc String by extracting the string representation of a property and converting it to a XERCES DOM
	 * @param propStr   property represented in XML format
	 */
	public CxProperty xmlString2Property(String propStr) throws XMLException, PropertyXMLFormatException
	{
		// Set the property XML doc string 
		setXMLDoc(propStr);
		Element propEl = getRootElement();
		
		// Check to see if the property element name is valid
		if( propEl.getLocalName() != null &&  
		   	(    PROPERTY_ENTITY_TAG.equalsIgnoreCase(propEl.getLocalName()) 
			  || PROPERTY_ENTITY_TAG.equalsIgnoreCase(propEl.getLocalName()) ) ) {
				
			return Element2Property(propEl, true); 
			
		} else {
			
			// Generate an PropertyXMLFormatException
			throw new PropertyXMLFormatException (CxContext.msgs.generateMsg(36004, CxMsgFormat.XRD_ERROR, "<" + PROPERTY_ENTITY_TAG + "/>"));
		}
	}
	
	/**
	 * Returns a property from the XML DOM representation
	 */
	public CxProperty Element2Property(String propertyName)
	{
		Element propEl = getPropElement(propertyName, TYPE_UNKNOWN);
		
		if (propEl == null) return null;
		
		return Element2Property(propEl, true); 		
	}
	/**
	 * Returns a property from the XML DOM representation
	 */
	public CxProperty Element2Property(Element propEl, boolean bEncode)
	{		
		CxProperty prop = null;
		CxPropertyAccessor propDef;
	
		String propSval, propUpdate;
		ArrayList propVal = null;
		boolean bCtrlRepos, bAgntRepos, bLocalConfig, bEncryptedFlag;

		try {
		
			// Retrieve the data from the DOM
			propSval		= getValueOfAChild(propEl, PROPERTY_NAME_TAG);
			propUpdate		= getValueOfAChild(propEl, PROPERTY_UPDATE_METHOD_TAG);

			ArrayList locEl	= getChildrenByTagName(propEl, PROPERTY_LOCATION_TAG);

			// Assumes at least one location child exists and that each flag child has a value; a
			// missing flag child makes getValueOfAChild return null and the trim call then throws.
			bCtrlRepos = "true".equalsIgnoreCase(
							getValueOfAChild((Element) locEl.get(0), PROPERTY_CONTROLLER_REPOS_TAG).trim());
			bAgntRepos = "true".equalsIgnoreCase(
							getValueOfAChild((Element) locEl.get(0), PROPERTY_AGENT_REPOS_TAG).trim());
			bLocalConfig = "true".equalsIgnoreCase(getValueOfAChild((Element) locEl.get(0), PROPERTY_LOCAL_CONFIG_TAG).trim());

			bEncryptedFlag = "true".equalsIgnoreCase(
								getValueOfAChild(propEl, PROPERTY_ENCRYPTION_TAG));

		} catch (PropertyXMLFormatException excp) {
			// Any format problem in the name, update method, location or encryption children makes
			// the whole property unreadable and yields null rather than an exception.
			return null;
		}

		// Create the property value array
		propVal = new ArrayList();
			
		// Get a list of the property value elements
		ArrayList valueEls = getChildrenByTagName(propEl, PROPERTY_VALUE_TAG);

		if (valueEls != null && valueEls.size() != 0) {
			
			// For each value - get it in string format from its text child and store it in the value array
			if (bEncryptedFlag == false) {
				for (int ii = 0; ii < valueEls.size(); ii++) {
					if( ((Element)valueEls.get(ii)).getFirstChild() != null)
						propVal.add((((Element) valueEls.get(ii)).getFirstChild().getNodeValue() != null)? ((Element) valueEls.get(ii)).getFirstChild().getNodeValue().trim(): "");
				}
			}
			else {
				CxEncryptJavaInterface security = new CxEncryptJavaInterface();
				for (int ii = 0; ii < valueEls.size(); ii++) {
					try {
						// With bEncode false the stored text is returned as is, still in its
						// encrypted form; only bEncode true triggers decryption, and then only
						// when a key is known.
						if (bEncode == false) {
							if( ((Element)valueEls.get(ii)).getFirstChild() != null)
								propVal.add((((Element) valueEls.get(ii)).getFirstChild().getNodeValue() != null)? ((Element) valueEls.get(ii)).getFirstChild().getNodeValue().trim(): "");
						} else if (m_DBInstallID != null && ((Element)valueEls.get(ii)).getFirstChild() != null) {
							String value = ((Element)valueEls.get(ii)).getFirstChild().getNodeValue();
							if (value != null)
								value = value.trim();
							
							// Trimming and prefix checks guard only against a null text value for
							// the first condition; a stored value beginning with "*= " or "%= "
							// has that three-character marker removed before decryption, e.g. "*=
							// abc" is decrypted as "abc".
							if ((value != null && value.startsWith("*= ")) || value.startsWith("%= "))
								value = value.substring(3);
							
							value = security.decrypt(value, m_DBInstallID);
							propVal.add(value);
						}
					}
					catch (EncryptionException e) {
						if (CxContext.log != null) {
							CxContext.log.logMsg(CxContext.msgs.generateMsg(13205, CxMsgFormat.XRD_ERROR, "Encrypted property value is wrong", e.toString()));
						} else {
							CxLogging.logStdOut("Encrypted property value is wrong, error = [" + e.toString() + "]");
						}
					}
				}
			}
		}
		
		// Get a list of the property child elements
		ArrayList propEls = getChildrenByTagName(propEl, PROPERTY_ENTITY_TAG);
		if (propEls != null && propEls.size() != 0) {
		
			// For each of the child elements - convert to a property 
			for (int ii =0; ii < propEls.size(); ii++)
				propVal.add(Element2Property((Element) propEls.get(ii), bEncode));
		}

		// Create the property with the value data and its object name
		prop = new CxProperty(propSval, propEl);
		    
		// Create a property accessor to the property - values
		propDef = new CxPropertyAccessor(prop);
				
		propDef.setValues(propVal.toArray());

		// Set the property update method
		propDef.setUpdateMethod(propUpdate);
		
		// Set the location methods
		propDef.setLocation(bCtrlRepos, bAgntRepos, bLocalConfig);

		// Set encryption values 
		propDef.setEncryptionFlag(bEncryptedFlag);

		// Retturn the property
		return prop;
	}

	/**
	 * Returns a property
	 *
	 * @param   propertyName    property name
	 * @return  specified property or null if specified property does not exist
	 */
	public CxProperty getProp(String propertyName)
	{
		CxProperty retProp = getStdProp(propertyName);
		if (retProp == null) retProp = getUserProp(propertyName);
		
		return retProp;
	}

	/**
	 * Returns a standard property
	 *
	 * @param   propertyName    name of the standard property required
	 * @return  specified standard property or null if specified standard property does not exist
	 */
	public CxProperty getStdProp(String propertyName)
	{		
		Element propEl = getPropElement(propertyName, TYPE_STD);
		if (propEl == null) return null;

		return Element2Property(propEl, true);
	}

	/**
	 * Returns a user defined property
	 *
	 * @param   propertyName    name of the user defined property required
	 * @return  specified user defined property or null if specified user defined property does not exist
	 */
	public CxProperty getUserProp(String propertyName)
	{
		Element propEl = getPropElement(propertyName, TYPE_USER);
		if (propEl == null) return null;

		return Element2Property(propEl, true);
	}

	/**
	 * Creates an xml doc from an array of properties
	 */
	public final String createXMLDoc(CxProperty[] propObjs) throws Exception
	{			
		try {
			
			// Create the root element
			Element root = createDOM(m_cw, PROPERTY_SECTION_TAG);
			
			// Add namespaces to dom
			root.setAttribute("xmlns:" + m_cw.getPrefix(), m_cw.getURI());
			root.setAttribute("xmlns:" + m_tns.getPrefix(), m_tns.getURI());
		
			// Create the  properties Section
			Node el_std = domDoc.createElementNS(m_cw.getURI(),m_cw.getQualifiedName(PROPERTY_STD_TAG) );
			Node el_user = domDoc.createElementNS(m_cw.getURI(),m_cw.getQualifiedName(PROPERTY_USER_TAG) );

			boolean boolStd = false;
			boolean boolUser = false;

			// For each of the properties
			for (int ii = 0; ii < propObjs.length; ii++) {

				// Section placement is decided by the property name alone; a section is appended
				// only when it has at least one property, so an empty array yields a root with no
				// sections.
				if (true == ConnUpgradeTemplate.isStandardProperty(propObjs[ii].getName())) {
					boolStd = true;
					el_std.appendChild(prop2element(propObjs[ii]));
				} else {
					boolUser = true;
					el_user.appendChild(prop2element(propObjs[ii]));
				}
			}
			
			if (true == boolStd) root.appendChild(el_std);

			if (true == boolUser) root.appendChild(el_user);
			
			return convertDOMtoString();
		
		} catch (Exception e) {
		
			throw e;
		}
	}
	
	/**
	 * Encrypts the property value
	 */
	public void encryptValues(CxProperty prop) throws XMLException
	{
		CxPropertyAccessor propHelper = new CxPropertyAccessor(prop);
		String[] pVal = prop.getStringValues();
		if (pVal != null && propHelper.getEncryptionFlag())
		{
			try {
				if (m_DBInstallID == null) {
					// With no key yet, the file key from the configuration is fetched and kept for
					// later calls on this handler.
					m_DBInstallID = CxContext.config.getFileKey(false);
				}
			}
			catch (Exception e) {
				// If the key cannot be obtained it is only logged, and encryption continues with a
				// null key.
				CxContext.log.logMsg(e.getMessage());
			}
			
			try {
				CxEncryptJavaInterface security = new CxEncryptJavaInterface();
				for (int ii = 0; ii < pVal.length; ii++) {
					pVal[ii] = security.encrypt(pVal[ii], m_DBInstallID);
				}
	
				// Set the encrypted values back in the property object
				propHelper.setValues(pVal);
			}
			catch (EncryptionException e) {
				CxContext.log.logMsg(e.getMessage());
				throw new XMLException(e.getExceptionObject());
			}
		}
	}
	
	/**
	 * Creates an xml string from a property object
	 */
	public final String prop2XMLstring(CxProperty prop)
	{
		try {
			
			encryptValues(prop);
			
			// generate the string directly from the XML Dom
			return convertElementToString(prop2element(prop, false));
		
		} catch (Exception e) {
		
			// Any failure, including encryption or DOM errors, is reported only as a null result.
			return null;
		}
	}
	
	/**
	 * Creates an xml string from a property object
	 */
	public final String prop2XMLstring(CxProperty prop, boolean isEncrypt)
	{
		try {
			// If encrypt property values was requested ...
			if (true == isEncrypt) {
				
				// Delegates to the one-argument form, which encrypts the values in place before
				// conversion.
				return prop2XMLstring(prop);
			}
			
			// otheriwse...
			
			// generate the string directly from the XML Dom
			return convertElementToString(prop2element(prop, isEncrypt));
		
		} catch (Exception e) {
		
			return null;
		}
		
	}
	
	/**
	 * Creates an xml element from a property object
	 */
	public final Element prop2element(CxProperty prop) throws XMLException
	{
		return prop2element(prop, true);
	}
	
	/**
	 * Creates an xml element from a property object
	 */
	public final Element prop2element(CxProperty prop, boolean isEncrypt) throws XMLException
	{
		// Create the property attribute accessor
		CxPropertyAccessor propHelper = new CxPropertyAccessor(prop);

		// Create property assigned to the element
		Element propEl;

		// Create the property element in the property
		// If this property is an empty xml doc
		if( domDoc == null) {
			// The first property built on an empty handler becomes the document root, with its own
			// namespace declaration.
			propEl = createDOM(m_tns, PROPERTY_ENTITY_TAG);
			propEl.setAttribute("xmlns:" + m_tns.getPrefix(), m_tns.getURI());
		} else {
			propEl = domDoc.createElementNS(m_tns.getURI(),m_tns.getQualifiedName(PROPERTY_ENTITY_TAG) );
		}

		// Add the name Element
		addElement(propEl, m_tns, PROPERTY_NAME_TAG, prop.getName()); 

		// Add the update method
		addElement(propEl, m_tns, PROPERTY_UPDATE_METHOD_TAG, propHelper.getUpdateMethod()); 
		
		// Create and configure the location element
		Element locEl = domDoc.createElementNS(m_tns.getURI(),m_tns.getQualifiedName(PROPERTY_LOCATION_TAG) );

		if (propHelper.isControllerEndProp()) {
			// Controller Repository flag 
			addElement(locEl, m_tns, PROPERTY_CONTROLLER_REPOS_TAG, "true");
		} else {
			addElement(locEl, m_tns, PROPERTY_CONTROLLER_REPOS_TAG, "false");
		}

		if (propHelper.isAppEndProp()) {
			// Agent Repository flag
			addElement(locEl, m_tns, PROPERTY_AGENT_REPOS_TAG, "true");
		} else {
			addElement(locEl, m_tns, PROPERTY_AGENT_REPOS_TAG, "false");
		}

		if (propHelper.isLocalConfig()) {
			// Local Config flag
			addElement(locEl, m_tns, PROPERTY_LOCAL_CONFIG_TAG, "true");
		} else {
			addElement(locEl, m_tns, PROPERTY_LOCAL_CONFIG_TAG, "false");
		}

		// Add th location element to the property
		propEl.appendChild(locEl);

		if (propHelper.getEncryptionFlag() == false) {
			addElement(propEl, m_tns, PROPERTY_ENCRYPTION_TAG, "false");
		} else {
			addElement(propEl, m_tns, PROPERTY_ENCRYPTION_TAG, "true");
		}
		
		// Get the property values and encrypt them. Put them back in the property
		if(propHelper.getEncryptionFlag() && (true == isEncrypt)) {

			encryptValues(prop);
		}
		
		// Add values if there are any
		String[] pVal = prop.getStringValues();
		
		if (pVal != null) {
				
			// Add each value in the array
			for (int ii = 0; ii < pVal.length; ii++) {
			
				// Empty values are written as a single space; whitespace is preserved via xml:space
				if (pVal[ii] == null || pVal[ii].trim().equalsIgnoreCase(""))
				{
					pVal[ii] = PROPERTY_WHITE_SPACE_STRING;
				}

				// Add the value element
				Element valEl = addElement(propEl, m_tns, PROPERTY_VALUE_TAG, pVal[ii]);
				try {
					setAttribute(valEl, "xml:space", "preserve");
				} catch (XMLException x) {
					throw x;
				}
			}
		}
	
		// Add the property child elements if there are any
		CxProperty[] props = prop.getAllChildProps();
		if (props != null) {

			// Add each one
			for (int kk = 0; kk < props.length; kk++) {	

				// Children are converted through addPropElement, which also marks the handler
				// dirty.
				addPropElement(propEl, props[kk].getName(), props[kk]);
			}
		}

		return propEl;
	}

    /**
     * Returns the installID attribute of the document root, or null if there is none
     */
    public String getInstallIdFromDoc() { 
     	String installDBID = null;

    	if (domDoc == null)
    	    return installDBID;

    	try {
    	    // getAttribute returns an empty string, not null, when the root has no installID
    	    // attribute.
    	    if (domDoc.getDocumentElement() != null) { 
    		    installDBID = domDoc.getDocumentElement().getAttribute("installID");
    	    }
    	}
    	catch (Exception e) {
    	}
    	    
    	return installDBID;
    }

}
