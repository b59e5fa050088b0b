/*
 * Holds one string constant in value, copied into callers when they compile.
 */
package PrideTia;

public interface COLLAB_NUM_OF_INMEMORY_EVENTS {

    public static final String value = "CollabNumOfBufferedEvents";

}
