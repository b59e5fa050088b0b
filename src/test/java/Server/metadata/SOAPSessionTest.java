package Server.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.IReposSession;
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.metadata.DeployException;
import PrineVel.metadata.client.ProcessingInstructions;
import PrineVel.metadata.client.ReposQueryClient;
import PrineVel.metadata.model.Artifact;
import PrineVel.xbom.bx.BusObjSpecXMLWriter;
import PrineVel.xbom.model.BusObjSchema;
import PrineVel.xbom.model.BusObjSpecAttribute;
import PrineVel.xbom.model.BusObjSpecDefinition;
import PrineVel.xbom.model.BusObjSpecVerb;

import com.ibm.btools.entity.RepositoryAPI.RepositorySummary;
import com.ibm.btools.orion.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Clients of the server's SOAP session, each in a JVM of its own, deploy packages of a business
 * object definition and a connector, query, summarize, delete and export them, and ask for the
 * server's mode and locale.
 */
class SOAPSessionTest {

    @TempDir
    static Path home;

    private static int port;
    private static Process names;
    private static Process server;

    private static Process start(String... mainAndArgs) throws Exception {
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
        if (SOAPSessionTest.class.getClassLoader() instanceof URLClassLoader) {
            for (URL url : ((URLClassLoader) SOAPSessionTest.class.getClassLoader()).getURLs()) {
                cp.append(File.pathSeparator).append(new File(url.toURI()));
            }
        }
        return cp.toString();
    }

    private static int run(String... mainAndArgs) throws Exception {
        Process p = start(mainAndArgs);
        assertTrue(p.waitFor(120, TimeUnit.SECONDS), mainAndArgs[0] + " did not end");
        return p.exitValue();
    }

    private static String log(String main) {
        try {
            return new String(Files.readAllBytes(home.resolve(main + ".log")), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.toString();
        }
    }

    @BeforeAll
    static void startServer() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Path product = Path.of(System.getProperty("user.dir"), "product");
        Files.copy(product.resolve("InterchangeSystem.cfg"), home.resolve("InterchangeSystem.cfg"));
        Files.createDirectories(home.resolve("messages"));
        Files.copy(product.resolve("messages/InterchangeSystem.txt"), home.resolve("messages/InterchangeSystem.txt"));
        // the work directory that deploy and export use
        Files.createDirectories(home.resolve("repository/system"));
        names = start("com.sun.corba.ee.impl.naming.cosnaming.TransientNameServer", "-ORBInitialPort", String.valueOf(port));
        Thread.sleep(3000);
        server = start("ServerWrapper", "-sICS");
        assertEquals(0, run("WaitForServerToBeReady", "-sICS"), () -> log("ServerWrapper"));
    }

    @AfterAll
    static void stopServer() throws Exception {
        if (server != null) {
            run("StopServer", "-sICS");
            server.destroyForcibly().waitFor();
        }
        if (names != null) names.destroyForcibly();
    }

    @Test
    void deployedComponentsAreStoredListedAndDeleted() throws Exception {
        String connectorXml = Path.of(System.getProperty("user.dir"), "examples", "ECHO.xml").toString();
        assertEquals(0, run(DeployQueryDelete.class.getName(), connectorXml), () -> log(DeployQueryDelete.class.getName()));
    }

    @Test
    void exportReturnsTheComponentsAndReportsMissingOnes() throws Exception {
        String connectorXml = Path.of(System.getProperty("user.dir"), "examples", "ECHO.xml").toString();
        assertEquals(0, run(Export.class.getName(), connectorXml), () -> log(Export.class.getName()));
    }

    private static ReposQueryClient client() throws Exception {
        CxCorbaConfig.setOrb(null, null);
        IEngine engine = (IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class);
        return new ReposQueryClient("SOAPSessionTest", "1.0", engine.IgetSOAPSession("admin", "null"));
    }

