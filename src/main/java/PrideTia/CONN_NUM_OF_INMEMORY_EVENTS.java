/*
 * Exposes one string constant through value, copied into code that reads it.
 */
package PrideTia;

public interface CONN_NUM_OF_INMEMORY_EVENTS {

    public static final String value = "ConnNumOfBufferedEvents";

}
