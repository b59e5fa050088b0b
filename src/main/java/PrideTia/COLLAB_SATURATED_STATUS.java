/*
 * Holds one string constant in value, readable without creating any object.
 */
package PrideTia;

public interface COLLAB_SATURATED_STATUS {

    public static final String value = "CollabSaturatedStatus";

}
