/*
 * Holds a component's version data and its prerequisite and dependent links as two sets kept in
 * mirror. Each add or remove on one side calls the matching method on the other component, and the
 * Set add or remove result stops the echo: when B answers A's call and calls back into A, A's set
 * no longer changes, so the recursion ends after one round.
 */
package Server.metadata.components;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
  the base class to describe the prerequisites and
  dependents for a component.
*/

public abstract class Component extends Key implements AccessibleComponentInfo {
  private static final String copyright = "(C) Copyright Example Software 1997, 2003.";
  private String version;
  private String structureVersion;
  private Boolean isInUse;
  /**
   * Membership depends on the equals and hashCode of the elements, which decide when the mirror
   * recursion stops.
   */
  private Set prerequisites = new HashSet();
  private Set dependents = new HashSet();
  public Component(String name, String type) {
    super(name,type);
  }
  /**
   * @inheritDoc
   */
  public Set getDirectDependents() {
    // Returns the live set; changing it directly skips the mirror update on the other component.
    return dependents;
  }
  /**
   * @inheritDoc
   */
  public Set getDirectPrerequisites() {
    return prerequisites;
  }
  public void addDependent(AccessibleComponentInfo component) {
    // Only a newly added link is mirrored, which ends the mutual calls after one round.
    if (dependents.add(component)) component.addPrerequisite(this);
  }
  public void addPrerequisite(AccessibleComponentInfo component) {
    if (prerequisites.add(component)) component.addDependent(this);
  }
  public void removePrerequisite(AccessibleComponentInfo component) {
    if (prerequisites.remove(component)) component.removeDependent(this);
  }
  public void removeDependent(AccessibleComponentInfo component) {
    if (dependents.remove(component)) component.removePrerequisite(this);
  }
  public void addPrerequisites(Set components) {
    for (Iterator i=components.iterator(); i.hasNext(); ) {
      addPrerequisite((AccessibleComponentInfo)i.next());
    }
  }
  public void addDependents(Set components) {
    for (Iterator i=components.iterator(); i.hasNext(); ) {
      addDependent((AccessibleComponentInfo)i.next());
    }
  }
  public Set removePrerequisites() {
    Set result = prerequisites;
    // The set is swapped out before the loop, so the removeDependent callbacks find nothing in the
    // new set and the iterated set is not modified during iteration; elements must be Component
    // instances or the cast fails.
    prerequisites = new HashSet();
    for (Iterator i=result.iterator(); i.hasNext(); ) {
      Component prereq = (Component)i.next();
      prereq.removeDependent(this);
    }
    return result;
  }
  public Set removeDependents() {
    Set result = dependents;
    // Same swap as in removePrerequisites, for the dependent side.
    dependents = new HashSet();
    for (Iterator i=result.iterator(); i.hasNext(); ) {
      Component dep = (Component)i.next();
      dep.removePrerequisite(this);
    }
    return result;
  }
  /**
   * @inheritDoc
   */
  public String getComponentVersion() {
    return version;
  }
  public void setVersion(String value) {
    version = value;
  }
  /**
   * @inheritDoc
   */
  public String getStructureVersion() {
    return structureVersion;
  }
  public void setStructureVersion(String value) {
    structureVersion = value;
  }
  public void setIsInUse(Boolean value) {
    isInUse = value;
  }
  public Boolean getIsInUse() {
    return isInUse;
  }
}
