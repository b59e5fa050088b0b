/*
 * Creates the broker client library's queue connection factory for the given broker URL, keeping
 * that vendor-specific class in one place.
 */
package PrineVel.Messaging.jms;

import javax.jms.QueueConnectionFactory;

public class SonicMQFactory {
            private static final String copyright = "(C) Copyright Example Vendor 1997, " +
                                                            		"2003.";

   public static QueueConnectionFactory getQueueConnectionFactory(String brokerURL) throws Exception {
      return new progress.message.jclient.QueueConnectionFactory(brokerURL);
   }

}
