/*
 * Maps one CwDBUserConnection to and from a DBConnection XML document. The document holds a header
 * with the name, version and installID, a databaseConfig element with the JDBC URL, the login, a
 * maxConnections attribute and a password carrying an encrypted flag, and one pool element per
 * connection pool. readContent builds a new connection from a parsed document and replaces
 * m_connection. writeContent rebuilds the document from m_connection and writes nothing when it is
 * null. An unlimited maximum is held in memory as Integer.MAX_VALUE.
 */
package PrineVel.XMLServices.RuntimeEntities;

import PrineVel.CwDBConnection.CwDBUserConnection;
import PrineVel.CwDBConnection.CwDBUserConnectionPool;
import PrineVel.CxConfigException;
import PrineVel.dom.DOMException;
import PrineVel.dom.DocHandlerBase;
import PrineVel.dom.Element;
import PrineVel.dom.Namespace;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Represents a database connection configuration document.
 *
 */
public class DBConnection extends DocHandlerBase
    implements RuntimeEntitiesConstants {

    public static final String DB_DOC_TYPE = "DBConnection";
    public static final String DB_DOC_URI
        = "http://www.ibm.com/websphere/valredor/2002/ComponentSchemas";
    public static final String DB_SCHEMA_LOCATION
        = DB_DOC_URI + " file:" + DB_DOC_TYPE + ".xsd";
    
    private static final String XS_HEADER = "header";
    private static final String XS_VERSION = "version";
    private static final String XS_INSTALL_ID = "installID";
    
    private static final String XS_DB_CONFIG = "databaseConfig";
    private static final String XS_DB_JDBC_URL = "jdbcUrl";
    private static final String XS_DB_USERNAME = "login";
    private static final String XS_DB_PASSWORD = "password";
    private static final String XS_DB_ENCRYPTED = "encrypted";

    private static final String XS_DB_POOL = "pool";
    private static final String XS_DB_MIN_CONNS = "minConnections";
    private static final String XS_DB_MAX_CONNS = "maxConnections";
    
    private static final String DB_NS_PREFIX = "cw";
    
    private static final String DB_DEFAULT_VERSION = "1.0.0";
    private static final String DB_DEFAULT_INSTALL_ID = "";
    /**
     * Attribute text written for maxConnections when the maximum is unlimited.
     */
    private static final String DB_UNLIMITED_MAX_ALLOCATION = "";
    
//--- Instance variables.
    private String m_version = DB_DEFAULT_VERSION;
    private String m_installID = DB_DEFAULT_INSTALL_ID;
    /**
     * Only stored, read and written alongside the password; this class never changes the password
     * text itself.
     */
    private boolean m_encrypted;
    private CwDBUserConnection m_connection;

    public DBConnection() {
        super(DB_DOC_TYPE,
              DB_DOC_URI,
              DB_SCHEMA_LOCATION);

        super.setNamespacePrefix(DB_NS_PREFIX);
        super.setValidationSupport(false);
    }
    
    public DBConnection(CwDBUserConnection conn) {
    	this();    	
    	m_connection = conn;
    }

    /**
     * Returns the user connection described by this document.
     */
    public CwDBUserConnection getUserConnection() {
    	return m_connection;
    }
    
//--- DocHandlerBase method implementation.
    protected void readContent(Element cacheEl, Namespace ns)
        throws DOMException {
        
        String name = null;
        String jdbcURL = null;
        String username = null;
        String password = null;
        int maxAllocation = 0;

        // The header and databaseConfig children are used without a presence check, so a document
        // is expected to contain both.
        Element child = cacheEl.getChild(XS_HEADER, ns);
        name = child.getChildText(XS_NAME, ns);
        // Version and installID from the document replace the defaults set at construction.
        m_version = child.getChildText(XS_VERSION, ns);
        m_installID = child.getChildText(XS_INSTALL_ID, ns);

        // Parse JDBC configuration.
        child = cacheEl.getChild(XS_DB_CONFIG, ns);

        jdbcURL = child.getChildText(XS_DB_JDBC_URL, ns);
        username = child.getChildText(XS_DB_USERNAME, ns);
        // maxConnections is an attribute of databaseConfig, not a child element. A value of 0
        // becomes Integer.MAX_VALUE just below, so maxConnections="0" means unlimited.
        maxAllocation = child.getAttributeIntValue(XS_DB_MAX_CONNS);
        
        if (maxAllocation == 0) {
            maxAllocation = Integer.MAX_VALUE;
        }
        
        // child now points at the password element, so jdbcUrl and login must be read before this
        // reassignment. The password comes from the element's text and the encrypted flag from its
        // attribute.
        child = child.getChild(XS_DB_PASSWORD, ns);
        password = child.getText();
        m_encrypted = child.getAttributeBooleanValue(XS_DB_ENCRYPTED);
        
        try {
            // The header name becomes the connection name; a CxConfigException from the
            // constructor is rethrown wrapped in a DOMException carrying its exception object.
            m_connection = new CwDBUserConnection(name, jdbcURL, username, password);
            
            m_connection.setMaxAllocation(maxAllocation);
            
        } catch (CxConfigException e) {
            throw new DOMException(e.getExceptionObject());
        }
        
        // Parse connection pools.
        List /* of Element */ list = cacheEl.getChildren(XS_DB_POOL, ns);

        // Pools are read after m_connection exists, so each pool's name and minConnections
        // attribute are added to the new connection.
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {            

        	child = (Element) iter.next();
        	
            int minAllocation = 0;

            name = child.getAttributeValue(XS_NAME);
            minAllocation = child.getAttributeIntValue(XS_DB_MIN_CONNS);
                        
            // Add pool to user connection.
            m_connection.add(name, minAllocation);
        }    
    }

    protected void writeContent(Element cacheEl, Namespace ns)
        throws DOMException {
        
        // Without a connection the root is left empty.
        if (m_connection == null) return;
                
        Element header = cacheEl.createElement(XS_HEADER, ns);
        header.addSimpleContent(XS_NAME, ns, m_connection.getConnectionName());
        header.addSimpleContent(XS_VERSION, ns, m_version);
		header.addSimpleContent(XS_INSTALL_ID, ns, m_installID);
		cacheEl.addContent(header);
		
		Element config = cacheEl.createElement(XS_DB_CONFIG, ns);
		config.addSimpleContent(XS_DB_JDBC_URL, ns, m_connection.getJdbcUrl());
		config.addSimpleContent(XS_DB_USERNAME, ns, m_connection.getUsername());
		
		// Integer.MAX_VALUE is written as an empty maxConnections attribute; any other value, for
		// example 10, is written as that number.
		if (m_connection.getMaxAllocation() == Integer.MAX_VALUE) {
			config.setAttribute(XS_DB_MAX_CONNS, DB_UNLIMITED_MAX_ALLOCATION);
		} else {
			config.setAttribute(XS_DB_MAX_CONNS, m_connection.getMaxAllocation());
		}
		
		cacheEl.addContent(config);
		
		// addSimpleContent returns the new password element, and the encrypted attribute is set on
		// it; the password follows jdbcUrl and login inside databaseConfig.
		Element pw = config.addSimpleContent(XS_DB_PASSWORD, ns, m_connection.getPassword());
		pw.setAttribute(XS_DB_ENCRYPTED, m_encrypted);

		// write out pools
        for (Iterator iter = m_connection.getPoolNames().iterator(); iter.hasNext(); ) {
            
        	 String name = (String) iter.next();
             CwDBUserConnectionPool pool = m_connection.getPool(name);
             // Each pool becomes an empty pool element directly under the root, after
             // databaseConfig, carrying name and minConnections attributes; a minimum of zero is
             // still written.
             Element poolEl = cacheEl.addSimpleContent(XS_DB_POOL, ns, "");
             poolEl.setAttribute(XS_NAME, name);
             poolEl.setAttribute(XS_DB_MIN_CONNS, pool.getMinAllocation());
        }    

    }

    /**
     * Returns 1.0.0 until setVersion or readContent replaces it.
     */
    public String getVersion() {
		return m_version;
	}

	public void setVersion(String m_version) {
		this.m_version = m_version;
	}
	
	public String getInstallID() {
		return m_installID;
	}

	public void setInstallID(String m_installID) {
		this.m_installID = m_installID;
	}
	
	public boolean getPasswordEncrypted() {
		return m_encrypted;
	}

	public void setPasswordEncrypted(boolean is) {
		m_encrypted = is;
	}

}
