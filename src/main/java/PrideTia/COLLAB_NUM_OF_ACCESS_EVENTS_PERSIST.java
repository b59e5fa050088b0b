/*
 * Holds one string constant in value; the interface declares no methods.
 */
package PrideTia;

public interface COLLAB_NUM_OF_ACCESS_EVENTS_PERSIST {

    public static final String value = "totalCalls";
	
}
