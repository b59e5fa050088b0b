/*
 * Holds one string constant in value, its text kept exactly as spelled.
 */
package PrideTia;

public interface COLLAB_NUM_OF_SUCCEEDED_ACCESS_EVENTS {

    public static final String value = "CollabNumOfSucceddedAccessEvents";

}
