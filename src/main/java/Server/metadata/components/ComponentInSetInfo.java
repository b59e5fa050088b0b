/*
 * Adds set-relative queries to a component: availability, the owning set, transitive prerequisites
 * and dependents, prerequisites filtered by type, and in-use dependents.
 */
package Server.metadata.components;

import java.util.Set;

public interface ComponentInSetInfo extends AccessibleComponentInfo {
    public static final String copyright = "(C) Copyright Example Software 1997, 2003.";
    public boolean isAvailable();
    public ComponentSet getComponentSet();
    public Set getAllDependents();
    public Set getAllPrerequisites();
    public Set getAllAvailablePrerequisites();
    public Set getDirectPrerequisitesOfType(String componentType);
    public Set getSelfAndDependentsInUse();
}
