/*
 * Holds one string constant in value, a compile-time constant copied into any code that reads it.
 */
package PrideTia;

public interface COLLAB_DB_EVENTS_TO_READ {

    public static final String value = "CollabNumOfReposEvents";

}
