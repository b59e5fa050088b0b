/*
 * Builds a graph of components keyed by name and type from a collection of ComponentInfo
 * artifacts, and answers lookups, transitive dependents, transitive prerequisites and missing
 * prerequisites over it. Loading turns each artifact into an available node and each user-type
 * prerequisite into a shared node, which stays an unavailable placeholder until its own artifact
 * is loaded. mergeAndCollectDuplicates rebuilds this set and an input set from their available
 * components only, then lays the input nodes over the repository copy and reports name-and-type
 * clashes in a caller's map. Traversals run through Visitor-based collectors owned by the inner
 * node class, and each collector is created for a single call.
 */
package Server.metadata.components;

import PrineVel.CxObjectAttrType;
import PrineVel.metadata.model.ComponentInfo;
import PrineVel.metadata.model.ComponentKey;

import Server.RepositoryServices.ReposBusObjSpecification;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

class ComponentSetImpl implements ComponentSet
{
   private final static String copyright = "(C) Copyright Example Software Ltd. 1997, 2003.";

   /**
    * Ordered by ComponentKey.comparator, so a plain Key finds the component with the same name and
    * type; every entry maps a component to itself.
    */
   private Map components = new TreeMap(ComponentKey.comparator);

   /**
    * Fails with IllegalArgumentException if two artifacts share a name and type.
    */
   ComponentSetImpl(Collection components) {
      loadArtifacts(components);
   }

   public ComponentInSetInfo lookup(String name, String type) {
      ComponentKey key = newComponentKey(name, type);
      return lookup(key);
   }

   /**
    * Gives null both when the key is absent and when it is only a placeholder for an unloaded
    * prerequisite.
    */
   public ComponentInSetInfo lookupAvailable(String name, String type) {
      ComponentInSetInfo component = lookup(name, type);
      if (component != null && component.isAvailable()) {
         return component;
      }
      return null;
   }

   public ComponentInSetInfo lookup(ComponentKey key) {
      return (ComponentInSetInfo) components.get(key);
   }

   /**
    * Iterates the live map values in comparator order, so adding entries during iteration can
    * fail.
    */
   public Iterator iterator() {
      return components.values().iterator();
   }

   public Collection getComponents() {
      return components.values();
   }

   public Collection getAvailableComponents() {
      // The components act as their own keys here, so the result is ordered and deduplicated by
      // name and type.
      Set available = new TreeSet(ComponentKey.comparator);
      for (Iterator iterator = components.values().iterator();
      iterator.hasNext();
      ) {
         ComponentInSetInfo component = (ComponentInSetInfo) iterator.next();
         if (component.isAvailable()) {
            available.add(component);
         }
      }
      return available;
   }

   /**
    * Get-or-create: a fresh node is unavailable until performInitialize marks it. It is stored
    * under itself because it already carries the name and type.
    */
   private MyComponent insertIfNotFound(ComponentKey key) {
      Object value = components.get(key);
      if (value != null) {
         return (MyComponent) value;
      }
      else {
         MyComponent newComponent =
            newComponentInfo(key.getComponentName(), key.getComponentType());
         components.put(newComponent, newComponent);
         return newComponent;
      }
   }

   private MyComponent newComponentInfo(String componentName, String componentType) {
      return new MyComponent(componentName, componentType);
   }

   private ComponentKey newComponentKey(String componentName, String componentType) {
      return new Key(componentName, componentType);
   }

   /**
    * The node is inserted before the availability check, so a placeholder created earlier for a
    * prerequisite gets filled here. Example: for artifacts A (needs B) then B, A leaves an
    * unavailable B, and B's turn fills it without error. Only a second artifact with an
    * already-filled key throws.
    */
   private void loadArtifacts(Collection artifacts) {
      for (Iterator iterator = artifacts.iterator(); iterator.hasNext(); ) {
         ComponentInfo artifact = (ComponentInfo) iterator.next();

         MyComponent newComponent = insertIfNotFound(artifact);

         if (newComponent.isAvailable()) {
            throw new IllegalArgumentException("No duplicates allowed in the input");
         }

         wireReferences(newComponent, artifact);
      }
   }

