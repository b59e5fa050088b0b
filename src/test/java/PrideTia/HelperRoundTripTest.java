/*
 * Round-trips PrideTia and metadata values through CORBA streams from one ORB, which is created
 * before all tests and destroyed after them. Each test writes one or more values with their
 * helpers into a single output stream, turns it into an input stream over the same bytes, and
 * reads the values back in the order written. A helper that reads more or fewer fields than it
 * writes therefore shifts every later read. The metadata tests also build reports through
 * reflection, and they check that graphs holding classes the helpers do not write are refused on
 * read.
 */
package PrideTia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import PrineVel.metadata.CompileException;
import PrineVel.metadata.client.ExportResult;
import PrineVel.metadata.client.ExportResultHelper;
import PrineVel.metadata.client.ExportResultImpl;
import PrineVel.metadata.client.FileContent;
import PrineVel.metadata.client.ServiceRunReport;
import PrineVel.metadata.client.ServiceRunReportHelper;
import PrineVel.metadata.model.Artifact;
import PrineVel.metadata.model.ArtifactSet;
import PrineVel.metadata.model.ArtifactSetHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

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
     * This field is static because the BeforeAll and AfterAll methods are static, and all tests
     * share this one ORB.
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
        // The first event has two keys and a message with non-ASCII characters; the second has
        // empty strings and an empty key array, which covers zero-length sequences.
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
        // Three exceptions go into the same stream back to back, so each read must stop exactly at
        // the end of its own value for the next one to line up.
        ICxServerErrorHelper.write(out, new ICxServerError("login failed", 1042));
        ICwServerExceptionHelper.write(out, new ICwServerException("no such connector", 2102, 4, 3));
        INoRuntimeUpdateExceptionHelper.write(out, new INoRuntimeUpdateException("connector is running", 5));
        org.omg.CORBA.portable.InputStream in = out.create_input_stream();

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
        // A second, separate stream is used so the first string read cannot belong to any earlier
        // value.
        assertEquals("IDL:PrideTia/ICxServerError:1.0", idOut.create_input_stream().read_string());
    }

    /** A report as the server's deployer and exporter build it: default outcome, one artifact result. */
    private static ServiceRunReport report(Object result) throws Exception {
        // The report class is loaded by name, and setAccessible lets the test call its no-argument
        // constructor whatever that constructor's access is. Each call returns a new report that
        // holds only the given result.
        java.lang.reflect.Constructor<?> c = Class.forName("Server.metadata.management.ExecutionReport").getDeclaredConstructor();
        c.setAccessible(true);
        ServiceRunReport report = (ServiceRunReport) c.newInstance();
        report.getResults().add(result);
        return report;
    }

    @Test
    void metadataGraphsReadBackAsWritten() throws Exception {
        // The connector artifact carries a dependant and one compile problem, so the read checks
        // reach into nested objects and not only the set's equality.
        Artifact connector = new Artifact("ECHO", "Connector", "1.0.0", "4.2.0", 2813, "compile failed");
        connector.addDependant(new Artifact("Order", "BusinessObject"));
        List problems = new ArrayList();
        problems.add(new CompileException("line 12: ';' expected", 17, true));
        connector.setCompileProblems(problems);
        HashSet content = new HashSet();
        content.add(connector);
        content.add(new Artifact("Customer", "BusinessObject"));
        File export = File.createTempFile("export", ".jar");
        Files.write(export.toPath(), "jar bytes".getBytes());

        OutputStream out = orb.create_output_stream();
        ArtifactSetHelper.write(out, new ArtifactSet(content));
        ServiceRunReportHelper.write(out, report(connector));
        ExportResultHelper.write(out, new ExportResultImpl(new FileContent(export), report(connector)));
        org.omg.CORBA.portable.InputStream in = out.create_input_stream();

        ArtifactSet set = ArtifactSetHelper.read(in);
        assertEquals(content, set.getContent());
        // The read set is searched for the element equal to the original connector, and that
        // element's dependencies and first compile problem are then compared directly.
        Artifact back = (Artifact) set.getContent().stream().filter(connector::equals).findFirst().get();
        assertEquals(connector.getDependencies(), back.getDependencies());
        assertEquals("line 12: ';' expected", ((CompileException) back.getCompileProblems().get(0)).getMessage());
        ServiceRunReport report = ServiceRunReportHelper.read(in);
        assertEquals(2812, report.getMessageKey());
        assertEquals("compile failed", ((Artifact) report.getResults().get(0)).getErrorMessage());
        ExportResult result = ExportResultHelper.read(in);
        // The read file content names a file on the reading side whose bytes match the export;
        // both that file and the temporary export are deleted at the end.
        assertEquals("jar bytes", new String(Files.readAllBytes(result.getFileContent().getFile().toPath())));
        assertEquals(connector, result.getReport().getResults().get(0));
        result.getFileContent().getFile().delete();
        export.delete();
    }

    @Test
    void metadataGraphsWithAClassTheWritersDoNotUseAreRefused() throws Exception {
        // The writers accept a CopyOnWriteArraySet and AtomicInteger results without error, but
        // each read that meets them throws IllegalStateException; the three reads run in order on
        // one stream.
        CopyOnWriteArraySet content = new CopyOnWriteArraySet();
        content.add(new Artifact("Order", "BusinessObject"));
        OutputStream out = orb.create_output_stream();
        ArtifactSetHelper.write(out, new ArtifactSet(content));
        ServiceRunReportHelper.write(out, report(new AtomicInteger(1)));
        // This export has no file content, only a report holding an AtomicInteger.
        ExportResultHelper.write(out, new ExportResultImpl(null, report(new AtomicInteger(2))));
        org.omg.CORBA.portable.InputStream in = out.create_input_stream();

        assertThrows(IllegalStateException.class, () -> ArtifactSetHelper.read(in));
        assertThrows(IllegalStateException.class, () -> ServiceRunReportHelper.read(in));
        assertThrows(IllegalStateException.class, () -> ExportResultHelper.read(in));
    }
}
