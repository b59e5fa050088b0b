import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import PrideTia.CollabAndTriggerDef;
import PrideTia.ICxServerError;
import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.IReposCollaborationTemplate;
import PrideTia.IReposSession;
import PrideTia.ISubmission;
import PrideTia.NativeMapId;
import PrideTia.NativeMapInstanceAttributes;
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.metadata.DeployException;
import PrineVel.metadata.client.ProcessingInstructions;
import PrineVel.metadata.client.ReposQueryClient;
import PrineVel.metadata.model.Artifact;
import Server.Programs;
import SydeFen.IAccessEngineHelper;
import SydeFen.IBusinessObject;
import SydeFen.IInterchangeAccessSession;

import com.ibm.btools.entity.Benchmark.Benchmark;
import com.ibm.btools.entity.Benchmark.benchComponent;
import com.ibm.btools.entity.Benchmark.benchmarkConfig;
import com.ibm.btools.entity.Benchmark.businessObject;
import com.ibm.btools.entity.CWTypeLibrary.simpleProperty;

import org.omg.CosNaming.NamingContextExtHelper;

/**
 * The README's flow: with the example flow deployed, the map's class in DLMs/classes and the server
 * restarted, the source agent's events are mapped by the source connector's map and reach the
 * collaboration and the destination agent's doVerbFor, the map and its DLM answer through the
 * server, the event that the destination refuses is recorded as failed and an event of a verb that
 * nobody subscribes to is refused by the controller; a benchmark of the collaboration, deployed
 * through the SOAP session, is found by the collaboration at that start and its thread reports to
 * the benchmark's coordinator; the failed Delete, resubmitted, reaches the destination again and,
 * refused again, is listed again; a collaboration with an access port, loaded at that start or
 * deployed through the SOAP session while the server runs, returns its object to the access
 * session's caller; a stopped collaboration loaded at that start is deleted through the SOAP
 * session, a running one is not. On the way, the rules that the deployment rests on: a
 * collaboration stored from XML is stored, two ports of one type bind to their own connectors, and
 * a value read from a template's XML keeps no whitespace that follows its end tag.
 */
class FlowTest {

    @TempDir
    Path home;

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
        Programs programs = new Programs(home);
        // the benchmarks' reports are traced
        Files.writeString(home.resolve("InterchangeSystem.cfg"), Files.readString(home.resolve("InterchangeSystem.cfg"))
            .replace("TRACE_FILE = STDOUT", "TRACE_FILE = STDOUT\nBenchMark = 1"));
        Files.copy(Programs.REPO.resolve("examples/ECHO.cfg"), home.resolve("ECHO.cfg"));
        Files.copy(Programs.REPO.resolve("examples/FLOWSRC.cfg"), home.resolve("FLOWSRC.cfg"));

