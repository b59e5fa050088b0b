/*
 * Holds a single string constant in the field value, fixed at compile time.
 */
package PrideTia;

public interface COLLAB_NUM_OF_CONCURRENT_EVENTS_PERSIST {

    public static final String value = "currentEvents";
	
}
