/*
 * Runs a CORBA transient name service on port 14812 inside the test JVM. It then starts the agent
 * and both tools as separate java processes pointed at that port, each logging to a file named
 * after its main class in a temporary directory. The name service starts before the test and is
 * shut down after all tests.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.omg.CORBA.ORB;

/**
 * IsSnmpAgentAlive and StopSNMPAgent against a running SNMP agent (the stand-in), found through
 * the naming service by the name given with -s.
 */
class SnmpAgentToolsTest {
    private static final String PORT = "14812";
    private static ORB nameOrb;

    @TempDir
    Path dir;

    @BeforeAll
    static void startNameService() {
        Properties props = new Properties();
        // The GlassFish ORB is chosen explicitly, and its persistent server port equals the
        // initial port, so the name service listens where the child processes look for it.
        props.put("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
        props.put("org.omg.CORBA.ORBInitialPort", PORT);
        props.put("com.sun.corba.ee.POA.ORBPersistentServerPort", PORT);
        props.put("org.omg.CORBA.ORBServerId", "1000000");
        nameOrb = ORB.init(new String[0], props);
        new TransientNameService((com.sun.corba.ee.spi.orb.ORB) nameOrb);
        // orb.run blocks, so it runs on a daemon thread that does not keep the JVM alive once the
        // tests end.
        Thread nameThread = new Thread(nameOrb::run);
        nameThread.setDaemon(true);
        nameThread.start();
    }

    @AfterAll
    static void stopNameService() {
        nameOrb.shutdown(false);
    }

    private Process start(String... mainAndArgs) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java",
            "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
            "-Dorg.omg.CORBA.ORBInitialPort=" + PORT, "-cp", classPath()));
        cmd.addAll(Arrays.asList(mainAndArgs));
        // stderr is merged into stdout, and a second run of the same class truncates and rewrites
        // its log. So the last IsSnmpAgentAlive run replaces the first one's log.
        return new ProcessBuilder(cmd).redirectErrorStream(true)
            .redirectOutput(dir.resolve(mainAndArgs[0] + ".log").toFile()).start();
    }

    /** The test's class path, with what a launcher's own class loader adds to it. */
    private static String classPath() throws Exception {
        StringBuilder cp = new StringBuilder(System.getProperty("java.class.path"));
        // Only a URLClassLoader exposes its URLs; with any other loader the class path is
        // java.class.path alone.
        if (SnmpAgentToolsTest.class.getClassLoader() instanceof URLClassLoader) {
            for (URL url : ((URLClassLoader) SnmpAgentToolsTest.class.getClassLoader()).getURLs()) {
                cp.append(File.pathSeparator).append(new File(url.toURI()));
            }
        }
        return cp.toString();
    }

    private int run(String... mainAndArgs) throws Exception {
        Process p = start(mainAndArgs);
        // A process that has not ended within 60 seconds fails the test; it is not killed here.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS), mainAndArgs[0] + " did not end");
        return p.exitValue();
    }

    private String log(String main) throws Exception {
        return new String(Files.readAllBytes(dir.resolve(main + ".log")), StandardCharsets.UTF_8);
    }

    @Test
    void stopsTheNamedAgentThatIsAliveUntilThen() throws Exception {
        Process agent = start("SnmpAgent", "-sSnmpAgent");
        try {
            // Polls the agent's log up to 100 times at 100 ms, about 10 seconds. If the ready line
            // never shows, the loop just ends and the alive check below fails instead.
            for (int i = 0; i < 100 && !log("SnmpAgent").contains("is ready"); i++) {
                Thread.sleep(100);
            }
            assertEquals(0, run("IsSnmpAgentAlive", "-sSnmpAgent"), () -> safeLog("IsSnmpAgentAlive"));

            assertEquals(0, run("StopSNMPAgent", "-sSnmpAgent"));
            assertTrue(log("StopSNMPAgent").contains("Shutting down the running agent :SnmpAgent"));
            assertTrue(agent.waitFor(30, TimeUnit.SECONDS), () -> safeLog("SnmpAgent"));
            assertEquals(1, run("IsSnmpAgentAlive", "-sSnmpAgent"));
        } finally {
            // Runs even when an assertion fails, so no agent process outlives the test; on an
            // agent that already exited it does nothing.
            agent.destroyForcibly();
        }
    }

    /**
     * Used only to build assertion messages on failure, so an unreadable log gives the exception
     * text instead of a second failure.
     */
    private String safeLog(String main) {
        try { return log(main); } catch (Exception e) { return e.toString(); }
    }
}
