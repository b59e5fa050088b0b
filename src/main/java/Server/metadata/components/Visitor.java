/*
 * Depth-first traversal over a component graph. visit marks a node, asks the subclass for its
 * subjects, and for each subject calls process and then recurses into it. The visited set stops
 * cycles, so the start node is processed only if a cycle leads back to it.
 */
package Server.metadata.components;

import PrineVel.metadata.model.ComponentInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class Visitor
{
   private static final String copyright = "(C) Copyright Example Software Ltd. 1997, 2003.";

   abstract public Set getSubjects(ComponentInfo visited);
   abstract public void process(ComponentInfo current);

   /**
    * Shared by every visit call on this instance, so reusing an instance skips nodes seen in
    * earlier traversals.
    */
   Set visited = new HashSet();

   public void visit(ComponentInfo current) {
      if (visited.contains(current) == true) {
            // protect from recursion in the diagram
         return;
      }

      visited.add(current);
      Set subjects = getSubjects(current);
      visit(subjects);
   }

   private void visit(Set subjects) {
      if (subjects == null) {
            // null has been returned - exclude it from recursion
         return;
      }

      for (Iterator i = subjects.iterator(); i.hasNext();) {
         ComponentInfo visited = (ComponentInfo) i.next();
         // process runs before the visited check, so a node reached along several paths is
         // processed once per path; callers that collect into sets absorb the repeats.
         process(visited);
         visit(visited);
      }
   }
}