        Process names = programs.startNameServer();
        Process server = null;
        Process echo = null;
        Process source = null;
        try {
            // The examples are compiled while the server comes up; the server finds the
            // template's class on its class path when it is started again.
            server = programs.start("ServerWrapper", "-sICS");
            Path classes = programs.compileExamples();
            // the map's class goes where the server loads a DLM's class from
            Files.move(classes.resolve("NativeMaps"), Files.createDirectories(home.resolve("DLMs/classes")).resolve("NativeMaps"));
            programs.waitFor("ServerWrapper", "is ready");
            assertEquals(0, programs.run("DeployConnector", "ICS", "ECHO", Programs.REPO.resolve("examples/ECHO.xml").toString()), () -> programs.log("DeployConnector"));
            assertEquals(0, programs.run("DeployConnector", "ICS", "FLOWSRC", Programs.REPO.resolve("examples/FLOWSRC.xml").toString()), () -> programs.log("DeployConnector"));
            assertEquals(0, programs.run("DeployFlow", "ICS"), () -> programs.log("DeployFlow"));
            assertEquals(0, programs.run(StoreFromXml.class.getName()), () -> programs.log(StoreFromXml.class.getName()));
            assertEquals(0, programs.run(DeployBenchmark.class.getName()), () -> programs.log(DeployBenchmark.class.getName()));
            assertEquals(0, programs.run("StopServer", "-sICS"), () -> programs.log("StopServer"));
            assertTrue(server.waitFor(60, TimeUnit.SECONDS), () -> programs.log("ServerWrapper"));

            server = programs.start("ServerWrapper", "-sICS");
            programs.waitFor("ServerWrapper", "is ready");
            programs.waitFor("ServerWrapper", "[Mesg: FLOW: 0.0]");
            echo = programs.startAs("ECHO", "AppEndWrapper", "-nECHO", "-sICS", "-lEchoConnector", "-c" + home.resolve("ECHO.cfg"), "-b");
            source = programs.startAs("FLOWSRC", "AppEndWrapper", "-nFLOWSRC", "-sICS", "-lFlowSourceConnector", "-c" + home.resolve("FLOWSRC.cfg"), "-b");
            programs.waitFor("ECHO", "EchoConnector: FlowPerson.Create");
            programs.waitFor("ECHO", "EchoConnector: FlowPerson.Delete");
            programs.waitFor("ServerWrapper", "SubNoSuchSubscriberException");
            assertEquals(0, programs.run(ReadMap.class.getName()), () -> programs.log(ReadMap.class.getName()));
            assertEquals(0, programs.run(Resubmit.class.getName()), () -> programs.log(Resubmit.class.getName()));
            assertEquals(0, programs.run(Execute.class.getName()), () -> programs.log(Execute.class.getName()));
            assertEquals(0, programs.run(DeleteStopped.class.getName()), () -> programs.log(DeleteStopped.class.getName()));
        } finally {
            if (source != null) source.destroyForcibly().waitFor();
            if (echo != null) echo.destroyForcibly().waitFor();
            if (server != null) server.destroyForcibly().waitFor();
            names.destroyForcibly();
        }
        assertTrue(programs.log("FLOWSRC").contains("FlowCustomer.Update sent"), () -> programs.log("FLOWSRC"));
        // the resubmitted Delete reached ECHO again
        assertEquals(3, programs.log("ECHO").split("FlowPerson.Delete", -1).length, () -> programs.log("ECHO"));
        assertTrue(programs.log(ReadMap.class.getName()).contains("FlowCustomer -> FlowPerson by FlowCustomerToPerson.map, DLM FlowCustomerToPerson"),
                   () -> programs.log(ReadMap.class.getName()));
        assertTrue(rows("select stateOwnerName, connectorName from CxPBusObjState").contains("FLOW|FLOWSRC;"));
        // the Update that nobody subscribes to is recorded as failed under its connector too
        assertEquals("FLOWSRC|FLOWSRC|2;", rows("select stateOwnerName, connectorName, objectStatus from CxPBusObjState where stateOwnerName = 'FLOWSRC'"));
        assertEquals("FLOWSRC|Id|2;FLOWSRC|Id|3;", rows("select connectorName, keyName, keyValue from CxFailedEventKeys order by keyValue"));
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
     * A client that resubmits the failed Delete through the server's submission manager and waits
     * until, refused again, it is listed again.
     */
    public static class Resubmit {
        public static void main(String[] args) throws Exception {
            CxCorbaConfig.setOrb(null, args);
            ISubmission submission = ((IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class)).IgetSubmissionManager();
            CollabAndTriggerDef[] flow = { new CollabAndTriggerDef("FLOWSRC", "FLOW", "any", "any", 0) };
            assertEquals(2, submission.IresubmitEvent("FLOW", "FLOWSRC", submission.IQueryFailedEvents(flow, "", "", 0)[0].wipIndex, 1, 2));
            for (int i = 0; i < 600 && submission.IQueryFailedEvents(flow, "", "", 0).length == 0; i++) Thread.sleep(100);
            assertEquals(1, submission.IQueryFailedEvents(flow, "", "", 0).length);
            System.exit(0);
        }
    }

