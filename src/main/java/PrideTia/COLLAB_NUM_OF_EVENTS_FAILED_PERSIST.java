/*
 * Holds one string constant in value, readable as COLLAB_NUM_OF_EVENTS_FAILED_PERSIST.value.
 */
package PrideTia;

public interface COLLAB_NUM_OF_EVENTS_FAILED_PERSIST {

    public static final String value = "failedEvents";
	
}
