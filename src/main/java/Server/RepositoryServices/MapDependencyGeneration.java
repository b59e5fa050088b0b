/*
 * Builds an XML dependency report for a repository object by walking its dependencies depth first.
 * getDependency resets the per-call state, checks the arguments, writes the header and root
 * element, then calls recurseThroughDependency, which asks ReposDependency for each object's
 * direct children. Each visited object becomes one parent element listing its children, and each
 * child is then visited in turn. The shared buffer and visited set live in fields, so they carry
 * state only within a single getDependency call.
 */
package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.CxMsgFormat;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

/** 
 * This class implements the generation of dependency information. 
 * It determines all objects that are associated with a specified 
 * object and returns this information back to the client
 */

public class MapDependencyGeneration implements DependencyGeneration {
    
    private final static String     copyright = "(C) Copyright Example Vendor 1997, 2003.";
    /**
     * Output under construction for the current call; replaced with a fresh buffer holding the DTD
     * at the start of each getDependency.
     */
    private StringBuffer            buffer = null;
    /**
     * Keys of objects already written, formed as type followed by name, so an object reached by
     * more than one path or through a cycle is emitted once.
     */
    private HashSet                 nodeList = new HashSet();
    /**
     * Message key passed to the message generator when validation fails.
     */
    private final static int        KEY_ERROR = 2240;

    /**
     * Inline DTD at the top of every report; it requires the root to hold at least one parent,
     * which holds because the root object itself is always written as the first parent.
     */
    private static String xmlDtd = 
      "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n\n" + 
      "<!DOCTYPE dependencyanalysis [\n" + 
      "  <!ELEMENT dependencyanalysis (root)>\n" +
      "  <!ATTLIST dependencyanalysis version CDATA #REQUIRED>\n" +
      "  <!ELEMENT root (parent+)>\n" +
      "  <!ATTLIST root name CDATA #REQUIRED type CDATA #REQUIRED>\n" +
      "  <!ELEMENT parent (child*)>\n" +
      "  <!ATTLIST parent name CDATA #REQUIRED type CDATA #REQUIRED>\n" +
      "  <!ELEMENT child EMPTY>" +
      "  <!ATTLIST child name CDATA #REQUIRED type CDATA #REQUIRED>\n" + 
      "]>\n\n";

    // flags and limit are not used by this route 
    public String getDependency(String objType, String objName, long flags, long limit) throws RepositoryException
    {
        // Clearing first keeps objects visited in an earlier call on this instance from being
        // skipped now.
        nodeList.clear();
        
        // Throws before anything is written, so a null type or name yields an exception rather
        // than a partial document.
        validate(objType, objName);

        buffer = new StringBuffer(xmlDtd);
        buffer.append("<dependencyanalysis version=\"1.0.0\">\n"); 
        buffer.append("<root name=\"").append(objName).append("\" type=\"").append(objType).append("\">\n"); 
        
        recurseThroughDependency(objType, objName);

        buffer.append("</root>\n"); 
        buffer.append("</dependencyanalysis>\n"); 
        return(buffer.toString()); 
    }  

    /**
     * Passes both arguments, including the null one, as message parameters.
     */
    private void validate(String objType, String objName) throws RepositoryException
    {
        if (objType == null || objName == null)
        {
            Vector err = new Vector(2);
            err.addElement(objType);
            err.addElement(objName);
            
            throw new RepositoryException(CxContext.msgs.generateMsg(KEY_ERROR, CxMsgFormat.XRD_ERROR, err));
        }
    }
    
    private void recurseThroughDependency(String objType, String objName) throws RepositoryException
    {
         
        // For type "Map" and name "A" the key is "MapA".
        String parentName = objType + objName;

        if (!nodeList.contains(parentName)) {
            nodeList.add(parentName); 

            ReposDependency rd = new ReposDependency(objType, objName);

            Enumeration enum1 = rd.retrieve();
            Object     child = null;

            // With no children the parent is written as an empty element, and the recursion stops
            // here.
            if (!enum1.hasMoreElements())
            {
                buffer.append("<parent name=\"").append(objName).append("\" type=\"").append(objType).append("\"></parent>\n"); 
            }
            else
            {
                Vector childVec = new Vector();

                buffer.append("<parent name=\"").append(objName).append("\" type=\"").append(objType).append("\">\n"); 
                
                // Every child is written inside the parent element before any child is visited, so
                // parent elements come out as flat siblings under root, not nested.
                while(enum1.hasMoreElements())
                {
                   ReposDependency nextChild = (ReposDependency) enum1.nextElement();
                   childVec.addElement(nextChild);

                   buffer.append("<child name=\"").append(nextChild.getChildName()).append("\" type=\"").append(nextChild.getChildType()).append("\"></child>\n"); 
                }

                buffer.append("</parent>\n"); 

                // Children are recursed only after the parent element is closed, using the saved
                // vector because the enumeration has already been consumed.
                int size = childVec.size();
                for (int i = 0; i < size; i++)
                {
                    ReposDependency nextChild = (ReposDependency) childVec.elementAt(i);

                    recurseThroughDependency(nextChild.getChildType(), nextChild.getChildName());
                }

            }
        }
    }
}
