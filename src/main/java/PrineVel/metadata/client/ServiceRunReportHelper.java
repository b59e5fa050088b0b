package PrineVel.metadata.client;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ServiceRunReportHelper {


    public static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";


    public static void write(OutputStream out, ServiceRunReport report) {
        try {
            ObjectOutputStream objOut = new ObjectOutputStream(out);
            objOut.writeObject(report);
        } catch (IOException e) {
            throw new IllegalStateException("can not encode ServiceRunReport");
        }
    }

    public static ServiceRunReport read(InputStream in) {
        try {
            ObjectInputStream objIn = new ObjectInputStream(in);
            return (ServiceRunReport)objIn.readObject();
        } catch (Exception e) {
            throw new IllegalStateException("can not decode ServiceRunReport");
        }
    }

}
