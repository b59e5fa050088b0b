import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.IReposCollaborationTemplate;
import PrideTia.IReposSession;
import PrideTia.NativeMapId;
import PrideTia.NativeMapInstanceAttributes;
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.metadata.DeployException;
import PrineVel.metadata.client.ProcessingInstructions;
import PrineVel.metadata.client.ReposQueryClient;
import PrineVel.metadata.model.Artifact;

import com.ibm.btools.entity.Benchmark.Benchmark;
import com.ibm.btools.entity.Benchmark.benchComponent;
import com.ibm.btools.entity.Benchmark.benchmarkConfig;
import com.ibm.btools.entity.Benchmark.businessObject;
import com.ibm.btools.entity.CWTypeLibrary.simpleProperty;
import com.ibm.btools.entity.RepositoryAPI.RepositorySummary;
import com.ibm.btools.orion.XmlSerializer;

/**
 * The README's flow: with the example flow deployed, the map's class in DLMs/classes and the server
 * restarted, the source agent's events are mapped by the source connector's map and reach the
 * collaboration and the destination agent's doVerbFor, the map and its DLM answer through the
 * server, the event that the destination refuses is recorded as failed and an event of a verb that
 * nobody subscribes to is refused by the controller; a benchmark of the collaboration, deployed
 * through the SOAP session, is found by the collaboration at that start and its thread reports to
 * the benchmark's coordinator. On the way, the rules that the deployment rests on: a collaboration
 * stored from XML is stored, two ports of one type bind to their own connectors, and a value read
 * from a template's XML keeps no whitespace that follows its end tag.
 */
class FlowTest {

    @TempDir
    Path home;

    private int port;

    private String classPath;

