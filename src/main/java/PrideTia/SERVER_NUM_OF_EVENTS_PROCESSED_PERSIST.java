/*
 * IDL string constant whose value field holds the text totalEvents.
 */
package PrideTia;

public interface SERVER_NUM_OF_EVENTS_PROCESSED_PERSIST {
    String value = "totalEvents";
}
