/*
 * Exposes one int constant through the interface's public static field value.
 */
package PrideTia;

public interface EVENT_STATUS_WAITING {
    public static final int value = 11;
}
