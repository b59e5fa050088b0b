package PrideTia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.OutputStream;

/**
 * Writes values with the PrideTia helpers to the ORB's own streams and reads them back, so a helper
 * that reads its fields in another order than it writes them fails here.
 */
class HelperRoundTripTest {
    /**
     * One ORB serves every test of the class, and it is destroyed once at the end.
     */
    private static ORB orb;

    @BeforeAll
    static void initOrb() {
        orb = ORB.init(new String[0], null);
    }

    @AfterAll
    static void destroyOrb() {
        orb.destroy();
    }

    @Test
    void failedEventsWithKeysReadBackAsWritten() {
        KeyAttrDef[] keys = { new KeyAttrDef("CustomerId", "42"), new KeyAttrDef("Region", "EU") };
        // The first event has keys and a non-ASCII message; the second has empty strings and an
        // empty key array. Both filled and empty sequences are therefore read back.
        FailedEventDef[] events = {
            new FailedEventDef("Collab1", "SAPConnector", "Customer", "Create", "2026-12-12 10:00:00",
                "Mapping failed: \u00e9\u4e2d", 7, keys, keys.length, 2, "", "scenario", 1),
            new FailedEventDef("Collab2", "JDBCConnector", "Order", "Update", "2026-12-12 11:00:00",
                "", 0, new KeyAttrDef[0], 0, 0, "never", "", 0) };

        OutputStream out = orb.create_output_stream();
        FailedEventDefArrayHelper.write(out, events);
        out.write_long(-1);
        org.omg.CORBA.portable.InputStream in = out.create_input_stream();
        FailedEventDef[] back = FailedEventDefArrayHelper.read(in);

        assertEquals(2, back.length);
        assertEquals(events[0], back[0]);
        assertEquals(events[1], back[1]);
        // the marker after the sequence is where it was written, so nothing was left over or overread
        assertEquals(-1, in.read_long());
    }

    @Test
    void exceptionsReadBackAfterTheirRepositoryId() {
        OutputStream out = orb.create_output_stream();
        // The three exceptions are written back to back and read in the same order, so each read
        // must consume exactly its own body.
        ICxServerErrorHelper.write(out, new ICxServerError("login failed", 1042));
        ICwServerExceptionHelper.write(out, new ICwServerException("no such connector", 2102, 4, 3));
        INoRuntimeUpdateExceptionHelper.write(out, new INoRuntimeUpdateException("connector is running", 5));
        org.omg.CORBA.portable.InputStream in = out.create_input_stream();

        // The helper's read takes the repository id from the stream before the fields.
        ICxServerError cx = ICxServerErrorHelper.read(in);
        assertEquals("login failed", cx.IerrorMessage);
        assertEquals(1042, cx.IerrorNumber);

        ICwServerException cw = ICwServerExceptionHelper.read(in);
        assertEquals("no such connector", cw.IerrorMessage);
        assertEquals(2102, cw.IerrorNumber);
        assertEquals(4, cw.IexceptionFlags);
        assertEquals(3, cw.Istatus);

        INoRuntimeUpdateException nr = INoRuntimeUpdateExceptionHelper.read(in);
        assertEquals("connector is running", nr.IerrorMessage);
        assertEquals(5, nr.IerrorNumber);

        // a client stub recognises a user exception by the repository id that leads its body
        OutputStream idOut = orb.create_output_stream();
        ICxServerErrorHelper.write(idOut, cx);
        assertEquals("IDL:PrideTia/ICxServerError:1.0", idOut.create_input_stream().read_string());
    }
}
