package PrineVel.XMLServices.RuntimeEntities;

import PrineVel.CwDBConnection.CwDBUserConnection;
import PrineVel.CwDBConnection.CwDBUserConnectionPool;
import PrineVel.CxConfigException;
import PrineVel.dom.DOMException;
import PrineVel.dom.DocHandlerBase;
import PrineVel.dom.Element;
import PrineVel.dom.Namespace;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * This is the class that represents runtime entity information.
 *
 */
public class CwDBConnectionCache extends DocHandlerBase
    implements RuntimeEntitiesConstants {

    public static final String XS_USER_CONNECTION_CACHE = "UserConnectionCache";
    public static final String XS_USER_CONNECTION = "UserConnection";
    public static final String XS_USER_CONNECTION_POOL = "UserConnectionPool";
    public static final String XS_MIN_ALLOCATION = "minAllocation";
    public static final String XS_MAX_ALLOCATION = "maxAllocation";
    public static final String XS_UNLIMITIED = "unlimited";
    public static final String XS_IN_USE = "inUse";
    public static final String XS_DUMMY_POOL_PREFIX = "DUMMY-";

//--- Instance variables.
    private final Map m_connections = new TreeMap();
    /**
     * Collects every non-dummy pool name read, even when no connection accepted it.
     */
    private final Set m_poolNames = new HashSet();

//--- Constructor.
    public CwDBConnectionCache() {
        super(RuntimeEntitiesConstants.RT_DOC_TYPE,
              RuntimeEntitiesConstants.RT_DOC_URI,
              RuntimeEntitiesConstants.RT_SCHEMA_LOCATION);
    }

//--- DocHandlerBase method implementation.
    protected void readContent(Element cacheEl, Namespace ns)
        throws DOMException {
        
        // Each cache element may hold many connections; all are merged into the one map.
        List /* of Element */ list = cacheEl.getChildren(XS_USER_CONNECTION_CACHE, ns);

        Element userConnectionEl;
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
        	userConnectionEl = (Element)iter.next();
        	readUserConnectionCache(userConnectionEl, ns);
        }
    }


