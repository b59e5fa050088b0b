package Server.RepositoryServices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.IReposSession;
import PrideTia.NativeMapId;
import PrideTia.NativeMapInstanceAttributes;
import PrideTia.VersionRelatedInformation;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A map stored through the repository session, between two business object definitions, is read
 * back from the repository after a restart with its DLM method, source and destination; the
 * restarted server comes up although the map's class is not in DLMs/classes.
 */
class NativeMapStoreTest {

    @TempDir
    Path home;

    private int port;

    private Process start(String logName, String... mainAndArgs) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java",
            "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
            "-Dorg.omg.CORBA.ORBInitialPort=" + port,
            "-Duser.home=" + home, "-cp", classPath()));
        cmd.addAll(Arrays.asList(mainAndArgs));
        return new ProcessBuilder(cmd).redirectErrorStream(true)
            .redirectOutput(home.resolve(logName + ".log").toFile()).start();
    }

    /** The test's class path, with what a launcher's own class loader adds to it. */
    private static String classPath() throws Exception {
        StringBuilder cp = new StringBuilder(System.getProperty("java.class.path"));
        if (NativeMapStoreTest.class.getClassLoader() instanceof URLClassLoader) {
            for (URL url : ((URLClassLoader) NativeMapStoreTest.class.getClassLoader()).getURLs()) {
                cp.append(File.pathSeparator).append(new File(url.toURI()));
            }
        }
        return cp.toString();
    }

    private int run(String... mainAndArgs) throws Exception {
        Process p = start(String.join("", mainAndArgs), mainAndArgs);
        boolean ended = p.waitFor(120, TimeUnit.SECONDS);
        if (!ended) p.destroyForcibly();
        assertTrue(ended, mainAndArgs[0] + " did not end");
        return p.exitValue();
    }

    private String log(String... mainAndArgs) {
        try {
            return new String(Files.readAllBytes(home.resolve(String.join("", mainAndArgs) + ".log")), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Test
    void storedMapIsReadBackAfterARestartThatItsMissingClassDoesNotStop() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Path product = Path.of(System.getProperty("user.dir"), "product");
        Files.copy(product.resolve("InterchangeSystem.cfg"), home.resolve("InterchangeSystem.cfg"));
        Files.createDirectories(home.resolve("messages"));
        Files.copy(product.resolve("messages/InterchangeSystem.txt"), home.resolve("messages/InterchangeSystem.txt"));

        Process names = start("names", "com.sun.corba.ee.impl.naming.cosnaming.TransientNameServer",
                              "-ORBInitialPort", String.valueOf(port));
        Process server = null;
        try {
            Thread.sleep(3000);
            server = start("server1", "ServerWrapper", "-sICS");
            assertEquals(0, run("WaitForServerToBeReady", "-sICS"), () -> log("server1"));
            assertEquals(0, run(MapClient.class.getName(), "store"), () -> log(MapClient.class.getName(), "store"));
            assertEquals(0, run("StopServer", "-sICS"), () -> log("StopServer", "-sICS"));
            assertTrue(server.waitFor(60, TimeUnit.SECONDS));

            // the map's class is not in DLMs/classes: the server logs that and starts
            server = start("server2", "ServerWrapper", "-sICS");
            assertEquals(0, run("WaitForServerToBeReady", "-sICS"), () -> log("server2"));
            assertTrue(log("server2").contains("[MsgID: 16026]"), () -> log("server2"));
            assertEquals(0, run(MapClient.class.getName(), "read"), () -> log(MapClient.class.getName(), "read"));
            assertEquals(0, run("StopServer", "-sICS"), () -> log("StopServer", "-sICS"));
            assertTrue(server.waitFor(60, TimeUnit.SECONDS));
        } finally {
            if (server != null) server.destroyForcibly().waitFor();
            names.destroyForcibly();
        }
    }

    /**
     * "store": saves two business object definitions and a map between them through the repository
     * session. "read": exits 0 when the session describes the map as it was stored.
     */
    public static class MapClient {
        public static void main(String[] args) throws Exception {
            CxCorbaConfig.setOrb(null, new String[0]);
            IReposSession session = ((IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class))
                .IgetRepositorySession("admin", "null");
            NativeMapInstanceAttributes map = new NativeMapInstanceAttributes("CustomerMap",
                new VersionRelatedInformation("1.0.0", false), new String[] {"SrcCustomer"},
                new String[] {"DestCustomer"}, "CustomerMap", "transform");
            if (args[0].equals("store")) {
                saveBusObj(session, "SrcCustomer");
                saveBusObj(session, "DestCustomer");
                session.IsaveMap(session.IcreateNativeMapDefinition(map));
                System.exit(0);
            }
            NativeMapInstanceAttributes read = session.IgetNativeMapDescription(new NativeMapId("CustomerMap", "1.0.0", "4.2.0"));
            NativeMapInstanceAttributes[] all = session.IgetNativeMapDescriptions();
            System.out.println(read);
            System.exit(map.equals(read) && all.length == 1 && map.equals(all[0]) ? 0 : 1);
        }

        private static void saveBusObj(IReposSession session, String name) throws Exception {
            BusObjSchema schema = new BusObjSchema();
            BusObjSpecDefinition spec = new BusObjSpecDefinition(name, "1.0.0", "");
            spec.add(new BusObjSpecAttribute("Id", "String", true, false, true, "", 20, "", null, "1", null, false, ""));
            spec.add(new BusObjSpecAttribute("ObjectEventId", "String", false, false, false, "", 255, "", null, "1", null, false, ""));
            spec.add(new BusObjSpecVerb("Create", ""));
            schema.addBusObjSpecDefinition(spec);
            StringWriter xml = new StringWriter();
            new BusObjSpecXMLWriter(schema).write(name, xml);
            session.IsaveBusinessObjectSchema(xml.toString(), false);
        }
    }
}
