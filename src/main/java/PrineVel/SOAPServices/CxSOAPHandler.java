package PrineVel.SOAPServices;

import org.w3c.dom.Node;

/**
 * This class is to define the contract between GenericSOAPServlet and the servlet's handler for its processing.
 * Any handler processing SOAPRequest should implement this interface class, and register with GenericSOAPServlet.
 * 
 **/
public interface CxSOAPHandler
{
  /**
   * Interface constant, inherited by every handler. A handler is matched to a request by its
   * module, operation and sub-operation. It returns nothing and reports its outcome only by
   * writing into the given result node.
   */
  public final static String copyright = "(C) Copyright Acme 1997, 2003.";

  /**
   * This method will be called by GenericSOAPServlet if it receives a SOAP request that matches the Handler.
   * @param req the SOAP request that needs to be handled
   * @param rslt the result object needs to be updated to the caller after the processing
   */
  public void handleSOAPRequest(Node req, Node rslt);

  /**
   * This method returns the module name for which the Handler is handling
   * @return the module name for which the Handler is handling
   */
  public String getModule();

  /**
   * This method returns the main operation name for which the Handler is handling
   * @return the main operation name for which the Handler is handling
   */
  public String getOperation();

  /**
   * This method returns the sub operation name for which the Handler is handling
   * @return the sub operation name for which the Handler is handling
   */
  public String getSubOperation();
}
