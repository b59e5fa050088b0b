/*
 * Exposes a single string constant through the interface field value.
 */
package PrideTia;

public interface COLLAB_NUM_OF_SUCCEEDED_ACCESS_EVENTS_PERSIST {

    public static final String value = "successfulCalls";
	
}
