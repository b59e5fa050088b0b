/*
 * Carries a ServiceRunReport across a CORBA stream as one opaque octet sequence. write
 * Java-serializes the report into a byte array and sends it, and read takes the bytes back and
 * rebuilds the object graph. GRAPH_CLASSES is the class filter for that rebuild, and
 * ArtifactSetHelper uses the same filter.
 */
package PrineVel.metadata.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ServiceRunReportHelper {


    public static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    // The classes that reports, export results and artifact sets hold; reading refuses any other
    public static final ObjectInputFilter GRAPH_CLASSES = ObjectInputFilter.Config.createFilter("PrineVel.metadata.client.FileContent;PrineVel.metadata.model.ArtifactSet;"
        + "PrineVel.metadata.model.Artifact;PrineVel.metadata.CompileException;PrineVel.metadata.CxException;"
        + "Server.metadata.management.ExecutionReport;java.util.ArrayList;java.util.HashSet;java.util.Collections$EmptyList;"
        + "java.util.Map$Entry;java.lang.Exception;java.lang.Throwable;java.lang.StackTraceElement;java.lang.Object;!*");


    public static void write(OutputStream out, ServiceRunReport report) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream objOut = new ObjectOutputStream(bytes);
            objOut.writeObject(report);
            // Closing flushes the object stream's buffered block data, so toByteArray must come
            // after it or the trailing bytes would be missing.
            objOut.close();
            // OctetSeqHelper writes the array as a length-prefixed sequence, which read expects to
            // get back whole.
            org.omg.CORBA.OctetSeqHelper.write(out, bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException("can not encode ServiceRunReport");
        }
    }

    public static ServiceRunReport read(InputStream in) {
        try {
            ObjectInputStream objIn = new ObjectInputStream(new ByteArrayInputStream(org.omg.CORBA.OctetSeqHelper.read(in)));
            // The filter has to be set before the first readObject, because the stream refuses a
            // new filter once reading has begun. The trailing "!*" rejects any class not named.
            objIn.setObjectInputFilter(GRAPH_CLASSES);
            return (ServiceRunReport)objIn.readObject();
        } catch (Exception e) {
            // Any failure ends up here, such as a filter rejection, a truncated stream or a
            // ClassCastException from the cast. The original exception is not attached.
            throw new IllegalStateException("can not decode ServiceRunReport");
        }
    }

}
