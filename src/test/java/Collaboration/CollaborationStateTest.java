/*
 * Tests for CollaborationManager's state and the code around it. A @BeforeAll step sets the global
 * context once. loaded() then writes a manager's private fields through reflection, so it counts
 * as loaded with no repository behind it, and installs an Identity that records each status
 * reported to it. The tests run a manager through pause and stop and check a waiting thread that
 * starts only after a stop. They also load a class again after unloading it and write a business
 * object and a context as multipart blocks, then read them back through the LLBP reader.
 */
package Collaboration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import Collaboration.LLBP.LLBPContextReader;
import Collaboration.LLBP.LLBPContextWriter;
import Collaboration.LLBP.SWACollabBusObjContent;
import Collaboration.LLBP.SWACollabBusObjHandler;
import Collaboration.LLBP.SWACollabCtxContent;
import Collaboration.LLBP.SWACollabCtxHandler;
import PrineVel.BusObjSpec;
import PrineVel.BusObjSpecDirectory;
import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxObjectAttr;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.DeliveryItem;
import PrineVel.QueueLL;
import PrineVel.dom.DOMBuilder;
import PrineVel.SystemManagement.MemberStatus;
import PrineVel.ThreadingServices.ThreadPool;

/**
 * A running collaboration that the engine pauses, pauses again and then stops: the state bits
 * and the domain states that the server's monitors see follow each step, and a second pause
 * changes nothing. Also the loading of collaboration classes and the reading back of a persisted
 * long-running collaboration.
 */
class CollaborationStateTest {

    /** The collaboration's member in the domain: keeps the states reported to the domain. */
    static class Identity extends CollaborationMonitorHandler {
        /**
         * Status codes in the order update() received them; the tests compare this list as a
         * whole.
         */
        final List<Integer> states = new ArrayList<>();
        Identity(CollaborationManager cm) { super(cm); }
        public void update(MemberStatus status) { states.add(status.status); }
    }

    /**
     * Static, so JUnit creates one folder for the whole class, and the config written in context()
     * stays for every test.
     */
    @TempDir
    static Path dir;

