/*
 * IDL string constant whose value field holds the text successfulEvents.
 */
package PrideTia;

public interface SERVER_NUM_OF_EVENTS_SUCCEEDED_PERSIST {
    String value = "successfulEvents";
}
