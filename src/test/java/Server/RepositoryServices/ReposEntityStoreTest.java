/*
 * Boots one engine inside the test JVM for all three tests, then has each test write repository
 * entities and check what comes back. The boot order matters. It sets the home directory, writes a
 * copied configuration file, sets up the global context from that copy, and sets the server name
 * before it builds and boots the engine. The tests share this engine and the temporary home
 * directory, and they pass repository sessions from getConnection to write and delete, releasing
 * each one afterwards.
 */
package Server.RepositoryServices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Model.ModelScenario;
import PrineVel.CxContext;
import PrineVel.CxVersion;
import PrineVel.EngineGlobals;
import PrineVel.PersistentServices.PersistentSession;

import Server.Engine;
import Server.InterchangeServerMain;

import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Repository entities stored in and read back from the repository of an engine booted on the H2
 * database behind the SQL Server driver's URL: the newest version of a DLM, a scenario deleted
 * without its model, and a recovery mode set from a section of the configuration file.
 */
class ReposEntityStoreTest {
    /**
     * Static so that the static boot method can use it; the engine and every test share this one
     * directory.
     */
    @TempDir
    static Path home;

    @BeforeAll
    static void boot() throws Exception {
        // The tests build their files under home, and this property makes that directory the
        // user's home for the engine running in this JVM.
        System.setProperty("user.home", home.toString());
        Path cfg = home.resolve("InterchangeSystem.cfg");
        // The product configuration is copied with a RECOVERY section appended, which the third
        // test reads back through UpdateReposWithConfigFile.
        Files.writeString(cfg, Files.readString(Paths.get("product/InterchangeSystem.cfg"))
            + "\n[RECOVERY]\nOrderSync = Deferred\n");
        CxContext.setGlobalMessaging("product/messages/InterchangeSystem.txt", "");
        // Points the global configuration at the copy, not the product file, so that the appended
        // section is what the engine sees.
        CxContext.setGlobalConfig(cfg.toString(), CxContext.getInfrastructureVersion());
        CxContext.setGlobalLogging("STDOUT");
        CxContext.setGlobalTracing();
        CxContext.initFlowContextTable();
        CxContext.initGlobalDomainStateManager();
        CxContext.initAllJDBCDrivers();
        // serverName is a static field that is set through reflection, to the same name "ICS" that
        // the engine is built with.
        Field f = InterchangeServerMain.class.getDeclaredField("serverName");
        f.setAccessible(true);
        f.set(null, "ICS");
        Engine engine = new Engine("ICS", CxContext.getInfrastructureVersion(), false);
        EngineGlobals.setEngine(engine);
        engine.boot();
    }

    @Test
    void newestDlmVersionIsComparedAsAVersion() throws Exception {
        PersistentSession ps = new ReposDLM().getConnection();
        try {
            // Writes 1.9.0 and then 1.10.0. As plain strings "1.9.0" sorts after "1.10.0", so the
            // expected 1.10.0 holds only if the parts are compared as numbers, 10 against 9.
            new ReposDLM("OrderMap", "1.9.0", null).write(ps);
            new ReposDLM("OrderMap", "1.10.0", null).write(ps);
        } finally {
            // Released in finally so the session is given back even when a write throws.
            ps.release();
        }
        assertEquals("1.10.0", new ReposDLM((String) null).retrieve("OrderMap", "*.*.*").getEntityVersion().toString());
    }

    @Test
    void scenarioDeletedWithoutBlobsKeepsItsModel() throws Exception {
        // the model file of scenario Main of the collaboration OrderSync, as the model keeps it
        Path model = home.resolve("collaborations/models/OrderSyncMain.clm");
        // The model file's name joins the collaboration name OrderSync with the scenario name
        // Main.
        Files.createDirectories(model.getParent());
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(model))) {
            zip.putNextEntry(new ZipEntry("version"));
            ObjectOutputStream version = new ObjectOutputStream(zip);
            version.writeObject("1.0.0");
            // The object stream is flushed, not closed, so its buffered bytes land in the version
            // entry and the zip stream stays open for the next entry.
            version.flush();
            zip.putNextEntry(new ZipEntry("model"));
            zip.write(new ModelScenario("OrderSync", "Main").serializeToByteArray());
        }
        ReposScenario scenario = new ReposScenario("OrderSync", "Main", "Scenario");
        scenario.setVersion("1.0.0");
        PersistentSession ps = scenario.getConnection();
        try {
            scenario.write(ps);
            // The scenario is deleted through the same session that wrote it, with false passed as
            // the second argument. The model file must still be there afterwards.
            new ReposScenario("Scenario").retrieve("OrderSync", "Main").delete(ps, false);
        } finally {
            ps.release();
        }
        assertTrue(Files.exists(model));
    }

    @Test
    void recoveryModeFromTheConfigFileReachesACollaborationWithoutSystemProperty() throws Exception {
        ReposCollaboration collab = new ReposCollaboration("OrderSync");
        collab.setEntityVersion(new CxVersion(1, 0, 0));
        collab.setFromTemplate("OrderTemplate");
        // The collaboration is stored first so that the configuration update has a record to
        // change.
        collab.write();

        // Copies the RECOVERY section's OrderSync entry into the stored collaboration; the
        // read-back must give Deferred under SystemProperty/RecoveryMode.
        UpdateReposWithConfigFile.updateReposCollabProperty("RECOVERY");
        assertEquals("Deferred", new ReposCollaboration().retrieve("OrderSync").getAttrValue("SystemProperty", "RecoveryMode"));
    }
}