    @BeforeAll
    static void context() throws Exception {
        CxContext.setGlobalMessaging("no-such-messages.txt", "");
        // The config sends both logging and tracing to STDOUT, and the next three calls apply it.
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
        // One Identity fills both myIdentity and collabMonitorHandler, so a report through either
        // field lands in the same list.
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

    /**
     * Looks the field up on CollaborationManager itself, not on o's class, and getDeclaredField
     * sees only fields declared there; setAccessible lets it write private ones.
     */
    static void set(Object o, String name, Object value) throws Exception {
        Field f = CollaborationManager.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    @Test
    void pausedThenStopped() throws Exception {
        CollaborationManager cm = new CollaborationManager();
        Identity identity = loaded(cm);
        // LOADED without the SUSPENDED bit counts as active.
        assertTrue(cm.isActive());

        cm._suspend(false, false);
        assertTrue(cm.isSuspended());
        assertTrue(cm.isLoaded());
        assertFalse(cm.isActive());
        // The state is a bit set: pausing ORs SUSPENDED into LOADED and keeps LOADED.
        assertEquals(CollaborationManager.LOADED | CollaborationManager.SUSPENDED, cm.getCollaborationState());

        cm._suspend(false, false);
        // Across both pauses the member saw exactly 7 then 8, so the repeated pause added no
        // report.
        assertEquals(List.of(7, 8), identity.states);

        cm.deactivateWithUndo(false, false);
        assertFalse(cm.isLoaded());
        assertFalse(cm.isActive());
        // Stopping appends 5 and 6 after the pause's two reports and clears LOADED.
        assertEquals(List.of(7, 8, 5, 6), identity.states);
    }

    @Test
    void stopBeforeParentThreadWaits() throws Exception {
        CollaborationManager cm = new CollaborationManager();
        loaded(cm);
        // the stop wakes the parent thread before that thread has reached its wait
        cm.deactivateWithUndo(false, false);
        // WaitForRequestShutDown runs only after the stop has already happened. The thread is a
        // daemon, so if it blocks it cannot keep the JVM alive, and join(5000) caps the test's
        // wait.
        Thread parent = new Thread(cm::WaitForRequestShutDown);
        parent.setDaemon(true);
        parent.start();
        parent.join(5000);
        assertFalse(parent.isAlive());
    }

    @Test
    void classLoadedAgainAfterUnload() throws Exception {
        Path src = Files.writeString(dir.resolve("OrderSyncImpl.java"), "public class OrderSyncImpl {}");
        // Compiles the source straight into dir with annotation processing off, so dir holds
        // OrderSyncImpl.class.
        ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-d", dir.toString(), src.toString());
        CollaborationClassLoader loader = new CollaborationClassLoader();
        // classDir is dir with a trailing separator appended.
        loader.classDir = dir.toString() + java.io.File.separatorChar;

        Class first = loader.loadClass("OrderSyncImpl");
        loader.unloadClass("OrderSyncImpl");
        // After unloadClass, loading again returns the identical Class object.
        assertSame(first, loader.loadClass("OrderSyncImpl"));

        PrineVel.BaseRunTimes.RunTimeEntityClassLoader maps =
            new PrineVel.BaseRunTimes.RunTimeEntityClassLoader("DLM", dir.toString());
        Class map = maps.loadClass("OrderSyncImpl");
        maps.unloadClass("OrderSyncImpl");
        assertSame(map, maps.loadClass("OrderSyncImpl"));
    }

    @Test
    void writtenBusObjAndContextReadBack() throws Exception {
        BusObjSpecDirectory specs = new BusObjSpecDirectory();
        specs.insert(new BusObjSpec("Order", new CxVersion(1, 0, 0), new CxObjectAttr[] {
                new CxObjectAttr("Id", "String", true, false, false, null, Integer.MAX_VALUE,
                    null, null, CxObjectAttr.CARD_SINGLE, null, false, null),
                new CxObjectAttr("ObjectEventId", "String") }, new String[] { "Create" }, ""));
        // The Order object below is built only after this directory is installed.
        CxContext.setSpecDir(specs);
        BusinessObject order = new BusinessObject("Order", new CxVersion(1, 0, 0));
        DeliveryItem event = new DeliveryItem();
        event.setCallingCollaboration(new BaseCollaboration() {});
        StringWriter out = new StringWriter();
        LLBPContextWriter writer = LLBPContextWriter.createInstance(event, null, null, out);
        LLBPContextReader reader = LLBPContextReader.createInstance(null, new StringReader(""));
        // Registering the object under the link the writer makes for it is what lets the reader
        // hand back this same instance, which the assertSame below checks.
        reader.putBusinessObject(writer.getBusinessObjectLink(order), order);

        new SWACollabBusObjContent(new BusObj(order)).writeMultipartBlock(writer);
        writer.flush();
        new SWACollabBusObjHandler(reader).readMultipartBlock("BusObj@1",
            new StringReader(out.toString()), DOMBuilder.getInstance());
        // The block was read under the id BusObj@1 and is looked up as cid:BusObj@1.
        assertSame(order, reader.getCollabBusObj("cid:BusObj@1").getContent());

        // started at half past three in the afternoon
        Date start = new GregorianCalendar(2003, 5, 2, 15, 30, 0).getTime();
        CollaborationContext ctx = new CollaborationContext("OrderSync", "Main", start, new QueueLL(),
            null, null, null, null, null, 0, 0, null, null, false, "1", "Main", 0, 0, false, 0, 0,
            null, null, null, null, new HashMap());
        // Empties the shared buffer, so the second read sees only the context block.
        out.getBuffer().setLength(0);
        new SWACollabCtxContent(ctx, "globalVariables.1").writeMultipartBlock(writer);
        writer.flush();
        new SWACollabCtxHandler(reader).readMultipartBlock("userCollab@1",
            new StringReader(out.toString()), DOMBuilder.getInstance());
        // The start time survives the round trip through the written block.
        assertEquals(start, reader.getUserCollab("cid:userCollab@1").getStartTime());
    }
}
