import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.IReposConnector;
import PrideTia.IReposSession;
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.ReturnStatusDescriptor;
import Server.Programs;

import com.ibm.mq.MQC;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Qmon watches the queues of a running server's two connectors, whose definitions deliver over
 * MQ, until they are drained: an event waits on each connector's queue to the server while the
 * connectors are stored but not loaded; once they are loaded, their controllers take the events
 * and Qmon reports each queue drained and ends.
 */
class QmonTest {

    @TempDir
    Path home;

    @Test
    void watchesTwoConnectorsQueuesUntilTheServerHasDrainedThem() throws Exception {
        Programs programs = new Programs(home);
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String broker = "tcp://localhost:" + port;
        // the server's MQ sessions find the broker through the MESSAGING settings
        Path cfg = home.resolve("InterchangeSystem.cfg");
        Files.writeString(cfg, Files.readString(cfg).replace("PORT = 61616", "PORT = " + port));

        Process names = programs.startNameServer();
        Process mq = null;
        Process server = null;
        Process qmon = null;
        try {
            mq = programs.start("MessageBroker", broker);
            server = programs.start("ServerWrapper", "-sICS");
            programs.waitFor("MessageBroker", "listening");
            programs.waitFor("ServerWrapper", "is ready");
            String events = Events.class.getName();
            assertEquals(0, programs.run(events, broker, Programs.REPO.resolve("examples/ECHO.xml").toString()), () -> programs.log(events));
            qmon = programs.startAs("Qmon", "-Dbroker.url=" + broker, "Qmon", "-sICS");
            programs.waitFor("Qmon", "Queue : AP/QMA/ICS\t Contains 1 business objects");
            programs.waitFor("Qmon", "Queue : AP/QMB/ICS\t Contains 1 business objects");
            assertEquals(0, programs.run(events, broker), () -> programs.log(events));
            assertTrue(qmon.waitFor(120, TimeUnit.SECONDS), () -> programs.log("Qmon"));
        } finally {
            if (qmon != null) qmon.destroyForcibly().waitFor();
            if (server != null) server.destroyForcibly().waitFor();
            if (mq != null) mq.destroyForcibly().waitFor();
            names.destroyForcibly();
        }
        String log = programs.log("Qmon");
        assertTrue(log.contains("Queue : AP/QMA/ICS\thas been drained") && log.contains("Queue : AP/QMB/ICS\thas been drained")
                   && log.contains("Queue : IC/ICS/QMA\thas been drained") && log.contains(" All Queues Have been drained "), log);
    }

    /**
     * A client on the broker BROKER: with the connector definition FILE, it stores the definition
     * QmonItem and the connectors QMA and QMB of that definition, delivering over MQ, and puts a
     * QmonItem event on each one's queue to the server; without, it loads the two connectors.
     */
    public static class Events {
        public static void main(String[] args) throws Exception {
            System.setProperty("broker.url", args[0]);
            CxCorbaConfig.setOrb(null, null);
            IEngine engine = (IEngine) CxCorbaConfig.cxBind("ICS", IEngineHelper.class);
            if (args.length == 1) {
                engine.Iload("QMA");
                engine.Iload("QMB");
                System.exit(0);
            }
            IReposSession session = engine.IgetRepositorySession("admin", "null");
            session.IsaveBusinessObjectSchema(Programs.definition("QmonItem", new String[0], "Create"), false);
            String xml = Files.readString(Path.of(args[1])).replace("<tns:value>IDL</tns:value>", "<tns:value>MQ</tns:value>");
            MQQueueManager qm = new MQQueueManager("QM");
            for (String name : new String[] {"QMA", "QMB"}) {
                IReposConnector connector = session.IcreateConnector(name);
                connector.IinitFromXML(xml.replace("ECHO", name), true);
                connector.Iversion("1.0.0");
                connector.IConfiguredStatus("ACTIVE");
                connector.Isave();
                // the event as the agent's MQ session sends it: header, return status, object
                MQMessage event = new MQMessage();
                event.writeInt(2);
                event.writeUTF("1.1.2");
                event.writeUTF("QmonItem");
                event.writeUTF("1.0.0");
                event.writeUTF(name + "1");
                event.writeUTF(new ReturnStatusDescriptor().toStringMessage().toString());
                event.write(String.join("\u0003", "BusinessObject", "QmonItem", "1.0.0", "false", "Create", "en_US", "2", "1", "CxIgnore", "")
                            .getBytes("UTF8"));
                MQQueue queue = qm.accessQueue("AP/" + name + "/ICS", MQC.MQOO_OUTPUT, null, null, null);
                queue.put(event, new MQPutMessageOptions());
                queue.close();
            }
            qm.disconnect();
            System.exit(0);
        }
    }
}