   /**
    * Fills the target from its artifact, then links each direct prerequisite whose component name
    * passes isUserType, creating a placeholder when that prerequisite has no node yet.
    */
   private void wireReferences(MyComponent target, ComponentInfo artifact) {
      if (target.isAvailable()) {
         return;
      }

      performInitialize(target, artifact);

      Set componentsPrerequisites = artifact.getDirectPrerequisites();
      if (componentsPrerequisites.isEmpty()) {
         return;
      }

      for (Iterator iterator = componentsPrerequisites.iterator(); iterator.hasNext();) {
         ComponentInfo componentPrerequisite = (ComponentInfo) iterator.next();

         if (isUserType(componentPrerequisite.getComponentName()) == false)
            continue;

         MyComponent key = insertIfNotFound(componentPrerequisite);

         target.addPrerequisite(key);
      }
   }

   /**
    * Java picks overloads by static type, so the runtime instanceof check is what routes
    * AccessibleComponentInfo to the overload that also copies the in-use flag.
    */
   private void performInitialize(MyComponent target, ComponentInfo componentInfo) {
      if (componentInfo instanceof AccessibleComponentInfo) {
         initialize(target, (AccessibleComponentInfo) componentInfo);
      }
      else {
         initialize(target, componentInfo);
      }
   }

   /**
    * Marking available is what separates a loaded node from a placeholder throughout this class.
    */
   private void initialize(MyComponent target, ComponentInfo componentInfo) {
      target.setIsAvailable(true);
      target.setVersion(componentInfo.getComponentVersion());
      target.setStructureVersion(componentInfo.getStructureVersion());
   }

   private void initialize(MyComponent target, AccessibleComponentInfo componentInfo) {
      initialize(target, (ComponentInfo) componentInfo);
      target.setIsInUse(componentInfo.getIsInUse());
   }

   // This method merges the input component set with the repository set
   //
   public ComponentSet mergeAndCollectDuplicates(
      ComponentSet inputSet,
      Map duplicates) {

      // Rebuilding from available components gives fresh nodes in throwaway sets, with
      // prerequisites re-derived and placeholders recreated where needed.
      Collection inputArtifacts = inputSet.getAvailableComponents(); // all available from input
      ComponentSet componentSetInput =
         new ComponentSetImpl(inputArtifacts); // new set of available only

      Collection repositoryArtifacts =
         getAvailableComponents(); // all available from repository
      ComponentSetImpl componentSet =
         new ComponentSetImpl(repositoryArtifacts); // new set of available only

      // Merge the available components only
      //
      Map components = componentSet.components; // from a repository
      // Pairs are applied only after the loop, so merge's replacements in the repository copy
      // happen in a separate pass.
      Map mergeObjects = new TreeMap(); // to take care of ConcurrentModifications
      for (Iterator iterator = componentSetInput.iterator(); iterator.hasNext();) {
            // from an input
         ComponentInSet inputObject = (ComponentInSet) iterator.next();

         // The lookup matches on name and type alone, whatever set the input node came from.
         ComponentInSet newObject = (ComponentInSet) componentSet.lookup(inputObject);
         // An input node added this way still answers getComponentSet with the input copy it was
         // built in.
         if (newObject == null) {
            // not found in a repository
            components.put(inputObject, inputObject);
            continue;
         }

         // Found in a repository
         if (newObject.isAvailable() && inputObject.isAvailable()) {
            // duplicates found 
            ComponentInSet repositoryObject = (ComponentInSet) lookup(newObject);
            ComponentInSet input = (ComponentInSet) inputSet.lookup(inputObject);
            // The recorded pair uses the nodes of the sets the caller passed in (input node as
            // key, this set's node as value), not the throwaway copies.
            duplicates.put(input, repositoryObject);
         }

         // included into a local map
         mergeObjects.put(newObject, inputObject);
      }
      // For each pair, the key is the repository-copy node (old) and the value is the input-copy
      // node (new).
      for (Iterator iterator = mergeObjects.entrySet().iterator(); iterator.hasNext();)
         {
         Map.Entry e = (Map.Entry) iterator.next();
         componentSet.merge((ComponentInSet) e.getKey(), (ComponentInSet) e.getValue());
      }

      return (ComponentSet) componentSet;
   }

