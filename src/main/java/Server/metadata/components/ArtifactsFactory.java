/*
 * Turns the members of a component set into Artifact objects, creating each one lazily and caching
 * it per component key so repeated requests return the same object. The Home chooses whether a new
 * artifact also gets the artifacts of its direct prerequisites attached, which recursively creates
 * those too. Public lookups accept only the exact component instances held in the set.
 */
package Server.metadata.components;

import PrineVel.metadata.model.Artifact;
import PrineVel.metadata.model.ComponentKey;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

class ArtifactsFactory implements Artifacts {
    
    private static final String copyright = "(C) Copyright Example Software 1997, 2003.";
    
    private ComponentSet componentSet;
    private boolean shouldWire;
    /**
     * The cache compares keys with ComponentKey.comparator, so two component objects with equal
     * keys share one artifact.
     */
    private Map component2artifact = new TreeMap(ComponentKey.comparator);
    
    static class Home implements Artifacts.Home {
        public Artifacts createArtifacts(ComponentSet componentSet) {
            return new ArtifactsFactory(componentSet,true);
        }
        public Artifacts createArtifactsWithoutPrerequisites(ComponentSet componentSet) {
            return new ArtifactsFactory(componentSet,false);
        }
    }
    
    private ArtifactsFactory() {}
    
    protected ArtifactsFactory(ComponentSet componentSet, boolean shouldWire) {
        this();
        this.shouldWire = shouldWire;
        this.componentSet = componentSet;
    }
    
    public Set getAvailableArtifacts() {
        Set result = new TreeSet(ComponentKey.comparator);
        for (Iterator i=componentSet.iterator(); i.hasNext(); ) {
            ComponentInSetInfo componentInfo = ((ComponentInSetInfo)i.next());
            if (componentInfo.isAvailable()) {
                Artifact artifact = getArtifact(componentInfo);
                result.add(artifact);
            }
        }
        return result;
    }
    
    public Artifact getArtifact(ComponentInSetInfo componentInfo) {
        // Identity check: the argument must be the very instance the set holds for that key, not
        // merely an equal key, otherwise IllegalArgumentException.
        if (componentSet.lookup(componentInfo) != componentInfo) throw new IllegalArgumentException();
        return _getArtifact(componentInfo);
    }
    
    private Artifact _getArtifact(ComponentInSetInfo componentInfo) {
        Artifact artifact = (Artifact)component2artifact.get(componentInfo);
        if (artifact == null) {
            String structureVersion = componentInfo.getStructureVersion();
            if (structureVersion == null)
                structureVersion = "*v";
            artifact = new Artifact(componentInfo.getComponentName(),
                    componentInfo.getComponentType(),
                    "*v",
                    structureVersion);
            // The artifact is cached before wiring, so a prerequisite cycle that leads back here
            // finds the cached entry instead of recursing without end.
            component2artifact.put(componentInfo, artifact);
            if (shouldWire) wirePrerequisites(artifact,componentInfo);
        }
        return artifact;
    }
    
    private void wirePrerequisites(Artifact artifact, ComponentInSetInfo componentInfo) {
        for (Iterator j=componentInfo.getDirectPrerequisites().iterator(); j.hasNext(); ) {
            ComponentInSetInfo prereq = (ComponentInSetInfo)j.next();
            // Each direct prerequisite's artifact is passed to addDependant; the recursion goes
            // through _getArtifact, which skips the membership check applied to public calls.
            artifact.addDependant(_getArtifact(prereq));
        }
    }
    
    public Set getAvailableArtifacts(Set components) {
        Set result = new TreeSet(ComponentKey.comparator);
        for (Iterator i=components.iterator(); i.hasNext(); ) {
            ComponentInSetInfo componentInfo = (ComponentInSetInfo)i.next();
            // Elements must be ComponentInSetInfo instances of this set; unavailable ones are
            // dropped before the identity check in getArtifact.
            if (componentInfo.isAvailable()) {
                result.add(getArtifact(componentInfo));
            }
        }
        return result;
    }
    
}
