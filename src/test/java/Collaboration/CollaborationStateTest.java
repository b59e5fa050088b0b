package Collaboration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.SystemManagement.MemberStatus;
import PrineVel.ThreadingServices.ThreadPool;

/**
 * A running collaboration that the engine pauses, pauses again and then stops: the state bits
 * and the domain states that the server's monitors see follow each step, and a second pause
 * changes nothing.
 */
class CollaborationStateTest {

    /** The collaboration's member in the domain: keeps the states reported to the domain. */
    static class Identity extends CollaborationMonitorHandler {
        /**
         * Every status the manager reports, in the order reported.
         */
        final List<Integer> states = new ArrayList<>();
        Identity(CollaborationManager cm) { super(cm); }
        public void update(MemberStatus status) { states.add(status.status); }
    }

    @TempDir
    static Path dir;

    @BeforeAll
    static void context() throws Exception {
        CxContext.setGlobalMessaging("no-such-messages.txt", "");
        Path cfg = Files.write(dir.resolve("InterchangeSystem.cfg"),
            "[LOGGING]\nLOG_FILE = STDOUT\n\n[TRACING]\nTRACE_FILE = STDOUT\n".getBytes());
        CxContext.setGlobalConfig(cfg.toString());
        CxContext.setGlobalLogging("STDOUT");
        CxContext.setGlobalTracing();
        CxContext.initGlobalDomainStateManager();
    }

    // the fields that init() fills from the repository, for a loaded collaboration without threads
    static Identity loaded(CollaborationManager cm) throws Exception {
        set(cm, "collaborationName", "OrderSync");
        set(cm, "collaborationVersion", new CxVersion(1, 0, 0));
        set(cm, "msgPrefix", "OrderSync");
        // The same object serves as identity and as monitor handler, so both kinds of report land
        // in one list.
        Identity identity = new Identity(cm);
        set(cm, "myIdentity", identity);
        set(cm, "collabMonitorHandler", identity);
        set(cm, "workerGroup", new ThreadPool("OrderSync"));
        set(cm, "subscriptions", new CxVector());
        set(cm, "indoubtTrans", new CxVector());
        set(cm, "mStopParent", new Object());
        set(cm, "collaborationState", CollaborationManager.LOADED);
        return identity;
    }

    static void set(Object o, String name, Object value) throws Exception {
        // Only fields declared on CollaborationManager itself are found, not inherited ones.
        Field f = CollaborationManager.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    @Test
    void pausedThenStopped() throws Exception {
        CollaborationManager cm = new CollaborationManager();
        Identity identity = loaded(cm);
        assertTrue(cm.isActive());

        cm._suspend(false, false);
        assertTrue(cm.isSuspended());
        assertTrue(cm.isLoaded());
        assertFalse(cm.isActive());
        assertEquals(CollaborationManager.LOADED | CollaborationManager.SUSPENDED, cm.getCollaborationState());

        // A second pause must report nothing more: the list stays 7, 8.
        cm._suspend(false, false);
        assertEquals(List.of(7, 8), identity.states);

        // Stopping adds 5 and 6 after the pause's reports.
        cm.deactivateWithUndo(false, false);
        assertFalse(cm.isLoaded());
        assertFalse(cm.isActive());
        assertEquals(List.of(7, 8, 5, 6), identity.states);
    }

    @Test
    void stopBeforeParentThreadWaits() throws Exception {
        CollaborationManager cm = new CollaborationManager();
        loaded(cm);
        // the stop wakes the parent thread before that thread has reached its wait
        cm.deactivateWithUndo(false, false);
        Thread parent = new Thread(cm::WaitForRequestShutDown);
        // Daemon, so a thread stuck waiting cannot keep the JVM alive.
        parent.setDaemon(true);
        parent.start();
        // The limit is 5000 ms; a thread still alive after it missed the stop's wake-up.
        parent.join(5000);
        assertFalse(parent.isAlive());
    }
}
