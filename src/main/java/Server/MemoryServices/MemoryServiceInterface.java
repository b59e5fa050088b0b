/*
 * Declares updateMemoryStats, which takes any object and returns an int.
 */
package Server.MemoryServices;

public interface MemoryServiceInterface
{
    static final String copyright =
       "(C) Copyright Example Vendor 1997, 2003.";

  	public int updateMemoryStats(Object externalObj);

}
