/*
 * Carries an ArtifactSet across a CORBA stream as a serialized byte array inside an octet
 * sequence, using the same scheme as ServiceRunReportHelper. Reading is limited by that helper's
 * GRAPH_CLASSES filter, which names ArtifactSet and Artifact.
 */
package PrineVel.metadata.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import PrineVel.metadata.client.ServiceRunReportHelper;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ArtifactSetHelper {

    private static TypeCode _type;

    private static boolean _initializing;
    public static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    public static void write(OutputStream os,
            ArtifactSet x) {
        try {
            // serialize to stream as a graph
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream objOut = new ObjectOutputStream(bytes);

            objOut.writeObject(x);
            // The stream must be closed or flushed before toByteArray so that the last buffered
            // block is included.
            objOut.close();
            org.omg.CORBA.OctetSeqHelper.write(os, bytes.toByteArray());
        } catch (IOException e) {
            // The stack trace is printed because the IllegalStateException below does not carry
            // the IOException as its cause.
            e.printStackTrace();
            throw new IllegalStateException("can not encode ArtifactSet content");
        }

    }

    public static ArtifactSet read(InputStream is) {
        try {
            // deserialize from stream as a graph
            ObjectInputStream objIn = new ObjectInputStream(new ByteArrayInputStream(org.omg.CORBA.OctetSeqHelper.read(is)));
            // A class that should be readable here must be added to the shared filter, since
            // everything outside its list is refused.
            objIn.setObjectInputFilter(ServiceRunReportHelper.GRAPH_CLASSES);
            // An object of another type fails this cast, and the catch below turns that into the
            // decode error.
            return (ArtifactSet) objIn.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(
                    "can not decode ArtifactSet content");
        }

    }
}