   /*
   the rules for merging two objects:
   if old available and inc available than move the dependencies to inc and keep inc;
   if old available and inc not available only move the dependencies to old;
   if old not available than move the dependencies to inc and keep inc;
     */

   private void merge(ComponentInSet o, ComponentInSet n) {
      // Because the TreeMap already holds an equal key, put(n, n) keeps the old key object but
      // replaces the value, so lookups and values() then return n.
      boolean oAvailable = o.isAvailable();
      boolean nAvailable = n.isAvailable();

      if (oAvailable == true) {
         if (nAvailable == true) {
            n.addDependents(o.removeDependents());
            components.put(n, n);
         }
         else {
            // copy the dependencies, old wins
            o.addDependents(n.removeDependents());
         }
      }
      else {
         // move the dependencies, new wins
         n.addDependents(o.removeDependents());
         components.put(n, n);
      }
   }

   /**
    * Placeholders are exactly the prerequisites that were referenced but never loaded from an
    * artifact.
    */
   public Set getMissingPrerequisites() {
      Set dangling = new TreeSet(ComponentKey.comparator);
      for (Iterator iterator = iterator(); iterator.hasNext();) {
         ComponentInSetInfo component = (ComponentInSetInfo) iterator.next();
         if (component.isAvailable() == false) {
            dangling.add(component);
         }
      }
      return dangling;
   }

   /**
    * Unions the transitive dependents of each given component; a given component appears only if a
    * dependency cycle leads back to it.
    */
   public Set getDependents(Set components) {
      Set dependents = new TreeSet(ComponentKey.comparator);
      for (Iterator iterator = components.iterator(); iterator.hasNext();) {
         ComponentInSetInfo component = (ComponentInSetInfo) iterator.next();
         Set componentDependents = component.getAllDependents();
         dependents.addAll(componentDependents);
      }
      return dependents;
   }

   public void printOn(PrintStream out) {
      out.print(toString());
   }

   /**
    * Each component prints as "<type> name, avail= true" followed by one tab-indented line per
    * transitive prerequisite. The buffer is sized at about 80 characters per component.
    */
   public String toString() {
      Collection components = getComponents();
      if (components.isEmpty()) {
         return "<empty>";
      }

      StringBuffer buffer = new StringBuffer(components.size() * 80);
      for (Iterator iterator = components.iterator(); iterator.hasNext();) {
         ComponentInSetInfo component = (ComponentInSetInfo) iterator.next();

         buffer.append('<').append(component.getComponentType()).append('>');
         buffer.append(' ').append(component.getComponentName()).append(", ");
         buffer.append("avail= ").append(component.isAvailable()).append('\n');

         Set prerequisites = component.getAllPrerequisites();
         for (Iterator pit = prerequisites.iterator(); pit.hasNext();) {
            ComponentInSetInfo prerequisite = (ComponentInSetInfo) pit.next();

            buffer.append("\t - ");
            buffer.append('<').append(prerequisite.getComponentType()).append('>');
            buffer.append(' ').append(prerequisite.getComponentName()).append(", ");
            buffer.append("avail= ").append(prerequisite.isAvailable()).append('\n');
         }
      }

      return buffer.toString();
   }

