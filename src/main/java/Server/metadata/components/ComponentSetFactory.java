/*
 * Creates component sets and keys for ComponentSet.home. Building the repository set reads every
 * component descriptor and turns each into a component carrying name, type, version, structure
 * version and in-use flag, then links it to its direct prerequisites. Component types come from a
 * class-to-type map filled once in the constructor.
 */
package Server.metadata.components;

import PrineVel.Exceptions.RepositoryException;
import PrineVel.metadata.model.ComponentKey;

import Server.RepositoryServices.ComponentDescriptor;
import Server.RepositoryServices.ComponentDescriptorKey;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

class ComponentSetFactory implements ComponentSet.Home {
  private static final String copyright = "(C) Copyright Example Software 1997, 2003.";
  Map class2type = new HashMap();
  ComponentSetFactory() {
    Object[] c2ts = ComponentDescriptor.Home.class2types;
    // class2types is read as alternating class and type entries, so its length must be even; a
    // trailing unpaired entry would make c2ts[i+1] throw ArrayIndexOutOfBoundsException.
    for (int i=0; i<c2ts.length; i+=2) {
      Object componentClass = c2ts[i];
      Object componentType = c2ts[i+1];
      class2type.put(componentClass,componentType);
    }
  }
  public ComponentSet newRepositoryComponentSet() throws RepositoryException {
    return new ComponentSetImpl(loadRepository());
  }
  public ComponentSet newComponentSet(Collection addedComponents) {
    return new ComponentSetImpl(addedComponents);
  }
  public ComponentKey newComponentKey(String name, String type) {
    return new Key(name,type);
  }
  protected Set loadRepository() throws RepositoryException {
    ComponentDescriptor.Home home = ComponentDescriptor.home;
    Set componentDescriptors = home.getComponentDescriptors();
    // Ordered by ComponentKey.comparator, so a descriptor whose name and type compare equal to an
    // earlier one is not added again.
    Set allComponents = new TreeSet(ComponentKey.comparator);
    for (Iterator i=componentDescriptors.iterator(); i.hasNext(); ) {
      ComponentDescriptor componentDescriptor = (ComponentDescriptor)i.next();
      AccessibleComponentInfo componentInfo = newComponentInfo(componentDescriptor.getComponentName(),
                                                               componentDescriptor.getComponentClass());
      componentInfo.setVersion(componentDescriptor.getComponentVersion());
      // The structure version is converted with toString, so a descriptor must supply a non-null
      // one.
      componentInfo.setStructureVersion(componentDescriptor.getStructureVersion().toString());
      componentInfo.setIsInUse(componentDescriptor.isInUse());
      allComponents.add(componentInfo);
      // Prerequisites are attached after the component is stored; because the set is ordered by
      // key, the new links do not change its position.
      setPrerequisites(componentInfo,componentDescriptor);
    }
    return allComponents;
  }
  private void setPrerequisites(AccessibleComponentInfo componentInfo, ComponentDescriptor componentDescriptor) throws RepositoryException {
    Set prerequisites;
    try {
      prerequisites = componentDescriptor.getDirectPrerequisiteKeys();
    } catch (UnsupportedOperationException e) {
      // Descriptors that do not support prerequisite keys are treated as having none.
      prerequisites = Collections.EMPTY_SET;
    }
    for (Iterator j=prerequisites.iterator(); j.hasNext(); ) {
      ComponentDescriptorKey key = (ComponentDescriptorKey)j.next();
      // Each prerequisite is a new instance carrying only name and type, separate from any object
      // for the same key in allComponents; addPrerequisite links the two in both directions.
      componentInfo.addPrerequisite(newComponentInfo(key.getComponentName(),key.getComponentClass()));
    }
  }
  private String getType(ComponentDescriptorKey descriptor) {
    return (String)class2type.get(descriptor.getComponentClass());
  }
  private AccessibleComponentInfo newComponentInfo(String name, Class componentClass) {
    // A class missing from the map gives a null type.
    String componentType = (String) class2type.get(componentClass);
    return newComponentInfo(name,componentType);
  }
  private AccessibleComponentInfo newComponentInfo(String name, String componentType) {
    return new DummyComponent(name,componentType);
  }
  /**
   * A concrete Component with no behaviour of its own, so the factory can create plain components.
   */
  private static class DummyComponent extends Component {
    DummyComponent(String name, String type) {
      super(name,type);
    }
  }
}
