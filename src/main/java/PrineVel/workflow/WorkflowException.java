package PrineVel.workflow;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * This class provides the base level workflow exception for (checked) exceptions that do not extend
 * RuntimeException. In case a workflow handler needs to throw an exception, it is recommended that
 * it be a subclass of WorkflowException.
 */
public class WorkflowException extends InterchangeExceptions {

  private final static String copyright =
    "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * Checked exception base; the subclasses in this package each pass their message through here.
   */
  public WorkflowException(String msg) {
    super(msg);
  }

  public WorkflowException(CxExceptionObject exobj) {
    super(exobj);
  }
}
