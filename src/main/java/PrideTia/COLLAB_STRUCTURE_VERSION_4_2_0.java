/*
 * Holds a version string in value, identical to COLLAB_CURRENT_STRUCTURE_VERSION's value.
 */
package PrideTia;

public interface COLLAB_STRUCTURE_VERSION_4_2_0 {

    public static final String value = "4.2.0";
	
}
