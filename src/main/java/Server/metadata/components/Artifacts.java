package Server.metadata.components;

import PrineVel.metadata.model.Artifact;

import java.util.Set;

/**
 * Maps components of one set to Artifact objects, creating each one lazily and at most once.
 */
public interface Artifacts {
    
    public static final String copyright = "(C) Copyright Example Software 1997, 2003.";
    
    public static final Home home = new ArtifactsFactory.Home();
    
    public Set getAvailableArtifacts();
    
    /**
     * The component must be the instance held by the set itself.
     */
    public Artifact getArtifact(ComponentInSetInfo c);
    
    // returns a collection of Artifact objects corresponding to the given components
    public Set getAvailableArtifacts(Set components);
    
    public interface Home {
        public Artifacts createArtifacts(ComponentSet componentSet);
        // create Artifact objects but don't wire up the prereqs
        public Artifacts createArtifactsWithoutPrerequisites(ComponentSet componentSet);
    }
    
}
