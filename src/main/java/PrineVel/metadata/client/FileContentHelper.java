/*
 * Carries a FileContent over CORBA streams as one octet sequence holding its Java-serialized form.
 * write serializes into memory and sends the bytes. read rebuilds the object through an
 * ObjectInputStream that refuses any class outside the allowed package prefixes. Any failure is
 * printed and rethrown as IllegalStateException.
 */
package PrineVel.metadata.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class FileContentHelper {
  public static final String copyright =
    "(C) Copyright Example Software 1997, 2003.";


  public static void write( OutputStream os, FileContent fc ) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream( bytes );
      oos.writeObject( fc );
      oos.close();
      org.omg.CORBA.OctetSeqHelper.write( os, bytes.toByteArray() );
    }
    catch( IOException ex ) {
      ex.printStackTrace();
      throw new IllegalStateException( "can not encode File content"/*no nls*/ );
    }
  }


  public static FileContent read( InputStream is ) {
    try {
      ObjectInputStream ois = new ObjectInputStream( new ByteArrayInputStream( org.omg.CORBA.OctetSeqHelper.read( is ) ) ) {
        protected Class resolveClass( ObjectStreamClass desc ) throws IOException, ClassNotFoundException {
          if( !isAllowedClass( desc.getName() ) ) {
            throw new InvalidClassException( desc.getName(), "class not allowed"/*no nls*/ );
          }
          return super.resolveClass( desc );
        }
      };
      // The cast runs after the allow-list check, so a stream holding some other allowed class
      // still fails here and is reported as a decode error.
      return (FileContent) ois.readObject();
    }
    catch( Exception ex ) {
      ex.printStackTrace();
      throw new IllegalStateException( "can not decode File content"/*no nls*/ );
    }
  }


  /**
   * Strips the leading '[' array markers. An array of primitives, with no 'L' after the markers,
   * passes. An object array is checked by its element class: "[[Ljava.lang.String;" becomes
   * "java.lang.String" once the 'L' and the trailing ';' are dropped.
   */
  private static boolean isAllowedClass( String name ) {
    int i = 0;
    while( i < name.length() && name.charAt( i ) == '[' ) {
      i++;
    }
    if( i > 0 ) {
      if( i >= name.length() || name.charAt( i ) != 'L' ) {
        return true;
      }
      name = name.substring( i + 1, name.length() - 1 );
    }
    return name.startsWith( "java.lang."/*no nls*/ ) || name.startsWith( "java.util."/*no nls*/ )
      || name.startsWith( "java.math."/*no nls*/ ) || name.startsWith( "PrineVel."/*no nls*/ );
  }
}
