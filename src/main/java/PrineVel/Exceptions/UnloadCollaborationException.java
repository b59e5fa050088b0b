package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * <p><tt>UnloadCollaborationException</tt> is an exception thrown by the
 * Container if the Collaboration being unloaded is currently busy and did
 * not complete unloading in the configures wait time.</p>
 */
public class UnloadCollaborationException extends InterchangeExceptions {
   
   /**
    * This is raised when the container cannot finish unloading a busy collaboration within the
    * configured wait time.
    */
   static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";
   
   /**
    * Constructor used to create a new instance of 
    * <tt>UnloadCollaborationException</tt>.
    * @param exceptionObj - A CxExceptionObject object.
    */
   public UnloadCollaborationException(CxExceptionObject exceptionObj)
   {
      // The message comes from the exception object built by the caller.
      super (exceptionObj);
   }
}
