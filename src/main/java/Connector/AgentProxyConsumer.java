package Connector;

import PrineVel.BusinessObject;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.ReturnStatusDescriptor;

/**
 * Receives what an agent proxy gets back from a connector agent: a returned
 * business object, a request to retry, or an acknowledgement.
 *
 * @see BusObjManager
 */
public interface AgentProxyConsumer {

  /** Internal Use Only **/
  public static final String copyright =
  "(C) Copyright Sample Vendor 1997, 2003.";

  /**
   * Each method takes one kind of reply from the agent proxy; the int results go back to the proxy
   * that called.
   */
  public int deliverBusObj(BusObjMsgObject busObjMsgObj);

  /**
   * A failed resend is not handled here; its TransportException goes back to the caller.
   */
  public void retryRequest(BusinessObject busobj, String verb, int timeout)
    throws TransportException;

  public int deliverAcknowledge(String status, String cookie, ReturnStatusDescriptor rtnObj);
}
