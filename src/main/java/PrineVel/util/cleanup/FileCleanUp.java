/*
 * Ties a file to a stream, or to the File object itself, through a weak reference registered on
 * the Sweeper's queue. Once that referent is collected and the reference enqueued, the sweeper
 * thread calls clear, which deletes the file. The register methods also mark the file for deletion
 * at JVM exit.
 */
package PrineVel.util.cleanup;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 *
 * This class provides a mechanism for making sure that file resources 
 * are released
 * 
 *  
 */
public class FileCleanUp extends WeakReference {

    private File file;

    public FileCleanUp(InputStream inp, File file) {
        super(inp, Sweeper.getCleanUpQueue());
        // The path is copied into a new File. For the File-only constructor this matters: holding
        // the referent itself in a field would keep it strongly reachable, so the reference could
        // never be enqueued.
        this.file = new File(file.getAbsolutePath());
    }

    public FileCleanUp(OutputStream inp, File file) {
        super(inp, Sweeper.getCleanUpQueue());
        this.file = new File(file.getAbsolutePath());
    }
    
    public FileCleanUp(File file) {
        super(file, Sweeper.getCleanUpQueue());
        this.file = new File(file.getAbsolutePath());
    }

    // Methods to register for clean up

    public static void register(File file) {
        file.deleteOnExit();
        new FileCleanUp(file);
    }
    
    public static void register(InputStream inp, File file) {
        file.deleteOnExit();
        new FileCleanUp(inp, file);
    }
    
    public static void register(OutputStream inp, File file) {
        file.deleteOnExit();
        new FileCleanUp(inp, file);
    }
    
    /**
     * Deletes the associated file and clears this reference.
     */

    public synchronized void clear() {
        try {
            this.file.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs in finally so the reference is cleared even when delete throws.
            super.clear();
        }

    }

}
