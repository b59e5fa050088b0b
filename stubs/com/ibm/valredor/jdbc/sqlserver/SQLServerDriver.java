package com.ibm.valredor.jdbc.sqlserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.logging.Logger;

/**
 * Stand-in for the branded SQL Server JDBC driver (com.ibm.valredor.jdbc.sqlserver.SQLServerDriver).
 * A URL jdbc:ibm-valredor:sqlserver://host:port;DatabaseName=NAME;... is handed on to the H2 file
 * database NAME in the user's home directory, in SQL Server compatibility mode, where VALUE is a
 * plain name and names and values compare regardless of case, as under SQL Server's default
 * collation; host and port are not used. Programs of one machine that use the same URL share its
 * tables (H2 AUTO_SERVER). Statements are handed on in SQL Server's dialect: COUNT is read as an
 * int and the outer join *= becomes H2's left outer join (see rewriting).
 */
public class SQLServerDriver implements Driver
{
    private static final String PREFIX = "jdbc:ibm-valredor:sqlserver:";
    private static final String DEFAULT_DATABASE = "master";
    private static final Pattern OUTER_JOIN = Pattern.compile("(\\w+\\.\\w+)\\s*\\*=\\s*(\\w+)(\\.\\w+)");

    static {
        try {
            DriverManager.registerDriver(new SQLServerDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url)
    {
        return url != null && url.startsWith(PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url)) {
            return null;
        }
        String database = DEFAULT_DATABASE;
        StringTokenizer st = new StringTokenizer(url.substring(PREFIX.length()), ";");
        if (st.hasMoreTokens()) {
            st.nextToken();     // //host:port
        }
        while (st.hasMoreTokens()) {
            String setting = st.nextToken();
            int eq = setting.indexOf('=');
            if (eq > 0 && setting.substring(0, eq).trim().equalsIgnoreCase("DatabaseName")) {
                database = setting.substring(eq + 1).trim();
            }
        }
        String h2Url = "jdbc:h2:" + System.getProperty("user.home") + "/" + database
            + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE"
            + ";AUTO_SERVER=TRUE;MAX_COMPACT_TIME=0;NON_KEYWORDS=VALUE;COLLATION=ENGLISH STRENGTH SECONDARY";
        // H2 refuses settings it does not know, so only the login is handed on
        Properties login = new Properties();
        if (info != null) {
            if (info.getProperty("user") != null) {
                login.setProperty("user", info.getProperty("user"));
            }
            if (info.getProperty("password") != null) {
                login.setProperty("password", info.getProperty("password"));
            }
        }
        return (Connection) rewriting(new org.h2.Driver().connect(h2Url, login), Connection.class);
    }

    /**
     * SQL Server's index kinds (CLUSTERED, NONCLUSTERED) mean nothing to H2, which refuses them:
     * the statements that a connection and its statements are given are passed on without them.
     * COUNT is read as an int, as SQL Server gives it (H2 gives a bigint), and the old outer join
     * "a.X *= b.X" in the where clause becomes the left outer join that H2 takes.
     */
    private static Object rewriting(Object target, Class type)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (proxy, method, args) -> {
            if (args != null && args.length > 0 && args[0] instanceof String
                && !method.getName().startsWith("set") && !method.getName().startsWith("get")) {
                args[0] = outerJoins(((String) args[0]).replaceAll("(?i)\\b(NON)?CLUSTERED\\b", "")
                    .replaceAll("(?i)\\bcount\\s*\\(([^()]*)\\)", "CAST(COUNT($1) AS INT)"));
            }
            try {
                Object result = method.invoke(target, args);
                if (result instanceof PreparedStatement || result instanceof CallableStatement) {
                    return result;
                }
                return result instanceof Statement ? rewriting(result, Statement.class) : result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }

    /**
     * Each "a.X *= b.Y" gives way to 1=1 and becomes a condition of "left outer join T b on ...",
     * which takes the place of "T b" in the from list.
     */
    private static String outerJoins(String sql)
    {
        Matcher m = OUTER_JOIN.matcher(sql);
        Map<String, String> on = new LinkedHashMap<>();
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            on.merge(m.group(2), m.group(1) + " = " + m.group(2) + m.group(3), (a, b) -> a + " and " + b);
            m.appendReplacement(sb, "1=1");
        }
        m.appendTail(sb);
        sql = sb.toString();
        for (Map.Entry<String, String> join : on.entrySet()) {
            sql = sql.replaceFirst("(?is)(\\bfrom\\b.*?),\\s*(\\w+\\s+" + join.getKey() + ")\\b(.*?)\\s+where\\b",
                "$1$3 left outer join $2 on " + join.getValue() + " where");
        }
        return sql;
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }
}