    /** A collaboration of FlowTemplate whose port From is an access port, To bound to ECHO. */
    static String accessCollaboration(String name) {
        return "<Collaboration_2><name>" + name + "</name><version>1.0.0</version>"
            + "<configuration><state>active</state><fromTemplate>FlowTemplate</fromTemplate></configuration>"
            + "<port><name>From</name><busObjType>FlowPerson</busObjType><isConfigured>true</isConfigured>"
            + "<bindingRule>Access::Inbound</bindingRule><verb><name>Create</name><subscribesEvents>true</subscribesEvents>"
            + "<scenarioName>Forward</scenarioName></verb></port>"
            + "<port><name>To</name><busObjType>FlowPerson</busObjType><connectorName>ECHO</connectorName><isConfigured>true</isConfigured></port>"
            + "</Collaboration_2>";
    }

    /**
     * A client that deploys the access collaboration ACCESS2 through the SOAP session and runs
     * ACCESS, loaded at start, and ACCESS2 through the server's access engine.
     */
    public static class Execute {
        public static void main(String[] args) throws Exception {
            CxCorbaConfig.setOrb(null, args);
            IEngine engine = (IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class);
            File file = Programs.deployPackage("Collaboration", "ACCESS2", accessCollaboration("ACCESS2"));
            new ReposQueryClient("FlowTest", "1.0", engine.IgetSOAPSession("admin", "null")).deploy(file, new ProcessingInstructions());
            IInterchangeAccessSession session = IAccessEngineHelper.narrow(NamingContextExtHelper.narrow(
                CxCorbaConfig.getOrb().resolve_initial_references("NameService")).resolve_str("ICSAccessEngine"))
                .IgetInterchangeAccessSession("admin", "null");
            for (String collaboration : new String[] {"ACCESS", "ACCESS2"}) {
                IBusinessObject person = session.IcreateBusinessObjectWithVerb("FlowPerson", "Create");
                person.IsetStringAttribute("Id", collaboration);
                IBusinessObject out = session.IexecuteCollaboration(collaboration, "Create", person);
                assertEquals("FlowPerson.Create " + collaboration, out.IgetName() + "." + out.IgetVerb() + " " + out.IgetStringAttribute("Id"));
            }
            System.exit(0);
        }
    }

    /**
     * A client that stores a collaboration given as XML, a template whose port names its
     * connector in its XML, the access collaboration ACCESS and, stopped, STOPPED.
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
            session.IcreateCollaboration2(accessCollaboration("ACCESS"));
            session.IcreateCollaboration2(accessCollaboration("STOPPED").replace("<state>active</state>", "<state>inactive</state>"));
            System.exit(0);
        }
    }

    /**
     * A client that deletes, through the SOAP session, the stopped collaboration STOPPED, loaded
     * at that start, and is refused the running ACCESS.
     */
    public static class DeleteStopped {
        public static void main(String[] args) throws Exception {
            CxCorbaConfig.setOrb(null, args);
            IEngine engine = (IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class);
            ReposQueryClient client = new ReposQueryClient("FlowTest", "1.0", engine.IgetSOAPSession("admin", "null"));
            client.delete(Arrays.asList(new Artifact("STOPPED", "Collaboration", "1.0.0", "")), false, false, false);
            ICxServerError gone = assertThrows(ICxServerError.class,
                () -> engine.IgetRepositorySession("admin", "null").IgetCollaboration("STOPPED"));
            assertEquals(2102, gone.IerrorNumber, gone.IerrorMessage);
            DeployException running = assertThrows(DeployException.class,
                () -> client.delete(Arrays.asList(new Artifact("ACCESS", "Collaboration", "1.0.0", "")), false, false, false));
            assertTrue(running.toString().contains("The component ACCESS cannot be deleted: it is in use or active."), running.toString());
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
            File file = Programs.deployPackage("Benchmark", "FLOWBENCH", Programs.xml(bench));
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
