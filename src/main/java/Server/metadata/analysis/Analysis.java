/*
 * Checks referential integrity when an increment set of components is merged into a reference set.
 * The constructor merges the two sets once and fills the duplicates map, and every later query
 * answers against that merged set. Each query looks a component up by key and throws
 * NoSuchElementException when it is absent. Missing-prerequisite queries run an inner Visitor
 * subclass that follows direct prerequisites and records only components whose isAvailable is
 * false; the direct variant stops after the first level. isComplete combines the duplicate check
 * with the missing prerequisites of the increment set.
 */
package Server.metadata.analysis;

import PrineVel.metadata.model.ComponentInfo;
import PrineVel.metadata.model.ComponentKey;

import Server.metadata.components.ComponentInSetInfo;
import Server.metadata.components.ComponentSet;
import Server.metadata.components.Visitor;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

class Analysis implements ReferentialIntegrityAnalysis {
  
  private static final String copyright = "(C) Copyright Example Software 1997, 2003.";

  private ComponentSet referenceSet;
  private ComponentSet incrementSet;
  private ComponentSet mergedSet;
  /**
   * Missing prerequisites of the increment set, computed by the first isComplete call that gets
   * past the duplicate check and reused by every later call.
   */
  private Set missingPrerequisites;

  /**
   * Keyed by ComponentKey.comparator, so keys that compare equal share one entry; filled by
   * mergeAndCollectDuplicates in the constructor, before any query can run.
   */
  private Map duplicates = new TreeMap(ComponentKey.comparator);

  public Analysis(ComponentSet referenceSet, ComponentSet incrementSet) {
    this.referenceSet = referenceSet;
    this.incrementSet = incrementSet;
    this.mergedSet = referenceSet.mergeAndCollectDuplicates(incrementSet,duplicates);
  }

  /**
   * @inheritDoc
   */
  public boolean isComplete() {
    // Duplicates fail the check before the costlier prerequisite walk runs.
    if (!duplicates.isEmpty()) return false;
    if (missingPrerequisites == null)
      missingPrerequisites = getAllMissingPrerequisites();
    return missingPrerequisites.isEmpty();
  }

  public Map getDuplicates() {
    return duplicates;
  }

  /**
   * Unlike getAllMissingPrerequisites, this scans every member of the merged set, reference
   * components included, and returns the unavailable ones without following any prerequisite
   * links.
   */
  public Set getAllMissingPrerequisitesOfMergedSet() {
    Set result = new HashSet();
    for (Iterator i=mergedSet.iterator(); i.hasNext(); ) {
      ComponentInSetInfo componentInfo = ((ComponentInSetInfo)i.next());
      if (!componentInfo.isAvailable()) result.add(componentInfo);
    }
    return result;
  }

  /**
   * get all unavailable prerequisites of the components
   * in the increment set
   */
  public Set getAllMissingPrerequisites() {
    Set result = new HashSet();
    for (Iterator i=incrementSet.iterator(); i.hasNext(); ) {
      ComponentInSetInfo componentInfo = ((ComponentInSetInfo)i.next());
      // The increment component is passed as a ComponentKey, so the walk starts from its
      // counterpart in the merged set; if the merged set has no such key, NoSuchElementException
      // propagates out of this loop.
      result.addAll(getAllMissingPrerequisites(componentInfo));
    }
    return result;
  }
  
  public Set getDirectMissingPrerequisites(ComponentKey key) {
    ComponentInSetInfo componentInfo = mergedSet.lookup(key);
    if (componentInfo == null) throw new NoSuchElementException();
    // A fresh collector is needed for each query, because its result set and level counter are
    // never reset.
    return new MissingDirectPrerequisitesCollector().collect(componentInfo);
  }

  public Set getAllMissingPrerequisites(ComponentKey key) {
    ComponentInSetInfo componentInfo = mergedSet.lookup(key);
    if (componentInfo == null) throw new NoSuchElementException();
    return new MissingPrerequisitesCollector().collect(componentInfo);
  }

  public Set getAllPrerequisites(ComponentKey key) throws NoSuchElementException {
    ComponentInSetInfo component;
    component = mergedSet.lookup(key);
    if (component == null) throw new NoSuchElementException();
    return component.getAllPrerequisites();
  }

  public Set getAllPrerequisites(String name, String type) throws NoSuchElementException {
    return getAllPrerequisites(ComponentSet.home.newComponentKey(name,type));
  }

