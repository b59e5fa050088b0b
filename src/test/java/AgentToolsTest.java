import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.MonitorValue;
import PrideTia.RequiredMonitorNames;
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.metadata.client.ProcessingInstructions;
import PrineVel.metadata.client.ReposQueryClient;
import Server.Programs;

import com.ibm.btools.entity.Schedule.Schedule;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The README's example: the example connector is deployed into a running server, its agent comes
 * up, its controller and the agent reach Active, the server answers the failed-event columns and
 * the connector's monitors, the agent answers WaitForAgentToBeReady and IsConnectorAgentAlive, a
 * schedule deployed through the SOAP session pauses the connector, StopAgent stops the agent and
 * IsConnectorAgentAlive then fails. The same connector, as ECHOJMS, starts over JMS with all its
 * settings, and the server finds every message file that it reads.
 */
class AgentToolsTest {

    @TempDir
    Path home;

    @Test
    void deployedExampleAgentAnswersTheToolsAndStops() throws Exception {
        Programs programs = new Programs(home);
        Files.copy(Programs.REPO.resolve("examples/ECHO.cfg"), home.resolve("ECHO.cfg"));
        // Written before any process starts, so the broker and both ECHOJMS files use the same
        // port.
        int brokerPort = writeJmsExample();

        Process names = programs.startNameServer();
        Process server = null;
        Process waitForAgent = null;
        Process agent = null;
        Process broker = null;
        Process jmsAgent = null;
        try {
            server = programs.start("ServerWrapper", "-sICS");
            // Started early so that it is listening before ECHOJMS is deployed.
            broker = programs.start("MessageBroker", "tcp://localhost:" + brokerPort);
            // WaitForAgentToBeReady sleeps 15 seconds before its first try, so it starts now.
            waitForAgent = programs.start("WaitForAgentToBeReady", "-sICS", "-aECHO", "-t120", "-w1");

            // The examples are compiled while the server comes up.
            programs.compileExamples();
            programs.waitFor("ServerWrapper", "is ready");
            // Deploying needs the server to be ready; the log is built only if the assertion
            // fails.
            assertEquals(0, programs.run("DeployConnector", "ICS", "ECHO", Programs.REPO.resolve("examples/ECHO.xml").toString()),
                         () -> programs.log("DeployConnector"));
            // ECHOJMS names this broker, so it is deployed only once the broker listens.
            programs.waitFor("MessageBroker", "listening");
            assertEquals(0, programs.run("DeployConnector", "ICS", "ECHOJMS", home.resolve("ECHOJMS.xml").toString()),
                         () -> programs.log("DeployConnector"));

            agent = programs.start("AppEndWrapper", "-nECHO", "-sICS", "-lEchoConnector", "-c" + home.resolve("ECHO.cfg"), "-b");
            // Started under its own log name, so its output stays apart from ECHO's AppEndWrapper
            // log.
            jmsAgent = programs.startAs("ECHOJMS", "AppEndWrapper", "-nECHOJMS", "-sICS", "-lEchoConnector", "-c" + home.resolve("ECHOJMS.cfg"), "-b");
            // 150 seconds covers the tool's 120 second limit plus its first 15 second sleep, 135
            // in all.
            assertTrue(waitForAgent.waitFor(150, TimeUnit.SECONDS), () -> programs.log("AppEndWrapper"));
            assertEquals(0, waitForAgent.exitValue());
            assertTrue(programs.log("WaitForAgentToBeReady").contains("Connected to Agent ECHO"), () -> programs.log("AppEndWrapper"));
            assertEquals(0, programs.run("IsConnectorAgentAlive", "-sICS", "-aECHO"), () -> programs.log("IsConnectorAgentAlive"));
            // Runs in its own process against the running server; exit 0 means every probe
            // matched.
            assertEquals(0, programs.run(ConnectorProbes.class.getName()), () -> programs.log(ConnectorProbes.class.getName()));
            assertTrue(programs.log("AppEndWrapper").contains("The connector is active."), () -> programs.log("AppEndWrapper"));
            assertTrue(!programs.log("ServerWrapper").contains("[MsgID: 74]"), () -> programs.log("ServerWrapper"));
            assertTrue(!programs.log("ServerWrapper").contains("Cannot find or read message file"), () -> programs.log("ServerWrapper"));
            programs.waitFor("ECHOJMS", "The connector is active.");
            assertTrue(!programs.log("ECHOJMS").contains("TransportException"), () -> programs.log("ECHOJMS"));
            // Exits 0 only once the controller reports Paused; the agent's log must then show the
            // pause.
            assertEquals(0, programs.run(PauseOnSchedule.class.getName()), () -> programs.log(PauseOnSchedule.class.getName()));
            programs.waitFor("AppEndWrapper", "The connector is paused.");

            assertEquals(0, programs.run("StopAgent", "-sICS", "-aECHO"), () -> programs.log("StopAgent"));
            assertTrue(programs.log("StopAgent").contains("Shutting down the running agent :ECHO"), () -> programs.log("StopAgent"));
            // After StopAgent the agent process must itself end within 60 seconds.
            assertTrue(agent.waitFor(60, TimeUnit.SECONDS), () -> programs.log("AppEndWrapper"));
            // With the agent gone, the tool must now exit 1.
            assertEquals(1, programs.run("IsConnectorAgentAlive", "-sICS", "-aECHO"), () -> programs.log("IsConnectorAgentAlive"));
        } finally {
            // Agents are killed before the broker and server, and the name server last; waitFor,
            // where used, holds each step until that process has ended.
            if (waitForAgent != null) waitForAgent.destroyForcibly();
            if (agent != null) agent.destroyForcibly().waitFor();
            if (jmsAgent != null) jmsAgent.destroyForcibly().waitFor();
            if (broker != null) broker.destroyForcibly();
            if (server != null) server.destroyForcibly().waitFor();
            names.destroyForcibly();
        }
    }

