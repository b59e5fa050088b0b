package Server.metadata.components;

import java.util.Set;

/** 
 * specializes the ComponentInfo model for component sets. 
 * Is available, component set, all dependents,
 * and all prerequisites are only meaningful in the context of a 
 * component set.
 */
abstract class ComponentInSet extends Component implements AccessibleComponentInfo, ComponentInSetInfo {
    /**
     * Components start out unavailable.
     */
    private static final String copyright = "(C) Copyright Example Software 1997, 2003.";
    private boolean isAvailable = false;
    public ComponentInSet(String name, String type) {
        super(name,type);
    }
    public boolean equals(Object o) {
        // Equality also requires the same set instance, so equal keys from different sets differ.
        if (!getClass().isInstance(o)) return false;
        if (getComponentSet() != ((ComponentInSet)o).getComponentSet()) return false;
        return super.equals(o);
    }
    /**
     * @inheritDoc
     */
    public boolean isAvailable() {
        return isAvailable;
    }
    public void setIsAvailable(boolean value) {
        isAvailable = value;
    }
    public abstract ComponentSet getComponentSet();
    /**
     * @inheritDoc
     */
    public abstract Set getAllDependents();
    public abstract Set getSelfAndDependentsInUse();
    /**
     * @inheritDoc
     */
    public abstract Set getDirectPrerequisitesOfType(String componentType);
    /**
     * @inheritDoc
     */
    public abstract Set getAllAvailablePrerequisites();
    /**
     * @inheritDoc
     */
    public abstract Set getAllPrerequisites();
}
