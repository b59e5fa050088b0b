/*
 * Sets up the global context once for both tests, then creates one pool that both tests share. The
 * set-up covers messages, a config that names sqlserver as DBMS with an idle timeout, logging,
 * tracing, the SQL Server driver and a domain member under the server's name. The first test caps
 * the pool at one session and follows the open, in-use and available counts as a session is taken,
 * released and taken again. The second creates the blob table and writes, reads, updates and
 * deletes blobs through a pooled session.
 */
package PrineVel.PersistentServices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import PrineVel.CxContext;
import PrineVel.CxDBMSConstants;
import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.DomainStateManager;

import Server.InterchangeServerMain;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.sql.Driver;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The connection cache's session pools on the H2 database behind the default JDBC URL: sessions
 * handed out and taken back, and the blob table the persistent entities keep their texts in.
 */
class SessionPoolTest {
    @TempDir
    static Path home;

    static ConnectionCache cache;
    /**
     * The handle createPool returns; every per-pool call on the cache takes it.
     */
    static int pool;

    /** Registers no accessors; the test registers what it uses. */
    public static class NoAccessors implements ConnectionInitializer {
        public void registerDBAccessors(PersistentSession s) {
        }
    }

    @BeforeAll
    static void setUp() throws Exception {
        System.setProperty("user.home", home.toString());
        File cfg = home.resolve("test.cfg").toFile();
        try (FileWriter w = new FileWriter(cfg)) {
            // The DB_CONNECTIVITY section is written before setGlobalConfig reads this file.
            w.write("[DB_CONNECTIVITY]\nDBMS=sqlserver\nIDLE_TIMEOUT=60\n");
        }
        CxContext.setGlobalMessaging("no-such-messages.txt", "TEST");
        CxContext.setGlobalConfig(cfg.getPath());
        CxContext.setGlobalLogging("STDOUT");
        CxContext.setGlobalTracing();
        CxContext.merantSQLDriver =
            (Driver) Class.forName(CxDBMSConstants.MERANT_SQLSERVER_DRIVER).newInstance();
        // serverName is a static field with no setter, so reflection sets it, passing null as the
        // target; the domain member added below carries the same name.
        Field f = InterchangeServerMain.class.getDeclaredField("serverName");
        f.setAccessible(true);
        f.set(null, "TestServer");
        CxContext.domainStateManager = new DomainStateManager();
        CxContext.domainStateManager.addMember(new DomainMember("TestServer", "4.2.0", 0));

        cache = new ConnectionCache(true);
        pool = cache.createPool("TestPool", NoAccessors.class.getName(),
            "jdbc:ibm-valredor:sqlserver://localhost:1433;DatabaseName=pooltest",
            "sqlserver", "admin", "secret");
    }

    @Test
    void sessionsAreHandedOutAndTakenBack() throws Exception {
        // With one session allowed, the counts below are exact and a second request reaches the
        // limit.
        cache.setMaxConnsOnPool(pool, 1);

        // The first request opens a new session, so the counts are open 1, in use 1, available 0.
        PersistentSession first = cache.getAvail(pool, 0);
        assertEquals(1, cache.getCurrOpenConnsOnPool(pool));
        assertEquals(1, cache.getInUseConnsOnPool(pool));
        assertEquals(0, cache.getAvailConnsOnPool(pool));
        // a user connection may not go past the pool's limit
        assertThrows(ConnectionCacheException.class, () -> cache.getAvailUserConnection(pool));

        // Release hands the session back to the pool without closing it: it is still counted as
        // open, now as available.
        first.release();
        assertEquals(1, cache.getAvailConnsOnPool(pool));
        assertEquals(0, cache.getInUseConnsOnPool(pool));

        PersistentSession again = cache.getAvail(pool, 0);
        // The very same object comes back, so a released session is reused rather than a new one
        // opened, and the open count stays at 1.
        assertSame(first, again);
        assertEquals(1, cache.getCurrOpenConnsOnPool(pool));
        assertEquals(1, cache.getOpenConnections());
        // The limit of one set above stays on the shared pool, so the other test needs this
        // session handed back.
        again.release();
    }

    @Test
    void blobsAreWrittenReadAndDeleted() throws Exception {
        PersistentSession s = cache.getAvail(pool, 0);
        try {
            // the version table that createSchema records the blob table's version in
            s.executeImmediate("create table CxReposVersions (name nvarchar(80) not null, version nvarchar(30) not null)");
            PersistentBlob blob = new PersistentBlob("CxWipBlobs");
            // The table is created first, then the accessors are registered on this session,
            // before any blob call uses them.
            blob.createSchema(s);
            blob.registerAccessors(s);

            // Each call returns a new id; the accented text checks that non-ASCII characters come
            // back unchanged.
            long id = blob.createBLOB(s, "first \u00e9vent");
            long other = blob.createBLOB(s, "second");
            assertEquals("first \u00e9vent", blob.retrieveBLOB(s, id));

            // The update touches only the row with this id; the other blob reads back as before.
            blob.updateBLOB(s, id, "changed");
            assertEquals("changed", blob.retrieveBLOB(s, id));
            assertEquals("second", blob.retrieveBLOB(s, other));

            // The second argument is a condition text, here " = " followed by the id, not a bare
            // id; afterwards a read of that id gives null.
            blob.deleteBLOB(s, " = " + id);
            assertNull(blob.retrieveBLOB(s, id));
            assertEquals("second", blob.retrieveBLOB(s, other));
        } finally {
            // Released in finally so that a failed assertion still returns the session to the
            // one-session pool.
            s.release();
        }
    }
}
