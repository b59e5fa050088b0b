/*
 * Boots one engine for the whole class, from a configuration copied into a temporary home, with a
 * Customer spec and the stored ECHO connector. The tests then check failed events, monitor
 * settings and transaction compensations against it. boot has to run first, since writeEvent and
 * the submission and monitor objects work on the engine and global context it sets up.
 */
package Server.SubmissionServices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PrineVel.BusObjSpec;
import PrineVel.BusObjSpecDirectory;
import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxObjectAttr;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.PersistentServices.ComponentStateStatsConfig;
import PrineVel.SystemManagement.IdlMonitorManager;
import PrineVel.WIPServices.WIPTran;
import PrineVel.WIPServices.WIPUtility;

import PrideTia.CollabAndTriggerDef;
import PrideTia.FailedEventDef;
import PrideTia.FailedEventDefArrayHelper;
import PrideTia.ICxServerError;

import Server.Engine;
import Server.InterchangeServerMain;
import Server.RepositoryServices.ReposConnector;
import Server.TransactionServices.TransactionContext;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A failed event in the event tables of an engine booted on the H2 database behind the SQL Server
 * driver's URL, handled through the submission manager, and the monitor manager's settings kept in
 * the system monitoring table, and the transactions of that engine.
 */
class FailedEventSubmissionTest {
    @TempDir
    static Path home;

    static Engine engine;

    @BeforeAll
    static void boot() throws Exception {
        // Set before anything else runs, so code that resolves paths from user.home sees the
        // temporary directory and not the real home.
        System.setProperty("user.home", home.toString());
        // The copy in the temporary home is what setGlobalConfig loads, so the configuration is
        // read from the copy and not from the file under product.
        Files.copy(Paths.get("product/InterchangeSystem.cfg"), home.resolve("InterchangeSystem.cfg"));
        CxContext.setGlobalMessaging("product/messages/InterchangeSystem.txt", "");
        CxContext.setGlobalConfig(home.resolve("InterchangeSystem.cfg").toString(), CxContext.getInfrastructureVersion());
        CxContext.setGlobalLogging("STDOUT");
        CxContext.setGlobalTracing();
        CxContext.initFlowContextTable();
        CxContext.initGlobalDomainStateManager();
        CxContext.initAllJDBCDrivers();
        // InterchangeServerMain is not run, so its serverName is set by reflection to ICS, the
        // name the Engine gets below. set with a null target works only because the field is
        // static.
        Field f = InterchangeServerMain.class.getDeclaredField("serverName");
        f.setAccessible(true);
        f.set(null, "ICS");
        // One spec, Customer 1.0.0, with the attributes Name and ObjectEventId and the single verb
        // Create. writeEvent and the ECHO connector use exactly this name and verb.
        BusObjSpecDirectory dir = new BusObjSpecDirectory();
        dir.insert(new BusObjSpec("Customer", new CxVersion(1, 0, 0),
            new CxObjectAttr[] { new CxObjectAttr("Name", "String"), new CxObjectAttr("ObjectEventId", "String") },
            new String[] { "Create" }, ""));
        CxContext.setSpecDir(dir);

        engine = new Engine("ICS", CxContext.getInfrastructureVersion(), false);
        EngineGlobals.setEngine(engine);
        engine.boot();
        EngineGlobals.setWIPConfiguration();
        // the example connector, stored as DeployConnector stores it
        ReposConnector echo = new ReposConnector("ECHO");
        // The connector starts from examples/ECHO.xml, read as UTF-8, and gets its version, ACTIVE
        // status and Customer support before write stores it; only then is it loaded by name.
        echo.initFromXML(new String(Files.readAllBytes(Paths.get("examples/ECHO.xml")), "UTF8"), true);
        echo.setEntityVersion(new CxVersion(1, 0, 0));
        echo.setConfiguredStatus("ACTIVE");
        echo.addSupportedBusObjSpec("Customer", false);
        echo.write();
        engine.loadIndividualConnector("ECHO");
    }

    /** Writes an event of the ECHO connector as the event management writes one, in transit or failed. */
    private static void writeEvent(int index, boolean failed) throws Exception {
        // Each event is a Create of a Customer named Ada, saved and enqueued in one WIP
        // transaction with object status 1.
        BusinessObject bo = new BusinessObject("Customer");
        bo.setVerb("Create");
        bo.setAttrValue("Name", "Ada");
        DeliveryItem di = new DeliveryItem();
        // The key comes from the coordinator for owner ECHO and the given index, so indexes 1 and
        // 2 give two separate events.
        di.setWIPKey(CxContext.getWIPKeyCoordinator().getWIPKey("ECHO", index));
        di.getWIPKey().setBusObjName("Customer");
        di.getWIPKey().setBusObjVerb("Create");
        di.setContent(bo);
        di.setWIPObjectStatus(1);
        WIPTran tran = new WIPTran();
        tran.beginWIPTran();
        tran.save(di);
        tran.enqueue(di);
        tran.commitWIPTran();
        if (failed) WIPUtility.writeFailedEventToTables(di.getWIPKey(), "The destination failed", "ECHO");
    }

