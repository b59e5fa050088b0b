/*
 * Holds one string constant in the interface field value, readable without an instance.
 */
package PrideTia;

public interface COLLAB_BLOCKED_STATUS {

    public static final String value = "CollabBlockedStatus";

}
