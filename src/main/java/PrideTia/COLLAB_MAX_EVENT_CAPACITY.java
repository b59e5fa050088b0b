/*
 * Exposes a single string constant through the public static field value.
 */
package PrideTia;

public interface COLLAB_MAX_EVENT_CAPACITY {

    public static final String value = "CollabMaxEventCapacity";

}
