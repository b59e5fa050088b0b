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
import Server.Programs;

import java.nio.file.Path;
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

    @Test
    void storedMapIsReadBackAfterARestartThatItsMissingClassDoesNotStop() throws Exception {
        // Each Programs instance keeps its files and logs under the test's own temporary home, so
        // both server starts share one repository.
        Programs programs = new Programs(home);
        Process names = programs.startNameServer();
        // Stays null until the first start succeeds, so the finally block only stops a server that
        // was actually started.
        Process server = null;
        try {
            // Starting under the name "server1" gives this run its own log, kept apart from the
            // restart's log read below.
            server = programs.startAs("server1", "ServerWrapper", "-sICS");
            assertEquals(0, programs.run("WaitForServerToBeReady", "-sICS"), () -> programs.log("server1"));
            assertEquals(0, programs.run(MapClient.class.getName(), "store"), () -> programs.log(MapClient.class.getName()));
            assertEquals(0, programs.run("StopServer", "-sICS"), () -> programs.log("StopServer"));
            // waitFor returns false if the server is still running after 60 seconds, so the test
            // fails before a second server is started beside it.
            assertTrue(server.waitFor(60, TimeUnit.SECONDS));

            // the map's class is not in DLMs/classes: the server logs that and starts
            server = programs.startAs("server2", "ServerWrapper", "-sICS");
            assertEquals(0, programs.run("WaitForServerToBeReady", "-sICS"), () -> programs.log("server2"));
            assertTrue(programs.log("server2").contains("[MsgID: 16026]"), () -> programs.log("server2"));
            assertEquals(0, programs.run(MapClient.class.getName(), "read"), () -> programs.log(MapClient.class.getName()));
            assertEquals(0, programs.run("StopServer", "-sICS"), () -> programs.log("StopServer"));
            assertTrue(server.waitFor(60, TimeUnit.SECONDS));
        } finally {
            // Waiting after the forced stop means the server has exited before the test returns.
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
            // Both runs build the same descriptor, so the "read" run can compare what the server
            // returns against it with equals.
            NativeMapInstanceAttributes map = new NativeMapInstanceAttributes("CustomerMap",
                new VersionRelatedInformation("1.0.0", false), new String[] {"SrcCustomer"},
                new String[] {"DestCustomer"}, "CustomerMap", "transform");
            // Any first argument other than "store" runs the read; a missing argument throws, and
            // the JVM exits non-zero.
            if (args[0].equals("store")) {
                // The source and destination definitions are saved before the map that names them.
                session.IsaveBusinessObjectSchema(Programs.definition("SrcCustomer", new String[0], "Create"), false);
                session.IsaveBusinessObjectSchema(Programs.definition("DestCustomer", new String[0], "Create"), false);
                session.IsaveMap(session.IcreateNativeMapDefinition(map));
                System.exit(0);
            }
            NativeMapInstanceAttributes read = session.IgetNativeMapDescription(new NativeMapId("CustomerMap", "1.0.0", "4.2.0"));
            NativeMapInstanceAttributes[] all = session.IgetNativeMapDescriptions();
            System.out.println(read);
            // Exits 0 only when the map read by id, and the one and only listed map, both equal
            // the descriptor; a second stored map fails the check.
            System.exit(map.equals(read) && all.length == 1 && map.equals(all[0]) ? 0 : 1);
        }
    }
}
