/*
 * Exposes one string constant through the static final field value.
 */
package PrideTia;

public interface CONN_BLOCKED_STATUS {

    public static final String value = "ConnBlockedStatus";

}
