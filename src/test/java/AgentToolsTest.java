import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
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
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.MonitorValue;
import PrideTia.RequiredMonitorNames;
import PrineVel.CorbaServices.CxCorbaConfig;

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

    private int port;

    private String classPath;

    private Process start(String... mainAndArgs) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java",
            "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
            "-Dorg.omg.CORBA.ORBInitialPort=" + port,
            "-Duser.home=" + home, "-cp", classPath));
        cmd.addAll(Arrays.asList(mainAndArgs));
        return new ProcessBuilder(cmd).redirectErrorStream(true)
            .redirectOutput(home.resolve(mainAndArgs[0] + ".log").toFile()).start();
    }

    /** The test's class path, with what a launcher's own class loader adds to it. */
    private static String testClassPath() throws Exception {
        StringBuilder cp = new StringBuilder(System.getProperty("java.class.path"));
        if (AgentToolsTest.class.getClassLoader() instanceof URLClassLoader) {
            for (URL url : ((URLClassLoader) AgentToolsTest.class.getClassLoader()).getURLs()) {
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

    @Test
    void deployedExampleAgentAnswersTheToolsAndStops() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Path repo = Path.of(System.getProperty("user.dir"));
        Path product = repo.resolve("product");
        Files.copy(product.resolve("InterchangeSystem.cfg"), home.resolve("InterchangeSystem.cfg"));
        Files.createDirectories(home.resolve("messages"));
        Files.copy(product.resolve("messages/InterchangeSystem.txt"), home.resolve("messages/InterchangeSystem.txt"));
        Files.copy(repo.resolve("examples/ECHO.cfg"), home.resolve("ECHO.cfg"));

        classPath = testClassPath();
        Process names = start("com.sun.corba.ee.impl.naming.cosnaming.TransientNameServer",
                              "-ORBInitialPort", String.valueOf(port));
        Process server = null;
        Process waitForAgent = null;
        Process agent = null;
        try {
            for (int i = 0; i < 100 && !log("com.sun.corba.ee.impl.naming.cosnaming.TransientNameServer").contains("Ready."); i++) {
                Thread.sleep(100);
            }
            server = start("ServerWrapper", "-sICS");
            // WaitForAgentToBeReady sleeps 15 seconds before its first try, so it starts now.
            waitForAgent = start("WaitForAgentToBeReady", "-sICS", "-aECHO", "-t120", "-w1");

            // The examples are compiled while the server comes up.
            Path classes = Files.createDirectories(home.resolve("examples"));
            List<String> javac = new ArrayList<>(Arrays.asList("-nowarn", "-proc:none", "-d", classes.toString(), "-cp", classPath));
            try (Stream<Path> sources = Files.list(repo.resolve("examples"))) {
                sources.filter(p -> p.toString().endsWith(".java")).forEach(p -> javac.add(p.toString()));
            }
            assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])));
            classPath = classes + File.pathSeparator + classPath;
            for (int i = 0; i < 1200 && !log("ServerWrapper").contains("is ready"); i++) {
                Thread.sleep(100);
            }
            assertEquals(0, run("DeployConnector", "ICS", "ECHO", repo.resolve("examples/ECHO.xml").toString()),
                         () -> log("DeployConnector"));

            agent = start("AppEndWrapper", "-nECHO", "-sICS", "-lEchoConnector", "-c" + home.resolve("ECHO.cfg"), "-b");
            assertTrue(waitForAgent.waitFor(150, TimeUnit.SECONDS), () -> log("AppEndWrapper"));
            assertEquals(0, waitForAgent.exitValue());
            assertTrue(log("WaitForAgentToBeReady").contains("Connected to Agent ECHO"), () -> log("AppEndWrapper"));
            assertEquals(0, run("IsConnectorAgentAlive", "-sICS", "-aECHO"), () -> log("IsConnectorAgentAlive"));
            assertEquals(0, run(ConnectorProbes.class.getName()), () -> log(ConnectorProbes.class.getName()));
            assertTrue(log("AppEndWrapper").contains("The connector is active."), () -> log("AppEndWrapper"));
            assertTrue(!log("ServerWrapper").contains("[MsgID: 74]"), () -> log("ServerWrapper"));

            assertEquals(0, run("StopAgent", "-sICS", "-aECHO"), () -> log("StopAgent"));
            assertTrue(log("StopAgent").contains("Shutting down the running agent :ECHO"), () -> log("StopAgent"));
            assertTrue(agent.waitFor(60, TimeUnit.SECONDS), () -> log("AppEndWrapper"));
            assertEquals(1, run("IsConnectorAgentAlive", "-sICS", "-aECHO"), () -> log("IsConnectorAgentAlive"));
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
