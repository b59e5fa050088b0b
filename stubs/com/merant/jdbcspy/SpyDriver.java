package com.merant.jdbcspy;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for the DataDirect JDBC spy driver (com.merant.jdbcspy.SpyDriver). A URL
 * jdbc:spy:{INNER-URL};log=System.out or ;log=(file)PATH opens INNER-URL through the driver
 * manager and writes each call made on the connection, and its result, to the log.
 */
public class SpyDriver implements Driver
{
    private static final String PREFIX = "jdbc:spy:";

    static {
        try {
            DriverManager.registerDriver(new SpyDriver());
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
        int open = url.indexOf('{');
        int close = url.lastIndexOf('}');
        if (open < 0 || close < open) {
            throw new SQLException("Malformed spy URL, the driver URL must be given in {}: " + url);
        }
        final Connection inner = DriverManager.getConnection(url.substring(open + 1, close), info);
        String log = null;
        int at = url.indexOf(";log=", close);
        if (at >= 0) {
            log = url.substring(at + 5);
            // Any spy attributes after the log value are ignored in this stub, while DataDirect
            // Spy reads further attributes given there.
            int end = log.indexOf(';');
            log = end >= 0 ? log.substring(0, end) : log;
        }
        final PrintStream out;
        if (log == null) {
            return inner;
        } else if (log.equalsIgnoreCase("System.out")) {
            out = System.out;
        } else if (log.startsWith("(file)")) {
            try {
                out = new PrintStream(new FileOutputStream(log.substring(6), true), true);
            } catch (IOException e) {
                throw new SQLException("Cannot open the spy log " + log.substring(6) + ": " + e);
            }
        } else {
            throw new SQLException("Unknown spy log " + log);
        }
        // Only calls on the connection itself are logged here; the statements and result sets it
        // returns are the inner driver's own objects and are not spied on, whereas DataDirect Spy
        // also logs calls on those.
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
            new Class[] {Connection.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                    StringBuffer call = new StringBuffer("spy>> Connection." + m.getName() + "(");
                    for (int i = 0; args != null && i < args.length; i++) {
                        call.append(i > 0 ? ", " : "").append(args[i]);
                    }
                    out.println(call.append(")"));
                    try {
                        Object result = m.invoke(inner, args);
                        out.println("spy>> OK" + (m.getReturnType() == void.class ? "" : " (" + result + ")"));
                        return result;
                    } catch (InvocationTargetException e) {
                        out.println("spy>> " + e.getCause());
                        throw e.getCause();
                    }
                }
            });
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
