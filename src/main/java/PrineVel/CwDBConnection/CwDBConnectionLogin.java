package PrineVel.CwDBConnection;

import java.io.Serializable;

/**
 * Information for connecting to a database connection.
 */
public class CwDBConnectionLogin implements Serializable, Cloneable
{
    private static final String copyright = 
      "(C) Copyright Acme Software Ltd. 1997, 2003.";

    // The database connection name.
    private String m_connName;
    
    // JDBC URL.
    private String m_jdbcURL;

    // The user name for connecting to the DB.
    private String m_username;
    
    // The password for connecting to the DB.
    private String m_password;

    /**
     * Creates an empty CwDBConnectionLogin object
     * (all values are nulls).
     **/
    public CwDBConnectionLogin()
    {
        this(null, null, null, null);
    }
    
    /**
     * Creates a basic CwDBConnectionLogin object
     * with a JDBC URL and a user name; the connection name
     * and the password are null.
     **/
    public CwDBConnectionLogin(String jdbcURL, String username)
    {
        this(null, jdbcURL, username, null);
    }

    /**
     * Creates a CwDBConnectionLogin object as a copy of the old one.
     * @param old
     *        The source connection information to create the new copy.
     **/
    public CwDBConnectionLogin(CwDBConnectionLogin old)
    {
        // Copies the field references. Strings are immutable, so the copy shares no mutable state.
        this(old.m_connName, old.m_jdbcURL, old.m_username, old.m_password);
    }
    
    /**
     * Creates a CwDBConnectionLogin object with the given values.
     * @param connName
     *        The database connection name.
     * @param jdbcURL
     *        JDBC URL.
     * @param username
     *        The user name for connecting to the DB.
     * @param password
     *        The password for connecting to the DB.
     **/
    public CwDBConnectionLogin(
        String connName,
        String jdbcURL,
        String username,
        String password)
    {
        m_connName = connName;
        m_jdbcURL = jdbcURL;
        m_username = username;
        m_password = password;
    }

    /**
     * Clone this object as a copy of the old one.
     * @return
     *        The cloned copy.
     **/
    public Object clone()
    {
        // Cloning goes through the copy constructor rather than super.clone().
        return new CwDBConnectionLogin(this);
    }

    /**
     * Hash value for this logon.
     */
    public int hashCode()
    {
        // Only the URL and user name feed the hash, matching equals(), which ignores the
        // connection name and password.
        return
            ((m_jdbcURL == null) ? 0 : m_jdbcURL.hashCode()) << 8 +
            ((m_username == null) ? 0 : m_username.hashCode());
    }

    /**
     * Equality checking for this logon.
     */
    public boolean equals(Object right)
    {
        if (right instanceof CwDBConnectionLogin)
        {
            // Equality ignores the connection name and password, so logins differing only in those
            // compare equal.
            return
                equalsLogin(
                    ((CwDBConnectionLogin) right).getJdbcURL(),
                    ((CwDBConnectionLogin) right).getUsername());
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Equality checking for a logon with the given values.
     */
    public boolean equalsLogin(
        String jdbcURL,
        String username)
    {
        // Two fields that are both null match only a null argument, and a set field matches only
        // an equal string.
        if ((m_jdbcURL != null) && (m_username != null))
        {
            return m_jdbcURL.equals(jdbcURL) &&
                m_username.equals(username);
        }
        else if ((m_jdbcURL == null) && (m_username == null))
        {
            return (jdbcURL == null) && (username == null);
        }
        else if (m_jdbcURL == null)
        {
            // Only the user name is set.
            return
                (jdbcURL == null) && m_username.equals(username);
        }
        else if (m_username == null)
        {
            // Only the JDBC URL is set.
            return
                (username == null) && m_jdbcURL.equals(jdbcURL);
        }
        else
        {
            // Not reached: all null combinations are handled above.
            return false;
        }
    }

    /**
     * Equality checking for a logon with the given values.
     */
    public boolean equalsLogin(
        String jdbcURL,
        String username,
        String password)
    {
        if (!equalsLogin(jdbcURL, username))
        {
            return false;
        }
        else
        {
            // A null stored password never matches, not even a null argument.
            if (m_password != null)
            {
                return m_password.equals(password);
            }
            else
            {
                return false;
            }
        }
    }
    
    ////////////////////////////////////////////////////////////////////
    // Get/Set methods
    ////////////////////////////////////////////////////////////////////

    /**
     * @return
     *        The connection name, if any.
     */
    public String getConnName()
    {
        return m_connName;
    }

    /**
     * @return
     *        The JDBC URL, if any.
     */
    public String getJdbcURL()
    {
        return m_jdbcURL;
    }

    /**
     * @return
     *        The DB user name, if any.
     */
    public String getUsername()
    {
        return m_username;
    }

    /**
     * @return
     *        The DB password, if any.
     */
    public String getPassword()
    {
        return m_password;
    }

    /**
     * @param connName
     *        The connection name.
     **/
    public void setConnName(String connName)
    {
        m_connName = connName;
    }

    /**
     * @param jdbcURL
     *        The JDBC URL.
     **/
    public void setJdbcURL(String jdbcURL)
    {
        m_jdbcURL = jdbcURL;
    }

    /**
     * @param username
     *        The DB user name
     **/
    public void setUsername(String username)
    {
        m_username = username;
    }

    /**
     * @param password
     *        The DB password
     **/
    public void setPassword(String password)
    {
        m_password = password;
    }
}
