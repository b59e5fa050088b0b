import org.apache.activemq.broker.BrokerService;

/**
 * Stand-in for the messaging servers that the code talks to: the MQ queue manager, the SonicMQ
 * broker and the Rendezvous daemon. It runs the ActiveMQ broker that the com.ibm.mq, com.ibm.mq.jms,
 * progress.message.jclient and COM.TIBCO.Rendezvous stand-ins hand on to, so that separate programs
 * share its queues and subjects. Messages are kept in memory while the broker runs.
 *
 * Usage: MessageBroker [URL]   (default tcp://localhost:61616)
 */
public class MessageBroker
{
    public static void main(String[] args) throws Exception
    {
        String url = args.length > 0 ? args[0] : "tcp://localhost:61616";
        BrokerService broker = new BrokerService();
        broker.setBrokerName("localhost");
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.addConnector(url);
        broker.start();
        System.out.println("Message broker listening at " + url);
        broker.waitUntilStopped();
    }
}
