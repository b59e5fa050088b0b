import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.MonitorValue;
import PrideTia.RequiredMonitorNames;
import PrineVel.CorbaServices.CxCorbaConfig;
import Server.Programs;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The README's example: the example connector is deployed into a running server, its agent comes
 * up, its controller and the agent reach Active, the server answers the failed-event columns and
 * the connector's monitors, the agent answers WaitForAgentToBeReady and IsConnectorAgentAlive,
 * StopAgent stops it and IsConnectorAgentAlive then fails.
 */
class AgentToolsTest {

    @TempDir
    Path home;

    @Test
    void deployedExampleAgentAnswersTheToolsAndStops() throws Exception {
        Programs programs = new Programs(home);
        Files.copy(Programs.REPO.resolve("examples/ECHO.cfg"), home.resolve("ECHO.cfg"));

        Process names = programs.startNameServer();
        Process server = null;
        Process waitForAgent = null;
        Process agent = null;
        try {
            server = programs.start("ServerWrapper", "-sICS");
            // WaitForAgentToBeReady sleeps 15 seconds before its first try, so it starts now.
            waitForAgent = programs.start("WaitForAgentToBeReady", "-sICS", "-aECHO", "-t120", "-w1");

            // The examples are compiled while the server comes up.
            programs.compileExamples();
            programs.waitFor("ServerWrapper", "is ready");
            assertEquals(0, programs.run("DeployConnector", "ICS", "ECHO", Programs.REPO.resolve("examples/ECHO.xml").toString()),
                         () -> programs.log("DeployConnector"));

            agent = programs.start("AppEndWrapper", "-nECHO", "-sICS", "-lEchoConnector", "-c" + home.resolve("ECHO.cfg"), "-b");
            assertTrue(waitForAgent.waitFor(150, TimeUnit.SECONDS), () -> programs.log("AppEndWrapper"));
            assertEquals(0, waitForAgent.exitValue());
            assertTrue(programs.log("WaitForAgentToBeReady").contains("Connected to Agent ECHO"), () -> programs.log("AppEndWrapper"));
            assertEquals(0, programs.run("IsConnectorAgentAlive", "-sICS", "-aECHO"), () -> programs.log("IsConnectorAgentAlive"));
            assertEquals(0, programs.run(ConnectorProbes.class.getName()), () -> programs.log(ConnectorProbes.class.getName()));
            assertTrue(programs.log("AppEndWrapper").contains("The connector is active."), () -> programs.log("AppEndWrapper"));
            assertTrue(!programs.log("ServerWrapper").contains("[MsgID: 74]"), () -> programs.log("ServerWrapper"));

            assertEquals(0, programs.run("StopAgent", "-sICS", "-aECHO"), () -> programs.log("StopAgent"));
            assertTrue(programs.log("StopAgent").contains("Shutting down the running agent :ECHO"), () -> programs.log("StopAgent"));
            assertTrue(agent.waitFor(60, TimeUnit.SECONDS), () -> programs.log("AppEndWrapper"));
            assertEquals(1, programs.run("IsConnectorAgentAlive", "-sICS", "-aECHO"), () -> programs.log("IsConnectorAgentAlive"));
        } finally {
            if (waitForAgent != null) waitForAgent.destroyForcibly();
            if (agent != null) agent.destroyForcibly().waitFor();
            if (server != null) server.destroyForcibly().waitFor();
            names.destroyForcibly();
        }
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
            System.out.println(status + " " + engine.IgetSubmissionManager().IgetEventTableColumnNames().connectorName);
            MonitorValue[] values = engine.IgetMonitorManager().IpollMonitors("ECHO", "2", new RequiredMonitorNames[] {
                new RequiredMonitorNames("TotalBusObjSentStat"), new RequiredMonitorNames("ConnSubscriptions"),
                new RequiredMonitorNames("NoSuchMonitor")});
            System.exit(status == 4 && "0".equals(values[0].value) && "".equals(values[1].value) && "".equals(values[2].value) ? 0 : 1);
        }
    }
}
