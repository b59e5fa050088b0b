/*
 * Holds one string constant in value, spelled exactly as written, with no normalisation.
 */
package PrideTia;

public interface COLLAB_NUM_OF_EVENTS_SUCCEEDED {

    public static final String value = "CollabNumOfEventsSuccedded";

}
