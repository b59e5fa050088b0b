/*
 * IDL string constant whose value field holds the text totalCalls.
 */
package PrideTia;

public interface SERVER_NUM_OF_ACCESS_EVENTS_PERSIST {
    String value = "totalCalls";
}
