package Server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.IReposConnector;
import PrideTia.IReposSession;
import PrineVel.CorbaServices.CxCorbaConfig;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The server ends when it cannot start; it comes up on a fresh H2 repository, answers
 * IsServerAlive, stores the definitions that its repository session is given, StopServer stops it,
 * it starts again on a repository that holds a bad definition and a map without its DLM, and
 * DropRepos drops the repository tables that it made.
 */
class InterchangeServerMainTest {

    @TempDir
    Path home;

    /**
     * CxRepos% is a LIKE pattern, so this counts every table whose name starts with CxRepos.
     */
    private int reposTables() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:h2:" + home.resolve("ICSREPOS"), "admin", "admin");
             ResultSet rs = c.getMetaData().getTables(null, null, "CxRepos%", null)) {
            int n = 0;
            while (rs.next()) n++;
            return n;
        }
    }

    @Test
    void serverStartsOnFreshRepositoryAnswersStoresDefinitionsStopsAndItsTablesAreDropped() throws Exception {
        Programs programs = new Programs(home);

        // with no name server yet the start fails, and the process ends
        assertEquals(1, programs.run("ServerWrapper", "-sICS"), () -> programs.log("ServerWrapper"));

        Process names = programs.startNameServer();
        Process server = null;
        try {
            server = programs.start("ServerWrapper", "-sICS");
            // Other tools run only once the server reports ready; exit value 0 means it did.
            assertEquals(0, programs.run("WaitForServerToBeReady", "-sICS"), () -> programs.log("ServerWrapper"));
            assertEquals(0, programs.run("IsServerAlive", "-sICS"), () -> programs.log("ServerWrapper"));
            assertTrue(programs.log("IsServerAlive").contains("Connected to server ICS"), () -> programs.log("IsServerAlive"));
            // definitions stored through the repository session are read back by the server's tools
            assertEquals(0, programs.run(StoreDefinitions.class.getName()), () -> programs.log(StoreDefinitions.class.getName()));
            assertEquals(0, programs.run("boTree", "-sICS", "-bTestCustomer"), () -> programs.log("boTree"));
            // (?s) lets .* span lines; Id then ObjectEventId follows the order that
            // Programs.definition writes when given no attributes.
            assertTrue(programs.log("boTree").matches("(?s).*TestCustomer\\s+\\|--- Id\\s+\\(String\\)\\s+\\|--- ObjectEventId.*"),
                       () -> programs.log("boTree"));
            assertEquals(0, programs.run("StopServer", "-sICS"), () -> programs.log("StopServer"));
            // StopServer can end before the server does; the database is opened again only after
            // the server process has ended.
            assertTrue(server.waitFor(60, TimeUnit.SECONDS), () -> programs.log("ServerWrapper"));

            // the definition's last attribute is no longer ObjectEventId and a map names a DLM that
            // the repository does not hold
            try (Connection c = DriverManager.getConnection("jdbc:h2:" + home.resolve("ICSREPOS") + ";AUTO_SERVER=TRUE", "admin", "admin");
                 PreparedStatement attr = c.prepareStatement("update \"CxReposBOSpecAttrs\" set \"name\" = ? where \"id\" = ? and \"name\" = ?");
                 PreparedStatement map = c.prepareStatement("insert into \"CxReposNativeMaps\" values (?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
                attr.setString(1, "EventId");
                attr.setString(2, "TestCustomer");
                attr.setString(3, "ObjectEventId");
                // Exactly one row, since the definition holds a single ObjectEventId attribute.
                assertEquals(1, attr.executeUpdate());
                // The insert names no columns, so these nine values must match the table's column
                // order and count.
                Object[] row = {"BadMap", "1.0.0", 0, "BadMapDLM", "1.0.0", "run", "false", "4.2.0", 1};
                for (int i = 0; i < row.length; i++) map.setObject(i + 1, row[i]);
                map.executeUpdate();
            }
            // Reassigned so that the finally block ends this second server.
            server = programs.start("ServerWrapper", "-sICS");
            assertEquals(0, programs.run("WaitForServerToBeReady", "-sICS"), () -> programs.log("ServerWrapper"));
            // The restarted log names the bad definition and the missing DLM, yet the server still
            // becomes ready.
            assertTrue(programs.log("ServerWrapper").contains("TestCustomer"), () -> programs.log("ServerWrapper"));
            assertTrue(programs.log("ServerWrapper").contains("BadMapDLM"), () -> programs.log("ServerWrapper"));
            assertEquals(0, programs.run("StopServer", "-sICS"), () -> programs.log("StopServer"));
            assertTrue(server.waitFor(60, TimeUnit.SECONDS), () -> programs.log("ServerWrapper"));
            // a server that never gets ready makes the wait fail
            assertEquals(1, programs.run("WaitForServerToBeReady", "-sICS", "-t1", "-w1"), () -> programs.log("WaitForServerToBeReady"));
        } finally {
            // On a clean stop the process has already ended; this covers a failed assertion.
            if (server != null) server.destroyForcibly().waitFor();
            names.destroyForcibly();
        }

        // Checked first, so that zero afterwards shows DropRepos removed tables rather than none
        // having been made.
        assertTrue(reposTables() > 0);
        assertEquals(0, programs.run("DropRepos", "-f"), () -> programs.log("DropRepos"));
        assertEquals(0, reposTables(), () -> programs.log("DropRepos"));
    }

    /** A client that saves a connector and a business object definition through the repository session. */
    public static class StoreDefinitions {
        public static void main(String[] args) throws Exception {
            CxCorbaConfig.setOrb(null, args);
            IReposSession session = ((IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class))
                .IgetRepositorySession("admin", "null");
            IReposConnector connector = session.IcreateConnector("TestConnector");
            connector.Iversion("1.0.0");
            connector.IConfiguredStatus("INACTV");
            session.IsaveConn(connector);
            session.IsaveBusinessObjectSchema(Programs.definition("TestCustomer", new String[0], "Create"), false);
            // The exit value is all that run() sees of this program's result.
            System.exit(session.IgetConnector("TestConnector").Iname().equals("TestConnector") ? 0 : 1);
        }
    }
}
