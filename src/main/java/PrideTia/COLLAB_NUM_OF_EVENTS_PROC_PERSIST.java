/*
 * Exposes one compile-time string constant through the interface field value.
 */
package PrideTia;

public interface COLLAB_NUM_OF_EVENTS_PROC_PERSIST {

    public static final String value = "totalEvents";
	
}