  public Set getDirectPrerequisites(ComponentKey key) throws NoSuchElementException {
    ComponentInfo component;
    component = mergedSet.lookup(key);
    if (component == null) throw new NoSuchElementException();
    return component.getDirectPrerequisites();
  }

  public Set getDirectPrerequisites(String name, String type) throws NoSuchElementException {
    return getDirectPrerequisites(ComponentSet.home.newComponentKey(name,type));
  }

  public Set getAllPrerequisites(Collection components) throws NoSuchElementException {
    return null;
  }

  public Set getAllDependents(ComponentKey key) {
    ComponentInSetInfo component = mergedSet.lookup(key);
    if (component == null) component = mergedSet.lookup(key);
    if (component == null) throw new NoSuchElementException();
    return component.getAllDependents();
  }

  public Set getAllDependents(Collection components) throws NoSuchElementException {
    Set result = new TreeSet();
    for (Iterator i=components.iterator(); i.hasNext(); ) {
      ComponentKey key = ((ComponentKey)i.next());
      // A key already gathered as a dependent of an earlier key is skipped; unknown keys are
      // skipped too, whereas the single-key overload throws.
      if (result.contains(key)) continue;
      ComponentInSetInfo component = mergedSet.lookup(key);
      if (component == null) continue;
      result.addAll(component.getAllDependents());
    }
    return result;
  }

  public Set getDirectDependents(ComponentKey key) {
    ComponentInfo component = mergedSet.lookup(key);
    if (component == null) throw new NoSuchElementException();
    return component.getDirectDependents();
  }

  /** get all dependents of the missing prerequisites
   */
  public Set getIncompleteArtifacts() {
    Set incompleteArtifacts = new HashSet();
    // Each missing prerequisite of the increment set contributes its getAllDependents set, and the
    // HashSet merges any overlaps.
    for (Iterator i=getAllMissingPrerequisites().iterator(); i.hasNext(); ) {
      ComponentInSetInfo missingComponent = (ComponentInSetInfo)i.next();
      Set dependents = missingComponent.getAllDependents();
      incompleteArtifacts.addAll(dependents);
    }
    return incompleteArtifacts;
  }

  /**
   * Limits the walk to the start component's direct prerequisites: level counts getSubjects calls,
   * so only the first call returns prerequisites and every later call returns null.
   */
  private class MissingDirectPrerequisitesCollector extends MissingPrerequisitesCollector {
    private MissingDirectPrerequisitesCollector() {
      super();
    }
    private int level  = 0; // 0 for direct components
    public Set getSubjects(ComponentInfo c) {
      if (level > 0) return null;
      level++;
      return super.getSubjects(c);
    }
  }

  private class MissingPrerequisitesCollector extends Visitor {
    /**
     * TreeSet with natural ordering, so the collected components must be mutually comparable.
     */
    private Set missingPrerequisites = new TreeSet();
    public Set getSubjects(ComponentInfo componentInfo) {
      return componentInfo.getDirectPrerequisites();
    }
    public Set collect(ComponentInfo componentInfo) {
      visit(componentInfo);
      return missingPrerequisites;
    }
    public void process(ComponentInfo componentInfo) {
      processComponentInSetInfo((ComponentInSetInfo)componentInfo);
    }
    private void processComponentInSetInfo(ComponentInSetInfo componentInSetInfo) {
      // Available components are passed over, so only unavailable ones are recorded.
      if (componentInSetInfo.isAvailable()) return;
      missingPrerequisites.add(componentInSetInfo);
    }
  }

  /**
   * The name and type overloads build a key through ComponentSet.home and delegate, so unknown
   * names raise the same NoSuchElementException.
   */
  public Set getDirectMissingPrerequisites(String name, String type) {
    return getDirectMissingPrerequisites(ComponentSet.home.newComponentKey(name,type));
  }

  public Set getAllMissingPrerequisites(String name, String type) {
    return getAllMissingPrerequisites(ComponentSet.home.newComponentKey(name,type));
  }


  public Set getAllDependents(String name, String type) {
    return getAllDependents(ComponentSet.home.newComponentKey(name,type));
  }

  public Set getDirectDependents(String name, String type) {
    return getDirectDependents(ComponentSet.home.newComponentKey(name,type));
  }

  public ComponentSet getMergedSet() {
    return mergedSet;
  }

  public ComponentSet getReferenceSet() {
    return referenceSet;
  }

  public ComponentSet getIncrementSet() {
    return incrementSet;
  }

}
