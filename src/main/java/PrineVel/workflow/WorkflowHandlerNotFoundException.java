package PrineVel.workflow;

import PrineVel.CxExceptionObject;

/**
 * This class serves to return the subclass exception for an invalid workflow handler request.
 */
public class WorkflowHandlerNotFoundException extends WorkflowException{

  private final static String copyright =
    "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * Thrown with the node key that had no registered handler.
   */
  public WorkflowHandlerNotFoundException(String msg) {
    super(msg);
  }

  public WorkflowHandlerNotFoundException(CxExceptionObject exobj){
      super(exobj);
  }
}
