/*
 * Finds which submaps a native map calls and stores that list as the map's dependencies.
 * processModel takes every DLM method of the map, starts at each method's initial model node and
 * follows outgoing links depth first. At each node the parser supplies any submap names, which are
 * gathered into one set. If the set is non-empty it is stored through ReposMapDependency, inside
 * the caller's session when one is given.
 */
package Server.RepositoryServices;

import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;

import Model.ModelLink;
import Model.ModelNode;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

public class MapDependencyTraversal {
    
  
  private final static String     copyright = "(C) Copyright Example Vendor 1997, 2003.";
  
  /**
   * Name of the map being processed, used as the owner of the stored dependencies.
   */
  private String        mapName;
  private ReposNativeMapDefinition nativeMap;
  /**
   * Nodes already traversed during the current run; reset by each processModel call.
   */
  private HashMap       nodeList;
  /**
   * Union of submap names found across all methods of the map.
   */
  private HashSet       submapNames;
  private DependencyAnalysisParser  parser;

  public MapDependencyTraversal(ReposNativeMapDefinition nativeMapDefinition) {
    this.nativeMap = nativeMapDefinition;
  }
  
  /**
   * Stores the dependencies within the given session.
   */
  public void process(MapDAParser parser, PersistentSession parentSession) throws DependencyAnalysisException {
    processModel(parser, parentSession);
    return;
  }
  
  /**
   * Stores the dependencies without a caller session.
   */
  public void process(MapDAParser parser) throws DependencyAnalysisException {
    processModel(parser, null);
    return;
  }

  private void processModel(MapDAParser parser, PersistentSession parentSession) throws DependencyAnalysisException {
    this.parser = parser;
    ArrayList arrayList = null;
    
    nodeList = new HashMap();
    submapNames = new HashSet();
    arrayList = new ArrayList();
    
    try {
        ReposDLM reposDLM = this.nativeMap.getDLM();
        mapName = nativeMap.getEntityName();
        
        // copy the methods into a list before looking each one up
        
        Enumeration e = reposDLM.getAllDLMMethods();
        while (e.hasMoreElements()) {
            arrayList.add((ReposDLMMethod)e.nextElement());
        }
            
        for (int i = 0; i < arrayList.size(); i++) {
            String dlmMethodName = ((ReposDLMMethod)arrayList.get(i)).getEntityName();
            // Fetches the method again by name from the DLM to reach its model implementation.
            ReposDLMMethod reposDLMMethod = reposDLM.getDLMMethod(dlmMethodName);
            ModelNode initialNode = reposDLMMethod.getModelDLMMethod().getImplementation().getInitialNode();
            // Methods without an initial node add no dependencies.
            if( initialNode != null )
                traverseNode(initialNode);
        }
        // Nothing is stored when no submap is referenced.
        if(submapNames.size() > 0){
            ReposMapDependency mapDep = new ReposMapDependency();
            if (parentSession == null) // if passed null
                mapDep.storeDependencies(mapName,submapNames);
            else
                mapDep.storeDependencies(mapName,submapNames,parentSession);
        }
         
    } catch (RepositoryException e) {
      // Repository failures are rethrown as DependencyAnalysisException carrying the same
      // exception object.
      throw new DependencyAnalysisException(e.getExceptionObject());
    }
    return;
  }

  private void traverseNode(ModelNode node) throws DependencyAnalysisException {
    
    // First, is this node done already?
    boolean skip = false;
    // put returns the earlier value, which is this same node when it was already traversed, so
    // cycles and shared targets are visited once.
    Object obj = nodeList.put(node, node);
    if (obj == node) {
        skip = true;
    }
    
    if (skip) {
        return;
    }
     
    // Now collect the submap names referenced by this node
    HashSet set = parser.parseForDependencies(node);
    // The parser returns null, never an empty set, when a node names no submaps.
    if (set != null)
        submapNames.addAll(set);

    // Then, check each outgoing node
    Vector v = node.getOutgoingSet();
    if (v.size() < 1) {
        return;
    } else {             
        ModelLink link;
        for (int i=0; i < v.size(); i++) {
            link = (ModelLink) v.elementAt(i);
            ModelNode n = link.getTarget();
            traverseNode(n);
        }
    }
    
    return;
  }
}