   /**
    * Node type bound to the enclosing set; getComponentSet returns that set even after the node is
    * put into another set's map.
    */
   private class MyComponent extends ComponentInSet {
      MyComponent(String componentName, String componentType) {
         super(componentName, componentType);
      }

      public ComponentSet getComponentSet() {
         return ComponentSetImpl.this;
      }

      public Set getAllDependents() {
         Collector collector = new DependentsCollector();
         return collector.collect(this);
      }

      /**
       * Starts from the transitive dependents that are directly used, then adds this node itself
       * if it is directly used.
       */
      public Set getSelfAndDependentsInUse() {
         DependentsCollector collector = new DependentsInUseCollector();
         Set result = collector.collect(this);

         if (isDirectlyUsed()) {
            result.add(this);
         }

         return result;
      }

      /**
       * A null flag counts as unused; the flag is set only when the node was loaded from an
       * AccessibleComponentInfo.
       */
      protected boolean isDirectlyUsed() {
         Boolean isInUse = getIsInUse();
         return isInUse != null && isInUse.booleanValue();
      }

      public Set getAllPrerequisites() {
         Collector collector = new PrerequisitesCollector();
         return collector.collect(this);
      }

      /**
       * Drops placeholders from the transitive prerequisites.
       */
      public Set getAllAvailablePrerequisites() {
         Set all = getAllPrerequisites();

         Set result = new HashSet();
         for (Iterator iterator = all.iterator(); iterator.hasNext();) {
            ComponentInSetInfo component = (ComponentInSetInfo) iterator.next();
            if (component.isAvailable()) {
               result.add(component);
            }
         }
         return result;
      }

      /**
       * Looks only at direct prerequisites and matches the type string exactly.
       */
      public Set getDirectPrerequisitesOfType(String type) {
         Set directPrerequisites = getDirectPrerequisites();
         Set typePrerequisites = new HashSet();

         for (Iterator iterator = directPrerequisites.iterator(); iterator.hasNext();) {
            ComponentInSetInfo prerequisite = (ComponentInSetInfo) iterator.next();
            if (type.equals(prerequisite.getComponentType())) {
               typePrerequisites.add(prerequisite);
            }
         }
         return typePrerequisites;
      }

      private class DependentsCollector extends Collector {
         public Set getSubjects(ComponentInfo collected) {
            return collected.getDirectDependents();
         }
      }

      private class PrerequisitesCollector extends Collector {
         public Set getSubjects(ComponentInfo visited) {
            return visited.getDirectPrerequisites();
         }
      }

      /**
       * The traversal still passes through unused dependents, so a used node behind an unused one
       * is still collected.
       */
      private class DependentsInUseCollector extends DependentsCollector {
         protected boolean shouldCollect(ComponentInfo component) {
            MyComponent myComponent = (MyComponent) component;
            return myComponent.isDirectlyUsed();
         }
      }
   }

   /**
    * Results and the inherited visited set accumulate across calls, so each instance serves one
    * traversal.
    */
   private abstract class Collector extends Visitor {
      private Set collection = new HashSet();

      public Set collect(ComponentInfo start) {
         visit(start);
         return collection;
      }

      public void process(ComponentInfo visited) {
         if (shouldCollect(visited)) {
            collection.add(visited);
         }
      }

      /**
       * By default every node reached is collected; the start node is reached only through a
       * cycle.
       */
      protected boolean shouldCollect(ComponentInfo component) {
         return true;
      }
   }

   /**
    * Anything not excluded by these four checks counts as a user type, including a null name
    * unless the first check rejects it.
    */
   private boolean isUserType(String type) {
      if (CxObjectAttrType.isSupportedType(type))
         return false;

      if ("CwSimpleDataType".equals(type))
         return false;

      if (ReposBusObjSpecification.BASE_BUSINESS_OBJECT.equals(type))
         return false;

      if (type != null && type.startsWith("<None>"))
         return false;

      return true;
   }

}
