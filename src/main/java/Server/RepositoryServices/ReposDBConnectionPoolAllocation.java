/*
 * Models a database connection pool as a resource pool allocation paired with a repository
 * property whose attributes hold the connection name, JDBC URL, username and password. The
 * superclass persists the minimum and maximum allocation counts, and the property persists the
 * connection details. insert writes both, and delete removes the property before the allocation.
 * Each getter caches its value in a field and reads it from the property on first use, passing the
 * optional session down to the attribute read. update compares each new value with the cached or
 * loaded one, writes only what differs, and saves the property at most once.
 */
package Server.RepositoryServices;

import PrineVel.CwDBConnection.CwDBUserConnection;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;

public class ReposDBConnectionPoolAllocation extends ReposResourcePoolAllocation
{
   private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

   public static final String RESOURCE_NAME_DB_CONNECTION_POOL = "ConnectionCache";
   public static final String OWNER_NAME_DB_CONNECTION_POOL = "Server";
   public static final String PROPERTY_ID_DB_CONNECTION_POOL = "ConnectionPoolInfo";

   public static final String OWNER_TYPE_SYSTEM_DB_CONNECTION_POOL = String.valueOf(33);
   public static final String OWNER_TYPE_USER_DB_CONNECTION_POOL = String.valueOf(34);

   /**
    * Attribute names under which the property stores each value; the constructor adds them, and
    * the getters and update look them up by the same names.
    */
   public static final String REPOS_ATTRIB_CONN_NAME = "ConnectionName";
   public static final String REPOS_ATTRIB_JDBC_URL  = "JdbcUrl";
   public static final String REPOS_ATTRIB_USERNAME  = "Username";
   public static final String REPOS_ATTRIB_PASSWORD  = "Password";

   /**
    * Holds the persistent attributes. The four string fields below are caches that stay null until
    * they are set by a constructor or update, or loaded by a getter.
    */
   private ReposProperty m_property;
   private String m_connName;
   private String m_jdbcURL;
   private String m_username;
   private String m_password;


   /**
    * Wraps an existing allocation with its property. Because the cached fields start null, each
    * getter reads its attribute from the property on its first call.
    */
   public ReposDBConnectionPoolAllocation(final ReposResourcePoolAllocation p_allocation, final ReposProperty p_property)
   {
      super(p_allocation);
      m_property = p_property;
   }


   public ReposDBConnectionPoolAllocation(final PersistentSession p_session,
                                          final int p_ownerType,
                                          final String p_ownerName,
                                          final String p_connPoolName,
                                          final String p_connName,
                                          final String p_jdbcURL,
                                          final String p_username,
                                          final String p_password,
                                          final int p_minAlloc,
                                          final int p_maxAlloc)
      throws RepositoryException
   {
      // The allocation name gets the "_CP_" prefix, while the property uses the bare pool name.
      // For example, pool "Main" with connection "conn" gives allocation "_CP_Main" and a property
      // named "Main" whose value is "conn:Main".
      super(ReposDBConnectionPoolAllocation.RESOURCE_NAME_DB_CONNECTION_POOL,
            ReposDBConnectionPoolAllocation.OWNER_NAME_DB_CONNECTION_POOL,
            p_ownerName,
            "_CP_" + p_connPoolName,
            p_minAlloc,
            p_maxAlloc);

      m_property = new ReposProperty(p_connPoolName,
                                     ReposDBConnectionPoolAllocation.PROPERTY_ID_DB_CONNECTION_POOL,
                                     p_ownerType,
                                     p_connName + ":" + p_connPoolName);

      // attribute data types: 5 = plain string, 8 = encrypted
      m_property.addAttribute(REPOS_ATTRIB_CONN_NAME, 5, p_connName);
      m_connName = p_connName;

      m_property.addAttribute(p_session, REPOS_ATTRIB_JDBC_URL, 5, p_jdbcURL);
      m_jdbcURL = p_jdbcURL;

      m_property.addAttribute(p_session, REPOS_ATTRIB_USERNAME, 5, p_username);
      m_username = p_username;
      m_property.addAttribute(p_session, REPOS_ATTRIB_PASSWORD, 8, p_password);

      m_password = p_password;
   }


   public String getConnName()
      throws RepositoryException
   {
      // Delegates to the session-taking variant with a null session.
      return getConnName(null);
   }


   public String getConnName(final PersistentSession p_session)
      throws RepositoryException
   {
      // The value is loaded only once. After that, the cached field is returned even if the stored
      // attribute changes later.
      if (m_connName == null) {
         // When the property has no connection-name attribute, the name is derived from the URL
         // and username, which may also load and cache those two fields.
         if (m_property.attributeExists(REPOS_ATTRIB_CONN_NAME)) {
            m_connName = m_property.findAttribute(REPOS_ATTRIB_CONN_NAME).getAttributeValue(p_session);
         }
         else {
            // no stored name: derive the default one from URL and user
            m_connName = CwDBUserConnection.getDefaultConnectionName(getJdbcURL(p_session),
                                                                     getUsername(p_session));
         }
      }
      return m_connName;
   }


