/*
 * Wraps a set of artifacts given at construction; getContent returns that same set.
 */
package PrineVel.metadata.model;

import java.io.Serializable;
import java.util.Set;

public class ArtifactSet implements Serializable{

    public ArtifactSet(Set artifacts) {
        content = artifacts;
    }

    public Set getContent() {
        return content;
    }

    Set content;

}
