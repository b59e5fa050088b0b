/*
 * Binds MemoryServiceInterface to a native method, loading the MemoryService library once when the
 * class is initialized.
 */
package Server.MemoryServices;

public class MemoryService implements MemoryServiceInterface
{
    private static final String copyright =
       "(C) Copyright Example Vendor 1997, 2003.";

    static {
         System.loadLibrary("MemoryService");
    }

    public native int updateMemoryStats(Object externalObj);

}