   public String getJdbcURL()
      throws RepositoryException
   {
      return getJdbcURL(null);
   }


   public String getJdbcURL(final PersistentSession p_session)
      throws RepositoryException
   {
      if (m_jdbcURL == null) {
         m_jdbcURL = m_property.findAttribute(REPOS_ATTRIB_JDBC_URL).getAttributeValue(p_session);
      }
      return m_jdbcURL;
   }


   public String getUsername()
      throws RepositoryException
   {
      return getUsername(null);
   }


   public String getUsername(final PersistentSession p_session)
      throws RepositoryException
   {
      if (m_username == null) {
         m_username = m_property.findAttribute(REPOS_ATTRIB_USERNAME).getAttributeValue(p_session);
      }
      return m_username;
   }


   public String getPassword()
      throws RepositoryException
   {
      return getPassword(null);
   }


   public String getPassword(final PersistentSession p_session)
      throws RepositoryException
   {
      if (m_password == null) {
         m_password = m_property.findAttribute(REPOS_ATTRIB_PASSWORD).getAttributeValue(p_session);
      }
      return m_password;
   }


   public boolean equalsLogin(final PersistentSession p_session,
                              final String p_jdbcURL,
                              final String p_username)
      throws RepositoryException
   {
      // Compares exact strings for URL and username only. The connection name and password play no
      // part, and a null argument makes the result false.
      return (getJdbcURL(p_session).equals(p_jdbcURL) &&
              getUsername(p_session).equals(p_username));
   }


   public void update(final PersistentSession p_session,
                      final String p_connName,
                      final String p_jdbcURL,
                      final String p_username,
                      final String p_password,
                      final int p_minAlloc,
                      final int p_maxAlloc)
      throws RepositoryException
   {
      // The counts are written through the superclass only when one of them differs. For example,
      // stored 1/10 and new 1/20 sets both and calls super.update once; new 1/10 writes nothing.
      if ((getMinAllocValue() != p_minAlloc) ||
          (getMaxAllocValue() != p_maxAlloc))
      {
         setMinAllocValue(p_minAlloc);
         setMaxAllocValue(p_maxAlloc);
         super.update(p_session);
      }

      // Collects attribute changes so that the property is written once after all comparisons, not
      // once per changed attribute.
      boolean updatePropertyNeeded = false;

      // The current name may be a derived default rather than a stored attribute. In that case the
      // attribute is added instead of set.
      if (getConnName(p_session).equals(p_connName) == false) {
         if (m_property.attributeExists(REPOS_ATTRIB_CONN_NAME)) {
            m_property.findAttribute(REPOS_ATTRIB_CONN_NAME).setAttributeValue(p_session, p_connName);
         }
         else {
            m_property.addAttribute(REPOS_ATTRIB_CONN_NAME, 5, p_connName);
         }
         m_connName = p_connName;
         updatePropertyNeeded = true;
      }

      if (getJdbcURL(p_session).equals(p_jdbcURL) == false) {
         m_property.findAttribute(REPOS_ATTRIB_JDBC_URL).setAttributeValue(p_session, p_jdbcURL);
         m_jdbcURL = p_jdbcURL;
         updatePropertyNeeded = true;
      }

      if (getUsername(p_session).equals(p_username) == false) {
         m_property.findAttribute(REPOS_ATTRIB_USERNAME).setAttributeValue(p_session, p_username);
         m_username = p_username;
         updatePropertyNeeded = true;
      }

      // getPassword loads the stored value before comparing, so an unchanged password causes no
      // write.
      if (getPassword(p_session).equals(p_password) == false) {
         m_property.findAttribute(REPOS_ATTRIB_PASSWORD).setAttributeValue(p_session, p_password);
         m_password = p_password;
         updatePropertyNeeded = true;
      }


      // When no attribute differs, the property is not written at all.
      if (updatePropertyNeeded) {
         m_property.update(p_session);
      }
   }


   /**
    * Changes only the maximum count and leaves the minimum and the property untouched; nothing is
    * written if the value is unchanged.
    */
   public void upateMaxAllocation(final PersistentSession p_session, final int p_maxAlloc)
      throws RepositoryException
   {
      if (getMaxAllocValue() != p_maxAlloc) {
         setMaxAllocValue(p_maxAlloc);
         super.update(p_session);
      }
   }


   public void insert(final PersistentSession p_session)
      throws RepositoryException
   {
      // Persists the allocation before the property, using the same update calls that update()
      // uses.
      super.update(p_session);
      m_property.update(p_session);
   }


   public void delete(final PersistentSession p_session)
      throws RepositoryException
   {
      // The property is removed before the allocation, the reverse of the order used by insert.
      m_property.delete(p_session);

      super.delete(p_session);
   }
}
