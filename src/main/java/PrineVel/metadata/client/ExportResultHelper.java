/*
 * Carries an ExportResult across a CORBA stream by Java-serializing its file content and then its
 * report into one byte array, sent as an octet sequence. read undoes write, so both must keep the
 * same object order; any failure on either side is printed and rethrown as IllegalStateException.
 */
package PrineVel.metadata.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ExportResultHelper {
  public static final String copyright =
    "(C) Copyright Example Software 1997, 2003.";


  public static void write( OutputStream os, ExportResult result ) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream( bytes );
      FileContent fc = result.getFileContent();
      ServiceRunReport report = result.getReport();
      oos.writeObject( fc );
      oos.writeObject( report );
      // Closing flushes the object stream's buffered data into bytes, so toByteArray below sees
      // the complete encoding.
      oos.close();
      org.omg.CORBA.OctetSeqHelper.write( os, bytes.toByteArray() );
    }
    catch( IOException ex ) {
      ex.printStackTrace();
      throw new IllegalStateException( "can not encode ExportResult content"/*no nls*/ );
    }
  }


  public static ExportResult read( InputStream is ) {
    try {
      ObjectInputStream ois = new ObjectInputStream( new ByteArrayInputStream( org.omg.CORBA.OctetSeqHelper.read( is ) ) );
      // The filter is set before the first readObject, so it checks every class in both decoded
      // graphs.
      ois.setObjectInputFilter( ServiceRunReportHelper.GRAPH_CLASSES );
      FileContent fc = (FileContent) ois.readObject();
      ServiceRunReport report = (ServiceRunReport) ois.readObject();
      return new ExportResultImpl( fc, report );
    }
    catch( Exception ex ) {
      ex.printStackTrace();
      throw new IllegalStateException( "can not decode ExportResult content"/*no nls*/ );
    }
  }
}
