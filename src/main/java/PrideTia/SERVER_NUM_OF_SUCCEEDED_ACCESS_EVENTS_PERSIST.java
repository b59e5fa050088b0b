/*
 * IDL string constant whose value field holds the text successfulCalls.
 */
package PrideTia;

public interface SERVER_NUM_OF_SUCCEEDED_ACCESS_EVENTS_PERSIST {
    String value = "successfulCalls";
}
