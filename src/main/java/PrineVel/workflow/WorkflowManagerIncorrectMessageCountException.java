package PrineVel.workflow;

import PrineVel.CxExceptionObject;

/**
 * This class serves to return the subclass exception for an invalid workflow queue state.
 */

public class WorkflowManagerIncorrectMessageCountException extends  WorkflowException{


	  private final static String copyright =
		"(C) Copyright Example Vendor 1997, 2003.";


	  /**
	   * The message reads "expected:actual", for example "10:9".
	   */
	  public WorkflowManagerIncorrectMessageCountException(String msg) {
		super(msg);
	  }

	  public WorkflowManagerIncorrectMessageCountException(CxExceptionObject exobj){
		  super(exobj);
	  }


}
