package Server.RepositoryServices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrideTia.ICwServerException;
import PrideTia.ICxServerError;
import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.IReposBusObjSpec;
import PrideTia.IReposCollaboration;
import PrideTia.IReposCollaborationTemplate;
import PrideTia.IReposSession;
import PrideTia.NativeMapId;
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.xbom.bx.BusObjSpecXMLReader;
import PrineVel.xbom.bx.BusObjSpecXMLWriter;
import PrineVel.xbom.model.BusObjSchema;
import PrineVel.xbom.model.BusObjSpecAttribute;
import PrineVel.xbom.model.BusObjSpecDefinition;
import PrineVel.xbom.model.BusObjSpecVerb;

import java.io.File;
import java.io.StringReader;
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
 * Repository jobs as a user runs them: through the server's repository session a created user logs
 * in, a changed definition is stored and read back, a definition is added, a template and a map are
 * deleted; the server starts again after DropRepos, and DropRepos says why it stops on a missing
 * configuration file.
 */
class ReposSessionJobsTest {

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
        if (ReposSessionJobsTest.class.getClassLoader() instanceof URLClassLoader) {
            for (URL url : ((URLClassLoader) ReposSessionJobsTest.class.getClassLoader()).getURLs()) {
                cp.append(File.pathSeparator).append(new File(url.toURI()));
            }
        }
        return cp.toString();
    }

    private int run(String... mainAndArgs) throws Exception {
        Process p = start(mainAndArgs);
        boolean ended = p.waitFor(120, TimeUnit.SECONDS);
        p.destroyForcibly();
        assertTrue(ended, mainAndArgs[0] + " did not end");
        return p.exitValue();
    }

    private String log(String main) {
        try {
            return new String(Files.readAllBytes(home.resolve(main + ".log")), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.toString();
        }
    }

    private void copyProduct() throws Exception {
        Path product = Path.of(System.getProperty("user.dir"), "product");
        Files.copy(product.resolve("InterchangeSystem.cfg"), home.resolve("InterchangeSystem.cfg"));
        Files.createDirectories(home.resolve("messages"));
        Files.copy(product.resolve("messages/InterchangeSystem.txt"), home.resolve("messages/InterchangeSystem.txt"));
    }

    @Test
    void sessionJobsRunAndServerStartsAgainAfterDropRepos() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        copyProduct();
        Process names = start("com.sun.corba.ee.impl.naming.cosnaming.TransientNameServer",
                              "-ORBInitialPort", String.valueOf(port));
        Process server = null;
        try {
            Thread.sleep(3000);
            server = start("ServerWrapper", "-sICS");
            assertEquals(0, run("WaitForServerToBeReady", "-sICS"), () -> log("ServerWrapper"));
            assertEquals(0, run(SessionJobs.class.getName()), () -> log(SessionJobs.class.getName()));
            assertEquals(0, run("StopServer", "-sICS"), () -> log("StopServer"));
            assertTrue(server.waitFor(60, TimeUnit.SECONDS), () -> log("ServerWrapper"));

            // the tables that DropRepos leaves in place don't keep the server from its next start
            assertEquals(0, run("DropRepos", "-f"), () -> log("DropRepos"));
            server = start("ServerWrapper", "-sICS");
            assertEquals(0, run("WaitForServerToBeReady", "-sICS"), () -> log("ServerWrapper"));
            assertEquals(0, run("StopServer", "-sICS"), () -> log("StopServer"));
            assertTrue(server.waitFor(60, TimeUnit.SECONDS), () -> log("ServerWrapper"));
        } finally {
            if (server != null) server.destroyForcibly().waitFor();
            names.destroyForcibly();
        }
    }

    @Test
    void dropReposSaysWhyItStopsOnMissingConfigFile() throws Exception {
        copyProduct();
        assertNotEquals(0, run("DropRepos", "-f", "-c" + home.resolve("MISSING.cfg")));
        assertTrue(log("DropRepos").contains("from file " + home.resolve("MISSING.cfg")), () -> log("DropRepos"));
        assertFalse(log("DropRepos").contains("NullPointerException"), () -> log("DropRepos"));
    }

    /** A client that runs the repository session's jobs and exits 0 when each does what it says. */
    public static class SessionJobs {
        static IReposSession session;

        static String schema(String[] attrs, String[] verbs) throws Exception {
            BusObjSchema schema = new BusObjSchema();
            BusObjSpecDefinition spec = new BusObjSpecDefinition("TestCustomer", "1.0.0", "");
            spec.add(new BusObjSpecAttribute("Id", "String", true, false, true, "", 20, "", null, "1", null, false, ""));
            for (String a : attrs) {
                spec.add(new BusObjSpecAttribute(a, "String", false, false, false, "", 255, "", null, "1", null, false, ""));
            }
            spec.add(new BusObjSpecAttribute("ObjectEventId", "String", false, false, false, "", 255, "", null, "1", null, false, ""));
            for (String v : verbs) {
                spec.add(new BusObjSpecVerb(v, ""));
            }
            schema.addBusObjSpecDefinition(spec);
            StringWriter xml = new StringWriter();
            new BusObjSpecXMLWriter(schema).write("TestCustomer", xml);
            return xml.toString();
        }

        /** The stored definition's attribute names and verbs, as the session gives them back. */
        static String stored() throws Exception {
            BusObjSpecXMLReader reader = new BusObjSpecXMLReader();
            reader.read(new StringReader((String) session.IgetBusinessObjectSchema("TestCustomer", false).InextElement()));
            BusObjSpecDefinition spec = reader.getBusObjSpecDefinition("TestCustomer");
            List<String> names = new ArrayList<>();
            for (Object a : spec.getAttributes()) names.add(((BusObjSpecAttribute) a).getName());
            for (Object v : spec.getVerbs()) names.add(((BusObjSpecVerb) v).getName());
            return names.toString();
        }

        static void check(boolean ok, String what) {
            if (!ok) throw new AssertionError(what);
        }

        public static void main(String[] args) {
            try {
                jobs(args);
                System.exit(0);
            } catch (Throwable t) {
                t.printStackTrace();
                System.exit(1);
            }
        }

        static void jobs(String[] args) throws Exception {
            CxCorbaConfig.setOrb(null, args);
            IEngine engine = (IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class);
            session = engine.IgetRepositorySession("admin", "null");

            // a created user logs in, and changes its password
            session.IcreateUser("tester", "secret");
            engine.IgetRepositorySession("tester", "secret");
            session.IchangePassword("tester", "secret", "other");
            engine.IgetRepositorySession("tester", "other");

            // a stored definition with an attribute renamed, one added and a verb removed
            session.IsaveBusinessObjectSchema(schema(new String[] {"Name"}, new String[] {"Create", "Delete"}), false);
            session.IsaveBusinessObjectSchema(schema(new String[] {"FullName", "Extra"}, new String[] {"Create"}), false);
            String changed = "[Id, FullName, Extra, ObjectEventId, Create]";
            check(stored().equals(changed), "stored: " + stored());

            // a definition read, then deleted, is added again
            IReposBusObjSpec spec = session.IgetBusObjSpec("TestCustomer");
            session.IdeleteBusObjSpec("TestCustomer");
            session.IaddBusObjSpec(spec);
            check(stored().equals(changed), "added: " + stored());

            // a template, a collaboration and a map, saved without XML, are deleted
            IReposCollaborationTemplate template = session.IcreateCollaborationTemplate("TestTemplate");
            template.Iversion("1.0.0");
            session.IsaveTemplate(template);
            IReposCollaboration collaboration = session.IcreateCollaboration("TestCollab", "TestTemplate");
            collaboration.Iversion("1.0.0");
            session.IsaveCollab(collaboration);
            session.IdeleteCollaboration("TestCollab");
            try {
                session.IgetCollaboration("TestCollab");
                check(false, "collaboration not deleted");
            } catch (ICxServerError e) {
                check(e.IerrorNumber == 2102, e.IerrorMessage);
            }
            session.IdeleteCollaborationTemplate("TestTemplate");
            try {
                session.IgetCollaborationTemplate("TestTemplate");
                check(false, "template not deleted");
            } catch (ICwServerException e) {
                check(e.IerrorNumber == 2102, e.IerrorMessage);
            }
            NativeMapId map = new NativeMapId("TestMap", "1.0.0", "");
            session.IsaveMap(session.IcreateEmptyNativeMapDefinition(map.name, map.version));
            session.IdeleteNativeMap(map);
            try {
                session.IgetNativeMapDefinition(map);
                check(false, "map not deleted");
            } catch (ICwServerException e) {
                check(e.IerrorNumber == 2102, e.IerrorMessage);
            }
        }
    }
}
