package PrineVel.Messaging.jms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

/**
 * The JMS transport's broker name, jms.MessageBrokerName, is read as queue manager, channel,
 * host and port, separated by colons; the parts left out keep their defaults.
 */
class JMSTransportUtilTest {

    @Test
    void brokerNameWithoutPortKeepsTheDefaultPort() throws Exception {
        new JMSTransportUtil(new HashMap());
        // Four slots, filled in order: queue manager, channel, host and port.
        Object[] parts = new Object[4];
        JMSTransportUtil.parseConnectionStr("QM:CHANNEL2:mqhost", parts);
        assertEquals("QM", parts[0]);
        assertEquals("CHANNEL2", parts[1]);
        assertEquals("mqhost", parts[2]);
        // Only three parts are given, so the port keeps its default, 1414, stored as an Integer.
        assertEquals(1414, parts[3]);
    }
}
