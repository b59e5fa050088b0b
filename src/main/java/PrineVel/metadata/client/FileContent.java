/*
 * Makes a File travel by value under Java serialization. writeObject sends the file's name, its
 * length and then its bytes, and readObject rebuilds the data in a new temporary file on the
 * receiving side. After deserialization, getFile returns that temp file, not the sender's path. A
 * null file is sent as a placeholder name with length 0 and no bytes, and arrives as an empty temp
 * file.
 */
package PrineVel.metadata.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileContent implements Serializable {
  private File file;

  private static final int XFERBLK = 1024;

  public FileContent( File f ) {
    file = f;
  }


  public File getFile() { return file; }


  private void writeObject( ObjectOutputStream oos ) throws IOException {
    String name = file == null ? "null_file"/*no nls*/ : file.getName(); // note: must not be null for streams
    long flen = file == null ? 0 : file.length(); // note: may be 0
    oos.writeUTF( name );
    oos.writeLong( flen );
    if (file != null) writeBytes( oos );
  }


  private void writeBytes( ObjectOutputStream oos ) throws IOException {
    FileInputStream fis = new FileInputStream( file );
    long fsizelen = file.length();
    byte[] buf = new byte[XFERBLK];
    int totalbytes = 0;
    int bytesread;
    // The running total is checked before each chunk is written, so a file that grew past its
    // announced length fails before extra bytes reach the stream. For example, with 1000
    // announced, a first read of 1024 throws at once.
    while ( (bytesread = fis.read(buf)) >= 0 ) {
      totalbytes += bytesread;
      if ( totalbytes > fsizelen )
        throw new IllegalStateException( "File size changed during transmission"/*no nls*/ ); // note: if totalbytes > fsizelen then encoding will not match
      oos.write( buf, 0, bytesread );
    }
    fis.close();
    if ( totalbytes != fsizelen ) {
      throw new IllegalStateException( "File size changed during transmission"/*no nls*/ ); // note: if totalbytes < fsizelen then encoding will be truncated
    }
  }


  private void readObject( ObjectInputStream ois ) throws IOException {
    String name = ois.readUTF();
    file = File.createTempFile( "xfer."/*no nls*/, name );
    long flen = ois.readLong();
    FileOutputStream fos = new FileOutputStream( file );
    byte[] buf = new byte[XFERBLK];
    // Counts down the announced length. A negative read means the stream ended before that many
    // bytes arrived.
    while ( flen > 0 ) {
      int bytesread = ois.read( buf );
      if ( bytesread < 0 )
        throw new IllegalStateException( "Cannot decode transmission"/*no nls*/ );
      flen -= bytesread;
      fos.write( buf, 0, bytesread );
    }
    fos.close();
  }

}