    /**
     * A package of the definition BO and the connector CONNECTOR (the example's ECHO renamed), led
     * by the list of what it holds.
     */
    private static File deployPackage(String bo, String connector, String connectorXml) throws Exception {
        BusObjSchema schema = new BusObjSchema();
        BusObjSpecDefinition spec = new BusObjSpecDefinition(bo, "1.0.0", "");
        spec.add(new BusObjSpecAttribute("Id", "String", true, false, true, "", 20, "", null, "1", null, false, ""));
        spec.add(new BusObjSpecAttribute("ObjectEventId", "String", false, false, false, "", 255, "", null, "1", null, false, ""));
        spec.add(new BusObjSpecVerb("Create", ""));
        schema.addBusObjSpecDefinition(spec);
        StringWriter boXml = new StringWriter();
        new BusObjSpecXMLWriter(schema).write(bo, boXml);
        RepositorySummary summary = new RepositorySummary();
        summary.addArtifact(new Artifact(bo, "BusinessObject", "1.0.0", "").toXmlArtifact());
        summary.addArtifact(new Artifact(connector, "Connector", "1.0.0", "").toXmlArtifact());
        StringWriter summaryXml = new StringWriter();
        new XmlSerializer().serialize(summary, summaryXml);
        File file = File.createTempFile("deploy", ".jar");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("META-INF/ReposDependency.xml"));
            zip.write(summaryXml.toString().getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("BusinessObject/" + bo + ".xml"));
            zip.write(boXml.toString().getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("Connector/" + connector + ".xml"));
            zip.write(Files.readString(Path.of(connectorXml)).replace("ECHO", connector).getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private static List<String> names(List artifacts) {
        List<String> result = new ArrayList<>();
        for (Object a : artifacts) result.add(((Artifact) a).getName() + "/" + ((Artifact) a).getType());
        return result;
    }

    /** Deploys, finds the components through the repository session, the query and the summary, then deletes one. */
    public static class DeployQueryDelete {
        public static void main(String[] args) {
            try {
                ReposQueryClient client = client();
                assertEquals("Production", client.getServerMode());
                assertEquals("en", client.getServerLocale());
                File pkg = deployPackage("SoapCustomer", "SOAPCONN", args[0]);
                client.deploy(pkg, new ProcessingInstructions());
                IReposSession repos = ((IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class)).IgetRepositorySession("admin", "null");
                assertEquals("SOAPCONN", repos.IgetConnector("SOAPCONN").Iname());
                assertTrue(repos.IgetBusObjSpec("SoapCustomer") != null);
                assertTrue(names(client.query("*n", "*t")).containsAll(Arrays.asList("SoapCustomer/BusinessObject", "SOAPCONN/Connector")));
                assertTrue(client.summary().getArtifacts().size() >= 2);
                // the same package again holds duplicates, which the deploy refuses one by one
                DeployException dup = assertThrows(DeployException.class, () -> client.deploy(pkg, new ProcessingInstructions()));
                assertEquals(2765, dup.getErrorCode(), dup.toString());
                client.delete(Arrays.asList(new Artifact("SOAPCONN", "Connector", "1.0.0", "")), false, false, false);
                List<String> left = names(client.query("*n", "*t"));
                assertTrue(left.contains("SoapCustomer/BusinessObject") && !left.contains("SOAPCONN/Connector"), left.toString());
                // deleting what is not there comes back as an error of the request
                assertThrows(DeployException.class,
                    () -> client.delete(Arrays.asList(new Artifact("SOAPCONN", "Connector", "1.0.0", "")), false, false, false));
            } catch (Throwable t) {
                t.printStackTrace();
                System.exit(1);
            }
            System.exit(0);
        }
    }

    /** Exports deployed components as a package that holds them, and a missing one as a failed report. */
    public static class Export {
        public static void main(String[] args) {
            try {
                ReposQueryClient client = client();
                client.deploy(deployPackage("ExportOrder", "EXPORTCONN", args[0]), new ProcessingInstructions());
                JarInputStream jar = client.export(Arrays.asList(new Artifact("ExportOrder", "BusinessObject", "1.0.0", ""),
                                                                 new Artifact("EXPORTCONN", "Connector", "1.0.0", "")), false);
                Map<String, String> entries = new HashMap<>();
                for (JarEntry e; (e = jar.getNextJarEntry()) != null; ) {
                    entries.put(e.getName(), new String(jar.readAllBytes(), StandardCharsets.UTF_8));
                }
                assertTrue(entries.get("META-INF/ReposDependency.xml").contains("<name>EXPORTCONN</name>"), entries.toString());
                assertTrue(entries.get("BusinessObject/ExportOrder.xsd").contains("name=\"ExportOrder\""), entries.toString());
                assertTrue(entries.get("Connector/EXPORTCONN.xml").contains("<name>EXPORTCONN</name>"), entries.toString());
                DeployException missing = assertThrows(DeployException.class,
                    () -> client.export(Arrays.asList(new Artifact("NOSUCH", "Connector", "1.0.0", "")), false));
                assertFalse(missing.getArtifacts().isEmpty(), missing.toString());
            } catch (Throwable t) {
                t.printStackTrace();
                System.exit(1);
            }
            System.exit(0);
        }
    }
}
