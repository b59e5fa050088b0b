/*
 * IDL string constant whose value field holds ServerNumOfEventsSuccedded.
 */
package PrideTia;

public interface SERVER_NUM_OF_EVENTS_SUCCEEDED {
    String value = "ServerNumOfEventsSuccedded";
}
