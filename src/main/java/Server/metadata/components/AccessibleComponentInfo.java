/*
 * Extends the read-only component description with setters for the version, the structure version
 * and the in-use flag, plus operations that add or remove prerequisite and dependent links. In
 * Component each link change updates both sides of the relation, and the plural remove methods
 * return the links they dropped.
 */
package Server.metadata.components;

import PrineVel.metadata.model.ComponentInfo;

import java.util.Set;

public interface AccessibleComponentInfo extends ComponentInfo {

  public static final String copyright = "(C) Copyright Example Software 1997, 2003.";

  public void setVersion(String v);
  public void setStructureVersion(String v);
  public void setIsInUse(Boolean isInUse);
  public Boolean getIsInUse();

  public void addPrerequisite(AccessibleComponentInfo component);
  public void addDependent(AccessibleComponentInfo component);
  public void removePrerequisite(AccessibleComponentInfo component);
  public void removeDependent(AccessibleComponentInfo component);
  public void addPrerequisites(Set components);
  public void addDependents(Set components);
  public Set removePrerequisites();
  public Set removeDependents();

}
