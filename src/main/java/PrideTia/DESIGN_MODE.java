/*
 * Holds a single string constant in value, readable without any instance.
 */
package PrideTia;

public interface DESIGN_MODE {

    public static final String value = "Design";
	
}
