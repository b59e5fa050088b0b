/*
 * Immutable record of an undo action code with optional parameters.
 */
package Collaboration;

import PrineVel.CxVector;

public class UnDoStateTransition
{
	private static final String copyright =
	        "(C) Copyright Acme Software 1997, 2003.";

   private int action;

   private CxVector params;

   /**
    * Leaves params null, so callers of getParams must handle null.
    */
   public UnDoStateTransition( int action )
   {
      this( action, (CxVector)null );
   }
   public UnDoStateTransition( int action, CxVector params )
   {
      this.action = action;
      this.params = params;
   }

   public final int getAction()
   {
      return action;
   }

   public CxVector getParams()
   {
      return params;
   }
}
