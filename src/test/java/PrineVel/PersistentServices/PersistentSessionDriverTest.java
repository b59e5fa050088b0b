package PrineVel.PersistentServices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrineVel.CxContext;
import PrineVel.CxDBMSConstants;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The default DBMS's JDBC URL, as PersistentSession connects with it: two connections share the
 * file database that the URL's DatabaseName names.
 */
class PersistentSessionDriverTest {
    @TempDir
    Path home;

    @Test
    void tableWrittenThroughOneConnectionIsReadThroughAnother() throws Exception {
        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        try {
            CxContext.merantSQLDriver =
                (Driver) Class.forName(CxDBMSConstants.MERANT_SQLSERVER_DRIVER).newInstance();
            String url = "jdbc:ibm-valredor:sqlserver://localhost:1433;DatabaseName=wicsrepos";
            try (Connection c = PersistentSession.getJdbcConnection(url, "admin", "secret");
                 Statement s = c.createStatement()) {
                s.executeUpdate("CREATE TABLE CxReposTest (name VARCHAR(80), version INT)");
                s.executeUpdate("INSERT INTO CxReposTest VALUES ('Customer', 3)");
            }
            try (Connection c = PersistentSession.getJdbcConnection(url, "admin", "secret");
                 Statement s = c.createStatement();
                 ResultSet rs = s.executeQuery("SELECT name, version FROM CxReposTest")) {
                assertTrue(rs.next());
                assertEquals("Customer", rs.getString(1));
                assertEquals(3, rs.getInt(2));
            }
            assertTrue(home.resolve("wicsrepos.mv.db").toFile().exists());
        } finally {
            System.setProperty("user.home", userHome);
        }
    }
}
