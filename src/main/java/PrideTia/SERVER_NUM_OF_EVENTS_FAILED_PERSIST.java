/*
 * IDL string constant whose value field holds the text failedEvents.
 */
package PrideTia;

public interface SERVER_NUM_OF_EVENTS_FAILED_PERSIST {
    String value = "failedEvents";
}
