/*
 * Holds one string constant in value; the interface declares nothing else.
 */
package PrideTia;

public interface CONN_DB_EVENTS_TO_READ {

    public static final String value = "ConnNumOfReposEvents";

}
