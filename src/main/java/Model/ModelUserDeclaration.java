package Model;

import java.util.Vector;

public class ModelUserDeclaration
extends ModelNode
/**
 *  represents a list of user declarations
 */
{
   private static final String copyright = 
"(C) Copyright IBM Corporation 1997, 2003.";

   private Vector declarations = new Vector();  // Describes the user declaration

   /**
    *  Constructor
    */
   public ModelUserDeclaration(ModelProcess parent)
   {
      super(parent);
   }

   /**
    *  Accessor
    */
   public Vector getUserDeclarations()
   {
      // Returns the live list, so callers' changes show up in this node.
      return declarations;
   }

   /**
    *  Mutator
    */
   public void addDeclaration(String code)
   {
      // Duplicates are kept in insertion order.
      declarations.add(code);
      return;
   }
}

// ModelUserDeclaration - end of file
