/*
 * Describes a collection of components that can be looked up by name and type or by key, iterated,
 * and merged with another set while collecting duplicates into a caller-supplied map. The shared
 * home creates sets loaded from the repository or from a caller-supplied collection, and creates
 * plain keys for lookups.
 */
package Server.metadata.components;

import PrineVel.Exceptions.RepositoryException;
import PrineVel.metadata.model.ComponentKey;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public interface ComponentSet {
  public static final String copyright = "(C) Copyright Example Software 1997, 2003.";
  public static final Home home = new ComponentSetFactory();
  public ComponentInSetInfo lookup(String name, String type);
  public ComponentInSetInfo lookupAvailable(String name, String type);
  public ComponentInSetInfo lookup(ComponentKey key);
  /**
   * Elements are cast to ComponentInSetInfo by Analysis and ArtifactsFactory, so every element
   * must implement it.
   */
  public Iterator iterator(); // plays ComponentInSet objects
  public Collection getComponents(); // plays ComponentInSet objects
  public Collection getAvailableComponents(); // plays Component objects within this set
  /**
   * Analysis passes an empty TreeMap ordered by ComponentKey.comparator and uses the returned set
   * as the merged view.
   */
  public ComponentSet mergeAndCollectDuplicates(ComponentSet keySet, Map duplicateCollector);
  public Set getMissingPrerequisites();
  public Set getDependents(Set components);
  public void printOn(PrintStream out);
  public String toString();
  public interface Home {
    public ComponentSet newRepositoryComponentSet() throws RepositoryException;
    public ComponentSet newComponentSet(Collection components);
    public ComponentKey newComponentKey(String name, String type);
  }
}
