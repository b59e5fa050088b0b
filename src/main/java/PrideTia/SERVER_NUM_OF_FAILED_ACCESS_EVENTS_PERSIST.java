/*
 * IDL string constant whose value field holds the text failedCalls.
 */
package PrideTia;

public interface SERVER_NUM_OF_FAILED_ACCESS_EVENTS_PERSIST {
    String value = "failedCalls";
}
