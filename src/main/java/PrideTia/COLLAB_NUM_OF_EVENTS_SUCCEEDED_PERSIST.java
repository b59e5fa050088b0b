/*
 * Holds a single string constant in the interface's public static field value.
 */
package PrideTia;

public interface COLLAB_NUM_OF_EVENTS_SUCCEEDED_PERSIST {

    public static final String value = "successfulEvents";
	
}
