/*
 * Checks that a connector call which throws does not stop the single-threaded call path: the stub
 * connector fails its first poll and succeeds after that. The test sets up messaging, a config
 * file holding only a logging section, and logging to STDOUT before it builds AppCalls. It then
 * expects -1 for the failed poll and 0 for the next one, both inside a preemptive timeout.
 */
package JalvoDor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import PrineVel.CxContext;
import PrineVel.CxVersion;
import PrineVel.ReturnStatusDescriptor;

/**
 * In the single threaded model every connector call is made by one worker thread, and the
 * caller waits for its return code.
 */
class AppCallsTest {

    /** A connector whose first poll fails. */
    static class Connector implements AppSideOperations {
        int polls;
        public int poll() {
            // The post-increment also counts the failing call, so after two polls the counter
            // reads 2, even though only the second poll returned.
            if (polls++ == 0) throw new IllegalStateException("connector lost its session");
            return 0;
        }
        public int SubscribeTo(String busObjName, String verbName, int flags) { return 0; }
        public int updateSubscription(String busObjName, String verbName, int oldflags, int newFlags) { return 0; }
        public int CancelSub(String busObjName, String verbName, String appSpecificInfo) { return 0; }
        public int DoVerbFor(StringBucket busObj, String verb, boolean first_attempt, ReturnStatusDescriptor errorStatus) { return 0; }
        public int init(CxVersion veri) { return 0; }
        public int terminate() { return 0; }
        public ConnectorInterface getAppConnector() { return null; }
        public void suspend() { }
        public void resume() { }
        public String getPerfMonitors() { return ""; }
    }

    @TempDir
    Path dir;

    @Test
    void aCallThatThrowsFailsOnceAndTheNextCallIsServed() throws Exception {
        CxContext.setGlobalMessaging("no-such-messages.txt", "");
        CxContext.setGlobalConfig(Files.write(dir.resolve("InterchangeSystem.cfg"), "[LOGGING]\nLOG_FILE = STDOUT\n".getBytes()).toString());
        CxContext.setGlobalLogging("STDOUT");
        Connector connector = new Connector();
        AppCalls calls = new AppCalls(connector, AppCalls.SINGLE_THREADED);
        // The timeout runs the calls on another thread and abandons them after 20 seconds, so a
        // worker that never answers fails the test instead of hanging it.
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
            assertEquals(-1, calls.poll());
            assertEquals(0, calls.poll());
        });
        assertEquals(2, connector.polls);
    }
}
