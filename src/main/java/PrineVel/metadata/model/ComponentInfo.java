package PrineVel.metadata.model;

import java.util.Set;

/**
 * Component key with version and dependency information.
 */
public interface ComponentInfo extends ComponentKey {


    /**
     * Artifact implements this interface, and its getDirectDependents always throws
     * UnsupportedOperationException, so callers must allow for that.
     */
    public final static String copyright = "(C) Copyright Example Vendor 1997, 2003.";


    /**

     * @return java.lang.String
     */
    public String getComponentVersion();

    /**

     * @return java.lang.String
     */
    public String getStructureVersion();

    /**

     * @return java.util.Set
     */
    public Set getDirectDependents();

    /**

     * @return java.util.Set
     */
    public Set getDirectPrerequisites();

}
