/*
 * Exposes one string constant through value; the interface declares nothing else.
 */
package PrideTia;

public interface COLLAB_NUM_OF_FAILED_ACCESS_EVENTS_PERSIST {

    public static final String value = "failedCalls";
	
}
