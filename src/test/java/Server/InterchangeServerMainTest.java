package Server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The server comes up on a fresh H2 repository, answers IsServerAlive, and StopServer stops it.
 */
class InterchangeServerMainTest {

    @TempDir
    Path home;

    private Process start(String... mainAndArgs) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java",
            "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
            "-Duser.home=" + home, "-cp", System.getProperty("java.class.path")));
        cmd.addAll(Arrays.asList(mainAndArgs));
        return new ProcessBuilder(cmd).redirectErrorStream(true)
            .redirectOutput(home.resolve(mainAndArgs[0] + ".log").toFile()).start();
    }

    private int run(String... mainAndArgs) throws Exception {
        Process p = start(mainAndArgs);
        assertTrue(p.waitFor(120, TimeUnit.SECONDS), mainAndArgs[0] + " did not end");
        return p.exitValue();
    }

    private String log(String main) throws Exception {
        return new String(Files.readAllBytes(home.resolve(main + ".log")), StandardCharsets.UTF_8);
    }

    @Test
    void serverStartsOnFreshRepositoryAndAnswers() throws Exception {
        Path product = Path.of(System.getProperty("user.dir"), "product");
        Files.copy(product.resolve("InterchangeSystem.cfg"), home.resolve("InterchangeSystem.cfg"));
        Files.createDirectories(home.resolve("messages"));
        Files.copy(product.resolve("messages/InterchangeSystem.txt"),
                   home.resolve("messages/InterchangeSystem.txt"), StandardCopyOption.REPLACE_EXISTING);

        Process names = start("com.sun.corba.ee.impl.naming.cosnaming.TransientNameServer",
                              "-ORBInitialPort", "14500");
        Process server = null;
        try {
            Thread.sleep(3000);
            server = start("ServerWrapper", "-sICS");
            assertEquals(0, run("WaitForServerToBeReady", "-sICS"), () -> safeLog("ServerWrapper"));
            assertEquals(0, run("IsServerAlive", "-sICS"), () -> safeLog("IsServerAlive"));
            assertTrue(log("IsServerAlive").toLowerCase().contains("connected"), () -> safeLog("IsServerAlive"));
            run("StopServer", "-sICS");
            assertTrue(server.waitFor(60, TimeUnit.SECONDS), () -> safeLog("ServerWrapper"));
        } finally {
            if (server != null) server.destroyForcibly();
            names.destroyForcibly();
        }
    }

    private String safeLog(String main) {
        try { return log(main); } catch (Exception e) { return e.toString(); }
    }
}
