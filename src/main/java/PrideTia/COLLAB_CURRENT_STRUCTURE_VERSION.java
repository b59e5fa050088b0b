/*
 * Holds a version string in value, the same text as COLLAB_STRUCTURE_VERSION_4_2_0 holds.
 */
package PrideTia;

public interface COLLAB_CURRENT_STRUCTURE_VERSION {

    public static final String value = "4.2.0";
	
}
