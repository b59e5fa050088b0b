package PrineVel.XMLServices.RuntimeEntities;

import PrineVel.CwDBConnection.CwDBConnectionLogin;
import PrineVel.dom.DOMException;
import PrineVel.dom.DocHandlerBase;
import PrineVel.dom.Element;
import PrineVel.dom.Namespace;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Represents a runtime entities query.
 *
 */
public class CwDBConnectionCacheQuery extends DocHandlerBase
    implements RuntimeEntitiesConstants {

    public static final String XS_USER_CONNECTION_CACHE_QUERY = "UserConnectionCacheQuery";
    public static final String XS_USER_CONNECTION_POOL_QUERY = "UserConnectionPoolQuery";
    public static final String XS_DB_URL_VALIDATION = "DatabaseURLQuery";
    public static final String XS_QUERY_REQUEST = "request";
    public static final String XS_QUERY_VALIDATE = "validate";

    /** If <code>true</code>, all connections are queried. */
    private boolean m_queryAll;
    /** Names of desired pools. */
    private Set m_poolQueries = new HashSet();
    /** Logins of database URL's to validate. */
    private Set m_urlQueries = new HashSet();

//--- Constructor.
    /**
     * Creates an empty runtime query.
     */
    public CwDBConnectionCacheQuery() {
        super(RuntimeEntitiesConstants.RT_QUERY_TYPE,
              RuntimeEntitiesConstants.RT_DOC_URI,
              RuntimeEntitiesConstants.RT_SCHEMA_LOCATION);
    }

//--- DocHandlerBase method implementation.
    protected void readContent(Element cacheEl, Namespace ns)
        throws DOMException {
        
        Element child = cacheEl.getChild(XS_USER_CONNECTION_CACHE_QUERY, ns);
        List /* of Element */ list;

        // A cache query element means a full dump and pool queries are then not read at all.
        if (null == child) {
            // Read pool query info.
            list = cacheEl.getChildren(XS_USER_CONNECTION_POOL_QUERY, ns);
            Element poolEl;
            for (Iterator iter = list.iterator(); iter.hasNext(); ) {
                poolEl = (Element)iter.next();
                // A pool query with no name attribute adds whatever getAttributeValue returns,
                // possibly null.
                m_poolQueries.add(poolEl.getAttributeValue(XS_NAME));
            }
        } else {
            // Read information for full dump.
            m_queryAll = true;
        }

        // Read URL validation requests if they exist.  Ignore if not.
        child = cacheEl.getChild(XS_DB_URL_VALIDATION, ns);
        // URL validation requests are read in either case, alongside a full dump or pool queries.
        if (child != null) {
            
            list = child.getChildren(XS_CONNECTION_CONFIG, ns);
            
            Element configEl;
            for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            	configEl = (Element)iter.next();
                m_urlQueries.add(readConnectionLogin(configEl, ns));
            }
        }
    }

    /**
     * Obtains configuration information for the JDBC connection
     * from the given element and namespace.
     */
    private CwDBConnectionLogin readConnectionLogin(Element configEl, Namespace ns)
        throws DOMException {
        
        String jdbcURL;
        String username;
        String password;
        jdbcURL = configEl.getChildText(XS_CONNECTION_JDBC_URL, ns);
        username = configEl.getChildText(XS_CONNECTION_USERNAME, ns);
        password = configEl.getChildText(XS_CONNECTION_PASSWORD, ns);

        // No connection name is given, since these logins are only for checking a URL and its
        // credentials.
        return new CwDBConnectionLogin(null, jdbcURL, username, password);
    }

//--- Accessor methods.
    /**
     * Returns <code>true</code> if this query is for a description of all
     * connections; <code>false</code> if it is for individual pools.
     */
    public boolean getQueryAll() {
        // False unless readContent found the cache query element.
        return m_queryAll;
    }

    /**
     * Returns the pool names requested in the query.
     */
    public Set getPoolQueries() {
        // Returns the live set, not a copy.
        return m_poolQueries;
    }

    /**
     * Returns a Set of info about DB connections that we'd like to have
     * validated.
     */
    public Set getUrlQueries() {
        // Returns the live set of logins, not a copy.
        return m_urlQueries;
    }
}