    private Process start(String... mainAndArgs) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java",
            "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
            "-Dorg.omg.CORBA.ORBInitialPort=" + port,
            "-Duser.home=" + home, "-cp", classPath));
        cmd.addAll(Arrays.asList(mainAndArgs));
        String log = mainAndArgs[0].equals("AppEndWrapper") ? mainAndArgs[1] : mainAndArgs[0];
        return new ProcessBuilder(cmd).redirectErrorStream(true)
            .redirectOutput(home.resolve(log + ".log").toFile()).start();
    }

    /** The test's class path, with what a launcher's own class loader adds to it. */
    private static String testClassPath() throws Exception {
        StringBuilder cp = new StringBuilder(System.getProperty("java.class.path"));
        if (FlowTest.class.getClassLoader() instanceof URLClassLoader) {
            for (URL url : ((URLClassLoader) FlowTest.class.getClassLoader()).getURLs()) {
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

    private String log(String name) {
        try {
            return new String(Files.readAllBytes(home.resolve(name + ".log")), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.toString();
        }
    }

    private void waitFor(String name, String text) throws Exception {
        for (int i = 0; i < 1500 && !log(name).contains(text); i++) {
            Thread.sleep(100);
        }
        assertTrue(log(name).contains(text), () -> log(name));
    }

    private String rows(String sql) throws Exception {
        StringBuilder rows = new StringBuilder();
        try (Connection c = DriverManager.getConnection("jdbc:h2:" + home.resolve("ICSREPOS")
                 + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", "admin", "admin");
             ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    rows.append(rs.getString(i)).append(i < rs.getMetaData().getColumnCount() ? "|" : ";");
                }
            }
        }
        return rows.toString();
    }

    @Test
    void sourceEventsReachTheDestinationThroughTheCollaborationAndItsRefusalIsRecorded() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Path repo = Path.of(System.getProperty("user.dir"));
        Path product = repo.resolve("product");
        // the benchmarks' reports are traced
        Files.writeString(home.resolve("InterchangeSystem.cfg"), Files.readString(product.resolve("InterchangeSystem.cfg"))
            .replace("TRACE_FILE = STDOUT", "TRACE_FILE = STDOUT\nBenchMark = 1"));
        Files.createDirectories(home.resolve("messages"));
        Files.createDirectories(home.resolve("repository/system"));
        Files.copy(product.resolve("messages/InterchangeSystem.txt"), home.resolve("messages/InterchangeSystem.txt"));
        Files.copy(repo.resolve("examples/ECHO.cfg"), home.resolve("ECHO.cfg"));
        Files.copy(repo.resolve("examples/FLOWSRC.cfg"), home.resolve("FLOWSRC.cfg"));

        classPath = testClassPath();
        Process names = start("com.sun.corba.ee.impl.naming.cosnaming.TransientNameServer",
                              "-ORBInitialPort", String.valueOf(port));
        Process server = null;
        Process echo = null;
        Process source = null;
        try {
            waitFor("com.sun.corba.ee.impl.naming.cosnaming.TransientNameServer", "Ready.");
            // The examples are compiled while the server comes up; the server finds the
            // template's class on its class path when it is started again.
            server = start("ServerWrapper", "-sICS");
            Path classes = Files.createDirectories(home.resolve("examples"));
            List<String> javac = new ArrayList<>(Arrays.asList("-nowarn", "-proc:none", "-d", classes.toString(), "-cp", classPath));
            try (Stream<Path> sources = Files.list(repo.resolve("examples"))) {
                sources.filter(p -> p.toString().endsWith(".java")).forEach(p -> javac.add(p.toString()));
            }
            assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])));
            classPath = classes + File.pathSeparator + classPath;
            // the map's class goes where the server loads a DLM's class from
            Files.move(classes.resolve("NativeMaps"), Files.createDirectories(home.resolve("DLMs/classes")).resolve("NativeMaps"));
            waitFor("ServerWrapper", "is ready");
            assertEquals(0, run("DeployConnector", "ICS", "ECHO", repo.resolve("examples/ECHO.xml").toString()), () -> log("DeployConnector"));
            assertEquals(0, run("DeployConnector", "ICS", "FLOWSRC", repo.resolve("examples/FLOWSRC.xml").toString()), () -> log("DeployConnector"));
            assertEquals(0, run("DeployFlow", "ICS"), () -> log("DeployFlow"));
            assertEquals(0, run(StoreFromXml.class.getName()), () -> log(StoreFromXml.class.getName()));
            assertEquals(0, run(DeployBenchmark.class.getName()), () -> log(DeployBenchmark.class.getName()));
            assertEquals(0, run("StopServer", "-sICS"), () -> log("StopServer"));
            assertTrue(server.waitFor(60, TimeUnit.SECONDS), () -> log("ServerWrapper"));

            server = start("ServerWrapper", "-sICS");
            waitFor("ServerWrapper", "is ready");
            waitFor("ServerWrapper", "[Mesg: FLOW: 0.0]");
            echo = start("AppEndWrapper", "ECHO", "-nECHO", "-sICS", "-lEchoConnector", "-c" + home.resolve("ECHO.cfg"), "-b");
            source = start("AppEndWrapper", "FLOWSRC", "-nFLOWSRC", "-sICS", "-lFlowSourceConnector", "-c" + home.resolve("FLOWSRC.cfg"), "-b");
            waitFor("ECHO", "EchoConnector: FlowPerson.Create");
            waitFor("ECHO", "EchoConnector: FlowPerson.Delete");
            waitFor("ServerWrapper", "SubNoSuchSubscriberException");
            assertEquals(0, run(ReadMap.class.getName()), () -> log(ReadMap.class.getName()));
        } finally {
            if (source != null) source.destroyForcibly().waitFor();
            if (echo != null) echo.destroyForcibly().waitFor();
            if (server != null) server.destroyForcibly().waitFor();
            names.destroyForcibly();
        }
        assertTrue(log("FLOWSRC").contains("FlowCustomer.Update sent"), () -> log("FLOWSRC"));
        assertTrue(log(ReadMap.class.getName()).contains("FlowCustomer -> FlowPerson by FlowCustomerToPerson.map, DLM FlowCustomerToPerson"),
                   () -> log(ReadMap.class.getName()));
        assertTrue(rows("select stateOwnerName, connectorName from CxPBusObjState").contains("FLOW|FLOWSRC;"));
        assertEquals("FLOWSRC|Id|2;", rows("select connectorName, keyName, keyValue from CxFailedEventKeys"));
        // the rules
        assertEquals("From|FLOWSRC;To|ECHO;", rows("select busObjName, connectorName from CxReposBusObjRefs where id = 'FLOW' order by busObjName"));
        assertEquals("INACTV;", rows("select configuredStatus from CxReposCollabs where name = 'FLOW2'"));
        assertEquals("FLOWSRC;", rows("select connectorName from CxReposBusObjRefs where id = 'PortTemplate'"));
    }

    /**
     * A client that prints the stored map and the name of its loaded DLM.
     */
    public static class ReadMap {
        public static void main(String[] args) throws Exception {
            CxCorbaConfig.setOrb(null, args);
            IEngine engine = (IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class);
            NativeMapInstanceAttributes map = engine.IgetRepositorySession("admin", "null")
                .IgetNativeMapDefinition(new NativeMapId("FlowCustomerToPerson", "1.0.0", "4.2.0")).IgetInstanceAttributes();
            System.out.println(String.join(",", map.srcBusObjs) + " -> " + String.join(",", map.destBusObjs) + " by "
                + map.dlmName + "." + map.dlmMethodName + ", DLM " + engine.IgetRunTimeEntity(map.dlmName).IgetName());
            System.exit(0);
        }
    }

    /**
     * A client that stores a collaboration given as XML and a template whose port names its
     * connector in its XML.
     */
    public static class StoreFromXml {
        public static void main(String[] args) throws Exception {
            CxCorbaConfig.setOrb(null, args);
            IReposSession session = ((IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class))
                .IgetRepositorySession("admin", "null");
            session.IcreateCollaboration2("<Collaboration_2><name>FLOW2</name><version>1.0.0</version>"
                + "<configuration><state>inactive</state><fromTemplate>FlowTemplate</fromTemplate></configuration>"
                + "<port><name>To</name><busObjType>FlowCustomer</busObjType><connectorName>ECHO</connectorName></port>"
                + "</Collaboration_2>");
            IReposCollaborationTemplate template = session.IcreateCollaborationTemplate("PortTemplate");
            template.IinitFromXML("<CollabTemplate Name=\"PortTemplate\" Version=\"1.0.0\" FormatVersion=\"2.0.0\">\n"
                + "  <TemplateDefinition>\n"
                + "    <BusObjRef Name=\"From\" BusObjType=\"FlowCustomer\">\n"
                + "      <ConnectorName>FLOWSRC</ConnectorName>\n"
                + "    </BusObjRef>\n"
                + "  </TemplateDefinition>\n"
                + "</CollabTemplate>\n", true);
            template.Ipopulate();
            System.exit(0);
        }
    }

    /**
     * A client that deploys, through the SOAP session, the benchmark FLOWBENCH of the collaboration
     * FLOW, one sample taken at once; the deploy reports that it takes effect at the next start.
     */
    public static class DeployBenchmark {
        private static simpleProperty property(String name, String value) {
            simpleProperty p = new simpleProperty();
            p.setSimpleProperty(name, value, null, null);
            return p;
        }

        public static void main(String[] args) throws Exception {
            Benchmark bench = new Benchmark();
            bench.header.setNameElem("FLOWBENCH");
            benchmarkConfig config = new benchmarkConfig();
            config.setBenchmarkConfig("enabled", "CollaborationThroughputBenchMark", "0");
            bench.setBenchmarkConfig(config);
            bench.setBenchmarkPropertySet("BenchmarkProperties", new Vector(Arrays.asList(property("BenchTimeInMinutes", "0"),
                property("BenchMinutesTillSteadyState", "0"), property("NumSamples", "1"))));
            benchComponent collab = new benchComponent();
            collab.setBenchComponent("Collaboration", "FLOW", new Vector(Arrays.asList(property("isWorkloadGenerator", "true"))));
            businessObject bo = new businessObject();
            bo.setBusinessObject(new String[] {"Create"}, "100", "FLOW", "From", "FlowCustomer");
            collab.setBenchBusinessObject(bo);
            bench.setComponentElement(collab);
            RepositorySummary summary = new RepositorySummary();
            summary.addArtifact(new Artifact("FLOWBENCH", "Benchmark", "1.0.0", "").toXmlArtifact());
            File file = File.createTempFile("bench", ".jar");
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
                StringWriter xml = new StringWriter();
                new XmlSerializer().serialize(summary, xml);
                zip.putNextEntry(new ZipEntry("META-INF/ReposDependency.xml"));
                zip.write(xml.toString().getBytes(StandardCharsets.UTF_8));
                xml = new StringWriter();
                new XmlSerializer().serialize(bench, xml);
                zip.putNextEntry(new ZipEntry("Benchmark/FLOWBENCH.xml"));
                zip.write(xml.toString().getBytes(StandardCharsets.UTF_8));
            }
            CxCorbaConfig.setOrb(null, args);
            IEngine engine = (IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class);
            try {
                new ReposQueryClient("FlowTest", "1.0", engine.IgetSOAPSession("admin", "null")).deploy(file, new ProcessingInstructions());
            } catch (DeployException restart) {
                assertEquals(2810, restart.getErrorCode(), restart.toString());
                assertTrue(restart.deploySucceeded(), restart.toString());
            }
            System.exit(0);
        }
    }
}
