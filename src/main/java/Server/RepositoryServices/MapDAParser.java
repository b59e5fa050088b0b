package Server.RepositoryServices;

import Model.Action;
import Model.CodeDependencyAnalyser;
import Model.ModelNode;
import Model.SubMap;

import java.util.HashSet;

/** 
 * This class implements the DependencyAnalysisParser interface
 * and contains the implementation for parsing SubMaps
 */

public class MapDAParser implements DependencyAnalysisParser {
    
  private final static String     copyright = "(C) Copyright Example Vendor 1997, 2003.";
  private final static int UNEXPECTED_ERROR = 2246;
  private final static int PARSING_ERROR    = 2247;
  
  /**
   * This method takes a ModelNode and returns a set of SubMap names that it refers to.
   * For a user-modified Action this is done by parsing the code and
   * looking for "runMap" method calls.  If there are one or more "runMap" method calls,
   * the args for the calls are returned in a HashSet. For a SubMap node its SubMap
   * name is returned. If no names are found, null is returned.
   *
   * @param  node the ModelNode to search for SubMaps
   * @return HashSet the list of SubMaps names for the ModelNode
   * @exception DependencyAnalysisException
   */   
  public HashSet parseForDependencies(ModelNode node) throws DependencyAnalysisException
  {
      HashSet submapSet = null;
      // Only actions with user-modified code are parsed; a generated action contributes no submap
      // names.
      if (node.isUserModified() && (node instanceof Action))
      {
          submapSet = parseTheCode(node, submapSet);
      }
      else if (node instanceof SubMap)
      {
          String subMapName = ((SubMap)node).getSubMapName();
          submapSet = new HashSet();
          submapSet.add(subMapName);
      }
      
      // An empty set becomes null so callers need only check for null.
      if ( submapSet != null && submapSet.size() == 0)
          return null;

      return submapSet;    
  }

  private HashSet parseTheCode(ModelNode node, HashSet submapSet) 
  {
      String code = node.getCodeFragment();
      CodeDependencyAnalyser analyser = new CodeDependencyAnalyser(code, "DtpMapService", "runMap");
      String submapName = analyser.findNextInvokedArg();
      // The analyser signals the end with an empty string, so a runMap call whose argument is
      // empty also stops the scan.
      while (submapName.length() != 0)
      {
          // It is possible that there can be multiple SubMap calls
          // in an Action
          
          if (submapSet == null)
              submapSet = new HashSet();

          submapSet.add(submapName);
          submapName = analyser.findNextInvokedArg();
      }
      return submapSet;
  }
}