    /**
     * Writes the example's settings and definition as ECHOJMS.cfg and ECHOJMS.xml, each with the
     * same JMS settings: delivery over JMS through a broker on the port given back, and the queues.
     */
    private int writeJmsExample() throws Exception {
        int port;
        // Binding port 0 picks a free port; the socket is closed so the broker can take it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Flat name and value pairs: each even index is a name and the next index is its value.
        List<String> settings = new ArrayList<>(List.of("DeliveryTransport", "JMS", "jms.FactoryClassName", "PrineVel.Messaging.jms.IBMMQSeriesFactory",
            "jms.MessageBrokerName", "QM:CHANNEL1:localhost:" + port, "jms.UserName", "admin", "jms.Password", "admin"));
        // Each queue adds one pair, e.g. DeliveryQueue = ECHOJMS.Delivery.
        for (String queue : new String[] {"AdminIn", "AdminOut", "Delivery", "Request", "Response", "Fault", "SynchronousRequest", "SynchronousResponse"}) {
            settings.addAll(List.of(queue + "Queue", "ECHOJMS." + queue));
        }
        // Renames the connector wherever ECHO is the whole text of an element.
        String xml = Files.readString(Programs.REPO.resolve("examples/ECHO.xml")).replace(">ECHO<", ">ECHOJMS<");
        // from is the start of the property element that holds DeliveryTransport, and to is just
        // past its closing tag; that element is the pattern copied for every setting.
        int from = xml.lastIndexOf("<tns:property>", xml.indexOf(">DeliveryTransport<"));
        int to = xml.indexOf("</tns:property>", from) + "</tns:property>".length();
        StringBuilder cfg = new StringBuilder();
        StringBuilder properties = new StringBuilder();
        for (int i = 0; i < settings.size(); i += 2) {
            cfg.append(settings.get(i)).append(" = ").append(settings.get(i + 1)).append('\n');
            // Each copy swaps the name DeliveryTransport and the value IDL for one setting, so
            // five settings plus eight queues give thirteen properties.
            properties.append(xml.substring(from, to).replace(">DeliveryTransport<", ">" + settings.get(i) + "<").replace(">IDL<", ">" + settings.get(i + 1) + "<"));
        }
        // The copies replace the original element in place.
        Files.writeString(home.resolve("ECHOJMS.xml"), xml.substring(0, from) + properties + xml.substring(to));
        // The cfg's DeliveryTransport = IDL line, with its newline, becomes all thirteen lines; if
        // that exact line is missing, nothing is added.
        Files.writeString(home.resolve("ECHOJMS.cfg"), Files.readString(Programs.REPO.resolve("examples/ECHO.cfg"))
            .replace("[ConnectorAgent ECHO]", "[ConnectorAgent ECHOJMS]").replace("DeliveryTransport = IDL\n", cfg));
        return port;
    }

    /**
     * A client that ends with 0 when the ECHO connector's controller is Active (4), the failed-event
     * columns answer and a statistic, a group monitor and an unknown monitor of the connector answer.
     */
    public static class ConnectorProbes {
        public static void main(String[] args) throws Exception {
            CxCorbaConfig.setOrb(null, args);
            IEngine engine = (IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class);
            int status = engine.IgetConnector("ECHO").IgetStatus().Status();
            // The output goes to the log; a failing call ends the client with an exception and a
            // non-zero exit.
            System.out.println(status + " " + engine.IgetSubmissionManager().IgetEventTableColumnNames().connectorName);
            // Values come back by position, in the order the names are asked for.
            MonitorValue[] values = engine.IgetMonitorManager().IpollMonitors("ECHO", "2", new RequiredMonitorNames[] {
                new RequiredMonitorNames("TotalBusObjSentStat"), new RequiredMonitorNames("ConnSubscriptions"),
                new RequiredMonitorNames("NoSuchMonitor")});
            // Needs Active, a statistic of "0", and empty values for both the group monitor and
            // the unknown name.
            System.exit(status == 4 && "0".equals(values[0].value) && "".equals(values[1].value) && "".equals(values[2].value) ? 0 : 1);
        }
    }

    /**
     * A client that deploys, through the SOAP session, a schedule that pauses ECHO twenty seconds after it has
     * bound the server, room for a slow deploy, and ends with 0 once ECHO's controller is Paused (8), within a minute.
     */
    public static class PauseOnSchedule {
        public static void main(String[] args) throws Exception {
            CxCorbaConfig.setOrb(null, args);
            IEngine engine = (IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz");
            Schedule schedule = new Schedule();
            // The pause is due 20000 ms, twenty seconds, after the current time.
            schedule.setScheduleEntryElement("enabled", "1", "pause", "1.0.0", "Connector", "ECHO", format.format(new Date()),
                                             format.format(new Date(System.currentTimeMillis() + 20000)), "", "0", "0", "");
            File file = Programs.deployPackage("Schedule", "JobSchedule", Programs.xml(schedule));
            new ReposQueryClient("AgentToolsTest", "1.0", engine.IgetSOAPSession("admin", "null")).deploy(file, new ProcessingInstructions());
            int status = engine.IgetConnector("ECHO").IgetStatus().Status();
            // Up to 600 polls of 100 ms, one minute, while the controller stays Active; any other
            // status ends the wait.
            for (int i = 0; i < 600 && status == 4; i++) {
                Thread.sleep(100);
                status = engine.IgetConnector("ECHO").IgetStatus().Status();
            }
            System.exit(status == 8 ? 0 : 1);
        }
    }
}
