/*
 * Adds to the proxy session contract a single call that delivers one business object under a
 * session type.
 */
package PrineVel.Messaging;

import PrineVel.BusinessObject;
import PrineVel.Exceptions.TransportException;

public interface DeliveryProxy extends ProxySession{
    String copyright = 
        "(C) Copyright Sample Software Ltd 1997, 2003.";

   static final int REGULAR = 0;
   static final int GED = 1;
    
   public
   int deliverBusObj( BusinessObject busobj, int sessType) 
         throws TransportException;
   
}
