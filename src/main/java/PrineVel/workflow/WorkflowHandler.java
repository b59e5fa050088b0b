/*
 * Contract for handlers of workflow tasks. The factory looks up a registered prototype by node key
 * and calls getInstance with the task to get the handler to use.
 */
package PrineVel.workflow;

import PrineVel.Exceptions.InterchangeExceptions;

/**
 *
 * Workflow handler interface.
 */

public interface WorkflowHandler {
  public static final String copyright =
    "(C) Copyright Example Vendor 1997, 2003.";

  public WorkflowHandler getInstance(WorkflowTask task);
  public void release();
  public String getNodeKey();
  public void process(WorkflowTask task)
    throws InterchangeExceptions;
  public void onError(WorkflowTask task, Exception e);
}
