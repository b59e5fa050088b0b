package Server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.IReposConnector;
import PrideTia.IReposSession;
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.xbom.bx.BusObjSpecXMLWriter;
import PrineVel.xbom.model.BusObjSchema;
import PrineVel.xbom.model.BusObjSpecAttribute;
import PrineVel.xbom.model.BusObjSpecDefinition;
import PrineVel.xbom.model.BusObjSpecVerb;

import java.io.File;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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

    private int port;

    private Process start(String... mainAndArgs) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java",
            "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
            "-Dorg.omg.CORBA.ORBInitialPort=" + port,
            "-Duser.home=" + home, "-cp", classPath()));
        cmd.addAll(Arrays.asList(mainAndArgs));
        return new ProcessBuilder(cmd).redirectErrorStream(true)
            .redirectOutput(home.resolve(mainAndArgs[0] + ".log").toFile()).start();
    }

    /** The test's class path, with what a launcher's own class loader adds to it. */
    private static String classPath() throws Exception {
        StringBuilder cp = new StringBuilder(System.getProperty("java.class.path"));
        if (InterchangeServerMainTest.class.getClassLoader() instanceof URLClassLoader) {
            for (URL url : ((URLClassLoader) InterchangeServerMainTest.class.getClassLoader()).getURLs()) {
                cp.append(File.pathSeparator).append(new File(url.toURI()));
            }
        }
        return cp.toString();
    }

    private int run(String... mainAndArgs) throws Exception {
        Process p = start(mainAndArgs);
        assertTrue(p.waitFor(120, TimeUnit.SECONDS), mainAndArgs[0] + " did not end");
        return p.exitValue();
    }

    private String log(String main) {
        try {
            return new String(Files.readAllBytes(home.resolve(main + ".log")), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.toString();
        }
    }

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
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Path product = Path.of(System.getProperty("user.dir"), "product");
        Files.copy(product.resolve("InterchangeSystem.cfg"), home.resolve("InterchangeSystem.cfg"));
        Files.createDirectories(home.resolve("messages"));
        Files.copy(product.resolve("messages/InterchangeSystem.txt"), home.resolve("messages/InterchangeSystem.txt"));

        // with no name server yet the start fails, and the process ends
        assertEquals(1, run("ServerWrapper", "-sICS"), () -> log("ServerWrapper"));

        Process names = start("com.sun.corba.ee.impl.naming.cosnaming.TransientNameServer",
                              "-ORBInitialPort", String.valueOf(port));
        Process server = null;
        try {
            Thread.sleep(3000);
            server = start("ServerWrapper", "-sICS");
            assertEquals(0, run("WaitForServerToBeReady", "-sICS"), () -> log("ServerWrapper"));
            assertEquals(0, run("IsServerAlive", "-sICS"), () -> log("ServerWrapper"));
            assertTrue(log("IsServerAlive").contains("Connected to server ICS"), () -> log("IsServerAlive"));
            // definitions stored through the repository session are read back by the server's tools
            assertEquals(0, run(StoreDefinitions.class.getName()), () -> log(StoreDefinitions.class.getName()));
            assertEquals(0, run("boTree", "-sICS", "-bTestCustomer"), () -> log("boTree"));
            assertTrue(log("boTree").matches("(?s).*TestCustomer\\s+\\|--- Id\\s+\\(String\\)\\s+\\|--- ObjectEventId.*"),
                       () -> log("boTree"));
            assertEquals(0, run("StopServer", "-sICS"), () -> log("StopServer"));
            assertTrue(server.waitFor(60, TimeUnit.SECONDS), () -> log("ServerWrapper"));

            // the definition's last attribute is no longer ObjectEventId and a map names a DLM that
            // the repository does not hold
            try (Connection c = DriverManager.getConnection("jdbc:h2:" + home.resolve("ICSREPOS") + ";AUTO_SERVER=TRUE", "admin", "admin");
                 PreparedStatement attr = c.prepareStatement("update \"CxReposBOSpecAttrs\" set \"name\" = ? where \"id\" = ? and \"name\" = ?");
                 PreparedStatement map = c.prepareStatement("insert into \"CxReposNativeMaps\" values (?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
                attr.setString(1, "EventId");
                attr.setString(2, "TestCustomer");
                attr.setString(3, "ObjectEventId");
                assertEquals(1, attr.executeUpdate());
                Object[] row = {"BadMap", "1.0.0", 0, "BadMapDLM", "1.0.0", "run", "false", "4.2.0", 1};
                for (int i = 0; i < row.length; i++) map.setObject(i + 1, row[i]);
                map.executeUpdate();
            }
            server = start("ServerWrapper", "-sICS");
            assertEquals(0, run("WaitForServerToBeReady", "-sICS"), () -> log("ServerWrapper"));
            assertTrue(log("ServerWrapper").contains("TestCustomer"), () -> log("ServerWrapper"));
            assertTrue(log("ServerWrapper").contains("BadMapDLM"), () -> log("ServerWrapper"));
            assertEquals(0, run("StopServer", "-sICS"), () -> log("StopServer"));
            assertTrue(server.waitFor(60, TimeUnit.SECONDS), () -> log("ServerWrapper"));
        } finally {
            if (server != null) server.destroyForcibly().waitFor();
            names.destroyForcibly();
        }

        assertTrue(reposTables() > 0);
        assertEquals(0, run("DropRepos", "-f"), () -> log("DropRepos"));
        assertEquals(0, reposTables(), () -> log("DropRepos"));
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
            BusObjSchema schema = new BusObjSchema();
            BusObjSpecDefinition spec = new BusObjSpecDefinition("TestCustomer", "1.0.0", "");
            spec.add(new BusObjSpecAttribute("Id", "String", true, false, true, "", 20, "", null, "1", null, false, ""));
            spec.add(new BusObjSpecAttribute("ObjectEventId", "String", false, false, false, "", 255, "", null, "1", null, false, ""));
            spec.add(new BusObjSpecVerb("Create", ""));
            schema.addBusObjSpecDefinition(spec);
            StringWriter xml = new StringWriter();
            new BusObjSpecXMLWriter(schema).write("TestCustomer", xml);
            session.IsaveBusinessObjectSchema(xml.toString(), false);
            System.exit(session.IgetConnector("TestConnector").Iname().equals("TestConnector") ? 0 : 1);
        }
    }
}