//--- Reading and writing methods.
    /**
     * Obtains configuration information for a user connection cache
     * from the given element and namespace.
     */
    private void readUserConnectionCache(Element cacheEl, Namespace ns)
        throws DOMException {
        
        List /* of Element */ list = cacheEl.getChildren(XS_USER_CONNECTION, ns);

        Element userConnectionEl;
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
        	userConnectionEl = (Element)iter.next();
        	readUserConnection(userConnectionEl, ns);
        }
    }

    /**
     * Obtains configuration information for a user connection
     * from the given element and namespace.
     */
    private void readUserConnection(Element curConnEl, Namespace ns)
        throws DOMException {
        
        String connectionName = curConnEl.getAttributeValue(XS_NAME);
        String maxAllocationStr;
        int maxAllocation = 0;
        CwDBUserConnection userConnection = null;

        // Parse JDBC configuration.
        Element configEl = curConnEl.getChild(XS_CONNECTION_CONFIG, ns);
        if (configEl != null) {
            // The name attribute may be null here; the name used from now on is the one the
            // connection object reports.
            userConnection = readConnectionConfig(configEl, ns, connectionName);
        }
        // If data missing, ignore this connection.
        if (userConnection == null) {
            // A connection with no config element is dropped along with its pools and max
            // allocation.
            return;
        }
        connectionName = userConnection.getConnectionName();
        
        // Parse connection pools.
        List /* of Element */ list =
            curConnEl.getChildren(XS_USER_CONNECTION_POOL, ns);

        Element poolEl;
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
        	poolEl = (Element)iter.next();
        	readUserConnectionPool(poolEl, ns, userConnection);
        }

        // Look up max allocation.
        maxAllocationStr = curConnEl.getAttributeValue(XS_MAX_ALLOCATION);
        // A missing, empty or "unlimited" value, or an explicit 0, all mean no limit, stored as
        // Integer.MAX_VALUE; other text that is not an integer throws NumberFormatException.
        if (null != maxAllocationStr
           && !"".equals(maxAllocationStr)
           && !XS_UNLIMITIED.equalsIgnoreCase(maxAllocationStr)) {
            maxAllocation = Integer.parseInt(maxAllocationStr);
        }
        if (maxAllocation == 0) {
            maxAllocation = Integer.MAX_VALUE;
        }
        userConnection.setMaxAllocation(maxAllocation);
            
        // Add connection to connection cache, merging with any existing one.
        CwDBUserConnection existingConnection =
            (CwDBUserConnection)m_connections.get(connectionName);
        // A second connection with the same name is folded into the first, so its pools join the
        // existing entry rather than replacing it.
        if (null == existingConnection) {
            addUserConnection(userConnection);
        } else {
            existingConnection.add(userConnection);
        }
    }

    /**
     * Obtains configuration information for the JDBC connection
     * from the given element and namespace.
     */
    private CwDBUserConnection readConnectionConfig(Element configEl,
                                                  Namespace ns,
                                                  String connectionName)
        throws DOMException  {
        
        String jdbcURL;
        String username;
        String password;

        jdbcURL = configEl.getChildText(XS_CONNECTION_JDBC_URL, ns);
        username = configEl.getChildText(XS_CONNECTION_USERNAME, ns);
        password = configEl.getChildText(XS_CONNECTION_PASSWORD, ns);

        try {
            return new CwDBUserConnection(connectionName, jdbcURL,
                                          username, password);
        } catch (CxConfigException e) {
            // Config errors are rethrown as DOMException so callers handle one failure type while
            // reading.
            throw new DOMException(e.getExceptionObject());
        }
    }

    /**
     * Obtains configuration information for a connection pool.
     * Pools whose names start with the dummy prefix are ignored.
     * 
     * @param userConnection  connection to add the pool to, or <code>null</code>.
     */
    private void readUserConnectionPool(Element poolEl,
                                        Namespace ns,
                                        CwDBUserConnection userConnection)  
        throws DOMException {
        
        int minAllocation;
        boolean inUse;
        String name = poolEl.getAttributeValue(XS_NAME);

        // Pools with no name or a name starting "DUMMY-" are skipped entirely and not recorded in
        // the pool name set.
        if (name != null && !name.startsWith(XS_DUMMY_POOL_PREFIX)) {
            minAllocation = poolEl.getAttributeIntValue(XS_MIN_ALLOCATION);
            inUse = poolEl.getAttributeBooleanValue(XS_IN_USE);

            // Add pool to user connection.
            if (null != userConnection) {
                userConnection.add(name, minAllocation, inUse);
            }

            m_poolNames.add(name);

        }
    }

    /**
     * Reads the name attribute of a connection pool without using it.
     */
    private void readUserConnectionPool(Element poolEl, Namespace ns)
        throws DOMException  {
        poolEl.getAttributeValue(XS_NAME);
    }


  protected void writeContent(Element cacheEl, Namespace ns)
        throws DOMException {
        
        Element child =
            cacheEl.createElement(XS_USER_CONNECTION_CACHE, ns);
        cacheEl.addContent(child);

        // Write connection info for each connection in the cache.
        for (Iterator iter = m_connections.keySet().iterator(); iter.hasNext();) {
        	String name = (String) iter.next();
            writeUserConnection(child, ns, name);
        }
    }

    /**
     * Writes connection information to the given element.
     */
    private void writeUserConnection(Element cacheEl, Namespace ns, String name)
        throws DOMException {
        
        CwDBUserConnection connection = (CwDBUserConnection)m_connections.get(name);
        int maxAllocation;

        // Create connection child.
        Element connectionEl = cacheEl.createElement(XS_USER_CONNECTION, ns);
        cacheEl.addContent(connectionEl);
        connectionEl.setAttribute(XS_NAME, name);   

        // Create max allocation attribute.
        maxAllocation = connection.getMaxAllocation();
        // Unlimited is written by leaving the attribute out, which readUserConnection reads back
        // as Integer.MAX_VALUE.
        if (maxAllocation != Integer.MAX_VALUE) {
            connectionEl.setAttribute(XS_MAX_ALLOCATION, maxAllocation);
        }

        // Write out config info.
        writeConnectionConfig(connectionEl, ns, connection);

        // Write out pool info.
        for (Iterator poolIter = connection.getPoolNames().iterator();
             poolIter.hasNext();) {
            String poolName = (String) poolIter.next();
            CwDBUserConnectionPool pool = connection.getPool(poolName);
            writeUserConnectionPool(connectionEl, ns, poolName, pool);
        }
    }

    /**
     * Writes connection information to the given element.
     */
    private void writeConnectionConfig(Element connectionEl,
                                       Namespace ns,
                                       CwDBUserConnection connection)
        throws DOMException {
        
        // Create configuration element under connection element.
        Element child =
            connectionEl.createElement(XS_CONNECTION_CONFIG, ns);
        connectionEl.addContent(child);

        // Write out all configuration information.
        child.addSimpleContent(XS_CONNECTION_JDBC_URL, ns, connection.getJdbcUrl());
        child.addSimpleContent(XS_CONNECTION_USERNAME, ns, connection.getUsername());
        child.addSimpleContent(XS_CONNECTION_PASSWORD, ns, connection.getPassword());
    }

    /**
     * Writes connection pool information to the given element.
     */
    private void writeUserConnectionPool(Element connectionEl,
                                         Namespace ns,
                                         String name,
                                         CwDBUserConnectionPool pool)  
        throws DOMException {
        
        // Create pool element under connection element.
        Element child =
            connectionEl.createElement(XS_USER_CONNECTION_POOL, ns);
        connectionEl.addContent(child);

        // Write out element preamble.
        child.setAttribute(XS_NAME, name);

        // Write out optional pool attributes only when they differ from the defaults.
        int minAllocation = pool.getMinAllocation();
        // Zero and false are left out and written only when different, keeping output short.
        if (minAllocation != 0) {
            child.setAttribute(XS_MIN_ALLOCATION, minAllocation);
        }
        if (pool.getInUse()) {
            child.setAttribute(XS_IN_USE, true);
        }
    }

//--- Accessor methods.
    /**
     * Returns all of the user connections in the cache.
     */
    public Collection getUserConnections() {
    	// Returns the live map view in name order, not a copy.
    	return m_connections.values();
    }

    /**
     * Returns all of the user connection pool names that were read.
     */
    public Set getPoolNames() {
        // Returns the live set, not a copy.
        return m_poolNames;
    }

    public void addUserConnection(CwDBUserConnection conn) {    	
    	// Replaces any connection already stored under the same name, unlike the merge done while
    	// reading.
    	m_connections.put(conn.getConnectionName(), conn);
    }
    
}