    @Test
    void failedEventIsQueriedCountedReadResubmittedAndDropped() throws Exception {
        // Event 1 failed and event 2 is only in transit, so each count of 1 below shows that the
        // in-transit event is left out.
        writeEvent(1, true);
        writeEvent(2, false);
        IdlSubmission submission = new IdlSubmission((SubmissionManager) engine.getSubmissionManager());
        CollabAndTriggerDef[] echo = { new CollabAndTriggerDef("ECHO", "", "any", "any", 4) };

        FailedEventDef[] events = submission.IQueryFailedEvents(echo, "", "", 0);
        assertEquals(1, events.length);
        assertEquals("ECHO", events[0].nameOwner);
        assertEquals(1, events[0].wipIndex);
        assertEquals("Customer", events[0].nameBusObj);
        assertEquals("The destination failed", events[0].strMessage);
        // as the reply carries them to a client
        FailedEventDefArrayHelper.write(org.omg.CORBA.ORB.init(new String[0], null).create_output_stream(), events);
        assertEquals(1, submission.IQueryNumFailedEvents(echo, "", "", 0));
        // an empty filter leaves the failed events unfiltered
        assertEquals(1, submission.IQueryNumFailedEvents(new CollabAndTriggerDef[0], "", "", 0));
        // a filter of several entries keeps the event in transit out
        CollabAndTriggerDef[] several = { new CollabAndTriggerDef("OTHER", "", "any", "any", 4), echo[0] };
        assertEquals(1, submission.IQueryFailedEvents(several, "", "", 0).length);
        assertTrue(submission.IgetBusObjOfEvent("ECHO", "ECHO", 1).serializedBusObj.contains("Ada"));

        // the event is delivered again; nothing subscribes to it, so it fails again with that message
        assertThrows(ICxServerError.class, () -> submission.IresubmitEvent("ECHO", "ECHO", 1, 1, 2));
        // The resubmission threw, yet event 1 is still listed once, now with status 2 and a
        // different message. So the new failure replaces the old record instead of adding one.
        events = submission.IQueryFailedEvents(echo, "", "", 0);
        assertEquals(1, events.length);
        assertEquals(2, events[0].eventStatus);
        assertNotEquals("The destination failed", events[0].strMessage);

        // After the drop neither the count nor the query finds an ECHO failed event; event 2 was
        // never among them.
        submission.IdropEvent("ECHO", "ECHO", 1);
        assertEquals(0, submission.IQueryNumFailedEvents(echo, "", "", 0));
        assertEquals(0, submission.IQueryFailedEvents(echo, "", "", 0).length);
    }

    @Test
    void monitorSettingsAreKept() throws Exception {
        // Settings go in for server type 0 and name ICS, and come back through
        // ComponentStateStatsConfig with a vector holding the same two values.
        IdlMonitorManager monitor = new IdlMonitorManager(CxContext.domainStateManager);
        CxVector server = new CxVector();
        server.addElement(Integer.valueOf(0));
        server.addElement("ICS");

        assertTrue(monitor.IsetPersistenceSchedule(0, "ICS", "", 900));
        // a schedule alone leaves the state monitoring unset, which reads as disabled
        assertEquals("StateMonitoringDisabled", monitor.IgetStateMonitoring(0, "ICS", ""));
        // Monitoring is turned on and the schedule set again. The second schedule, 1800, replaces
        // the first, 900, as the read back shows.
        assertTrue(monitor.IsetStateMonitoring(0, "ICS", "", "ON"));
        assertTrue(monitor.IsetPersistenceSchedule(0, "ICS", "", 1800));
        assertEquals(1800, new ComponentStateStatsConfig().retrieveSnapshotFrequency(server));
        assertEquals("ON", new ComponentStateStatsConfig().retrieveStateMonitoring(server));
    }

    @Test
    void stepInProgressIsDroppedWhole() throws Exception {
        BusinessObject bo = new BusinessObject("Customer");
        bo.setVerb("Create");
        TransactionContext tran = new TransactionContext("T1", "OrderSync", null,
            TransactionContext.ISOLATION_LEVEL_MINIMAL_EFFORT);
        // With minimal-effort isolation both saves fall inside the step opened here, and rolling
        // back that unfinished step removes both compensations, leaving 0.
        tran.startStep();
        // the step queued two compensations before it failed
        tran.saveAllObjects(bo, null, null, "ECHO", "ECHO", 0);
        tran.saveAllObjects(bo, null, null, "ECHO", "ECHO", 1);
        tran.rollback();
        assertEquals(0, tran.getNumOfCompSteps());
    }

    @Test
    void objectsAlreadyInTheTransactionAreUpdated() throws Exception {
        BusinessObject bo = new BusinessObject("Customer");
        bo.setVerb("Create");
        TransactionContext tran = new TransactionContext("T2", "OrderSync", null,
            TransactionContext.ISOLATION_LEVEL_BEST_EFFORT);
        // No step is opened. The two saves differ only in their last argument, 0 and 1, and count
        // as two compensation steps.
        tran.saveAllObjects(bo, bo, bo, "ECHO", "SAP", 0);
        tran.saveAllObjects(bo, bo, bo, "ECHO", "SAP", 1);
        assertEquals(2, tran.getNumOfCompSteps());
    }
}
