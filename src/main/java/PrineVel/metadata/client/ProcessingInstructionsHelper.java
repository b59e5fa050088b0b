/*
 * Moves ProcessingInstructions across CORBA streams by serializing the object with Java
 * serialization into a byte array and sending it as an octet sequence; read reverses this.
 * Deserialization passes every class descriptor through isPermittedClass, so the stream may name
 * only ProcessingInstructions, String, classes directly in java.util, and arrays of these or of
 * primitives. Any encoding or decoding failure is reported as IllegalStateException without the
 * original cause.
 */
package PrineVel.metadata.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Provides utility methods to read and write the ProcessingInstructions
 * class from and to IDL streams.  <p>
 */


public class ProcessingInstructionsHelper
{
	public final static String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    public static void write(OutputStream out, ProcessingInstructions pi)
    {
        try 
        {
            ByteArrayOutputStream bytes= new ByteArrayOutputStream();
            ObjectOutputStream oos= new ObjectOutputStream(bytes);
            oos.writeObject(pi);
            // Closing flushes the object stream, so toByteArray holds the complete serialized
            // form.
            oos.close();
            org.omg.CORBA.OctetSeqHelper.write(out, bytes.toByteArray());
        }  
        catch(IOException ex)
        {
            throw new IllegalStateException("can not encode ProcessingInstructions");
        }
    }

    public static ProcessingInstructions read(InputStream in)
    {
        try 
        {
            ObjectInputStream ois= new ObjectInputStream(new ByteArrayInputStream(org.omg.CORBA.OctetSeqHelper.read(in)))
            {
                protected Class resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException
                {
                    // A rejected name aborts readObject, and the generic catch below turns that
                    // into the decode IllegalStateException.
                    if (!isPermittedClass(desc.getName()))
                        throw new InvalidClassException(desc.getName(), "unexpected class in ProcessingInstructions stream");
                    return super.resolveClass(desc);
                }
            };
            return (ProcessingInstructions)ois.readObject();
        }  
        catch(Exception ex)
        {
            throw new IllegalStateException("can not decode ProcessingInstructions");
        }
    }

    private static boolean isPermittedClass(String name)
    {
        String n = name;
        while (n.startsWith("["))
            n = n.substring(1);
        if (name.startsWith("[") && n.length() == 1)
            return true;
        // Object arrays look like [Ljava.lang.String; and are reduced here to java.lang.String
        // before the name checks.
        if (name.startsWith("[") && n.startsWith("L") && n.endsWith(";"))
            n = n.substring(1, n.length() - 1);
        final String utilPkg = "java.util.";
        return n.equals(ProcessingInstructions.class.getName())
            || n.equals("java.lang.String")
            || (n.startsWith(utilPkg) && n.indexOf('.', utilPkg.length()) < 0);
    }
}
