/*
 * Declares how a collaboration sends command strings to a target object, receives their results
 * (optionally waiting), runs a command in one call, and consumes a delivery item synchronously
 * with a status descriptor.
 */
package Connector;

import PrineVel.DeliveryItem;
import PrineVel.ReturnStatusDescriptor;

public interface TestCollabInterface {

  /** Internal Use Only **/
  public static final String copyright =
  "(C) Copyright Sample Vendor 1997, 2003.";

  public void sendCommand(Object target, String CommandString);

  public String recvCommandResult(Object target, boolean waitForResult)
    throws Exception;

  public String executeCommand(Object target, String CommandString)
    throws Exception;

  public void consumeSync(DeliveryItem item, ReturnStatusDescriptor status);
}
