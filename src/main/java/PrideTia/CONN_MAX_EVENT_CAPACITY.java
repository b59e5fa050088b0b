/*
 * Holds a single compile-time string constant in the interface field value.
 */
package PrideTia;

public interface CONN_MAX_EVENT_CAPACITY {

    public static final String value = "ConnMaxEventCapacity";

}
