import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.mq.MQC;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The MQ tools against an embedded broker, through the MQ stand-in: TestMQ's round trip and
 * ICServer's count of the business objects still queued.
 */
class TestMQTest {
    static BrokerService broker;

    @BeforeAll
    static void startBroker() throws Exception {
        broker = new BrokerService();
        broker.setBrokerName("testmq");
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.start();
        // create=false makes a vm URL join the running broker rather than start a new one.
        System.setProperty("broker.url", "vm://testmq?create=false");
    }

    @AfterAll
    static void stopBroker() throws Exception {
        System.clearProperty("broker.url");
        broker.stop();
    }

    @Test
    void putsAndGetsOneMessage() throws Exception {
        // System.out is swapped only while TestMQ's constructor runs and is restored in finally
        // even if it throws, so the captured text is its output alone.
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            new TestMQ();
        } finally {
            System.setOut(stdout);
        }
        assertTrue(out.toString().contains("MQSeries ready for Acme Holdings' InterChange Server..."));
        // A depth of 0 afterwards shows that TestMQ took back the message it put.
        assertEquals(0, depth("SYSTEM.DEFAULT.LOCAL.QUEUE"));
    }

    @Test
    void countsQueuedBusinessObjectsWithoutTakingThem() throws Exception {
        // Two messages, of type 1 and 2, go to IC/S/SAP and one of type 1 to AP/SAP/S. IC/S/SAP
        // still holds its two after getAllMessages has read it.
        put("IC/S/SAP", 1);
        put("IC/S/SAP", 2);
        put("AP/SAP/S", 1);
        ICServer server = new ICServer("S", "null", "QM", null);
        assertEquals(3, server.getAllMessages("IC/S/SAP"));   // MORE_BUSINESS_OBJECTS
        assertEquals(1, server.getAllMessages("AP/SAP/S"));   // NO_MORE_BUSINESS_OBJECTS
        assertEquals(2, depth("IC/S/SAP"));
    }

    /** Puts a message with the header that CxMQMapping reads: type, format, name, version, id. */
    private static void put(String queue, int type) throws Exception {
        MQQueueManager qm = new MQQueueManager("QM");
        MQQueue q = qm.accessQueue(queue, MQC.MQOO_OUTPUT, null, null, null);
        MQMessage m = new MQMessage();
        m.writeInt(type);
        m.writeUTF("3.0.0");
        m.writeUTF("Customer");
        m.writeUTF("1.0.0");
        m.writeUTF("id");
        q.put(m, new MQPutMessageOptions());
        q.close();
        qm.disconnect();
    }

    private static int depth(String queue) throws Exception {
        MQQueueManager qm = new MQQueueManager("QM");
        // Opened for inquiry only, so reading the depth leaves the messages in place.
        MQQueue q = qm.accessQueue(queue, MQC.MQOO_INQUIRE, null, null, null);
        int depth = q.getCurrentDepth();
        q.close();
        qm.disconnect();
        return depth;
    }
}
