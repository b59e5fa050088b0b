package PrineVel.workflow;

import PrineVel.CxExceptionObject;

/**
 * This class serves to return the subclass exception for an invalid workflow message destination.
 */
public class WorkflowManagerIncorrectDestinationException extends  WorkflowException{


	  private final static String copyright =
		"(C) Copyright Example Vendor 1997, 2003.";


	  /**
	   * The message is the destination node's text form.
	   */
	  public WorkflowManagerIncorrectDestinationException(String msg) {
		super(msg);
	  }

	  public WorkflowManagerIncorrectDestinationException(CxExceptionObject exobj){
		  super(exobj);
	  }


}
