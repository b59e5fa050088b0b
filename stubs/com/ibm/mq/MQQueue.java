package com.ibm.mq;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.jms.BytesMessage;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.command.ActiveMQDestination;

/**
 * Stand-in for an open MQ queue (com.ibm.mq.MQQueue), handed on to a queue of the ActiveMQ
 * broker: put sends, get receives or browses, and the depth counts the messages really on the
 * queue. Opening a model queue with a dynamic name opens the queue of that name; the broker makes
 * a queue when it is first used. The descriptor's ids travel as message properties, so gets can
 * match on them.
 */
public class MQQueue implements MQC
{
    private static final String MSG_ID = "MQMessageId";
    private static final String CORREL_ID = "MQCorrelId";
    /** The broker sets no depth limit; this is the highest maximum depth an MQ queue can have. */
    private static final int MAXIMUM_DEPTH = 999999999;

    public int closeOptions = MQCO_NONE;

    private final MQQueueManager qMgr;
    public final String name;
    private final int openOptions;
    private Session session;
    private Queue queue;
    // JMS ids of the messages that lie before the browse cursor
    private final Set browsed = new HashSet();

    public MQQueue(MQQueueManager qMgr, String queueName, int openOptions, String queueManagerName,
                   String dynamicQueueName, String alternateUserId) throws MQException
    {
        this.qMgr = qMgr;
        // A non-empty dynamic name is used as given, whatever queue is named; real MQ uses it only
        // when queueName is a model queue, and it replaces a trailing asterisk with a generated
        // suffix.
        this.name = (dynamicQueueName != null && dynamicQueueName.length() > 0)
            ? dynamicQueueName : queueName;
        this.openOptions = openOptions;
        if (name == null || name.trim().length() == 0) {
            throw new MQException(MQCC_FAILED, MQRC_UNKNOWN_OBJECT_NAME, this);
        }
        if (qMgr.connection == null) {
            throw new MQException(MQCC_FAILED, MQRC_CONNECTION_BROKEN, this);
        }
        try {
            session = qMgr.connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            // A name with no queue behind it opens without error here, where real MQ fails with
            // MQRC_UNKNOWN_OBJECT_NAME.
            queue = session.createQueue(name);
        } catch (JMSException e) {
            throw new MQException(MQCC_FAILED, MQRC_CONNECTION_BROKEN, this);
        }
    }

    public synchronized void put(MQMessage msg, MQPutMessageOptions pmo) throws MQException
    {
        // pmo is never read in this stub, unlike real MQ, which acts on its options.
        check(MQOO_OUTPUT, MQRC_NOT_OPEN_FOR_OUTPUT);
        if (isNone(msg.messageId)) {
            msg.messageId = newMessageId();
        }
        try {
            BytesMessage m = session.createBytesMessage();
            m.writeBytes(msg.getData());
            m.setStringProperty(MSG_ID, hex(msg.messageId));
            m.setStringProperty(CORREL_ID, hex(msg.correlationId));
            MessageProducer producer = session.createProducer(queue);
            try {
                // Priority and expiry are always the JMS defaults here, where real MQ takes them
                // from the descriptor.
                producer.send(m, msg.persistence == MQPER_PERSISTENT
                              ? DeliveryMode.PERSISTENT : DeliveryMode.NON_PERSISTENT,
                              Message.DEFAULT_PRIORITY, Message.DEFAULT_TIME_TO_LIVE);
            } finally {
                producer.close();
            }
        } catch (JMSException e) {
            throw new MQException(MQCC_FAILED, MQRC_CONNECTION_BROKEN, this);
        }
    }

    public void get(MQMessage msg, MQGetMessageOptions gmo) throws MQException
    {
        get(msg, gmo, Integer.MAX_VALUE);
    }

    /**
     * Gets (or browses) the next message that matches the ids of msg under gmo's match options.
     * A message longer than maxMsgSize is cut to that size when truncation is accepted, with
     * reason MQRC_TRUNCATED_MSG_ACCEPTED; otherwise it fails with MQRC_TRUNCATED_MSG_FAILED.
     */
    public synchronized void get(MQMessage msg, MQGetMessageOptions gmo, int maxMsgSize)
        throws MQException
    {
        boolean browseFirst = (gmo.options & MQGMO_BROWSE_FIRST) != 0;
        boolean browse = browseFirst || (gmo.options & MQGMO_BROWSE_NEXT) != 0;
        if (browse) {
            check(MQOO_BROWSE, MQRC_NOT_OPEN_FOR_BROWSE);
        } else {
            check(MQOO_INPUT_AS_Q_DEF | MQOO_INPUT_SHARED | MQOO_INPUT_EXCLUSIVE,
                  MQRC_NOT_OPEN_FOR_INPUT);
        }
        String msgId = (gmo.matchOptions & MQMO_MATCH_MSG_ID) != 0 && !isNone(msg.messageId)
            ? hex(msg.messageId) : null;
        String correlId = (gmo.matchOptions & MQMO_MATCH_CORREL_ID) != 0
            && !isNone(msg.correlationId) ? hex(msg.correlationId) : null;
        long wait = (gmo.options & MQGMO_WAIT) != 0 ? gmo.waitInterval : 0;

        byte[] body;
        Message m;
        try {
            m = browse ? browse(browseFirst, msgId, correlId, wait)
                       : receive(selector(msgId, correlId), wait);
            if (m == null) {
                throw new MQException(MQCC_FAILED, MQRC_NO_MSG_AVAILABLE, this);
            }
            BytesMessage bm = (BytesMessage) m;
            bm.reset();
            body = new byte[(int) bm.getBodyLength()];
            bm.readBytes(body);
            msg.messageId = unhex(m.getStringProperty(MSG_ID));
            msg.correlationId = unhex(m.getStringProperty(CORREL_ID));
            msg.persistence = m.getJMSDeliveryMode() == DeliveryMode.PERSISTENT
                ? MQPER_PERSISTENT : MQPER_NOT_PERSISTENT;
        } catch (JMSException e) {
            throw new MQException(MQCC_FAILED, MQRC_CONNECTION_BROKEN, this);
        }
        // The message has already been received before its length is checked, so without
        // MQGMO_ACCEPT_TRUNCATED_MSG it is off the queue and msg holds the cut data; real MQ
        // leaves such a message on the queue.
        if (body.length > maxMsgSize) {
            byte[] cut = new byte[maxMsgSize];
            System.arraycopy(body, 0, cut, 0, maxMsgSize);
            msg.setData(cut);
            if ((gmo.options & MQGMO_ACCEPT_TRUNCATED_MSG) != 0) {
                throw new MQException(MQCC_WARNING, MQRC_TRUNCATED_MSG_ACCEPTED, this);
            }
            throw new MQException(MQCC_WARNING, MQRC_TRUNCATED_MSG_FAILED, this);
        }
        msg.setData(body);
    }

    public synchronized int getCurrentDepth() throws MQException
    {
        check(MQOO_INQUIRE, MQRC_NOT_OPEN_FOR_INQUIRE);
        try {
            QueueBrowser browser = session.createBrowser(queue);
            int depth = 0;
            for (Enumeration e = browser.getEnumeration(); e.hasMoreElements(); e.nextElement()) {
                depth++;
            }
            browser.close();
            return depth;
        } catch (JMSException e) {
            throw new MQException(MQCC_FAILED, MQRC_CONNECTION_BROKEN, this);
        }
    }

    public int getMaximumDepth() throws MQException
    {
        check(MQOO_INQUIRE, MQRC_NOT_OPEN_FOR_INQUIRE);
        return MAXIMUM_DEPTH;
    }

    /** Closes the queue; with MQCO_DELETE_PURGE the queue and its messages are removed. */
    public synchronized void close() throws MQException
    {
        if (session == null) {
            return;
        }
        try {
            session.close();
            // Any queue is destroyed here, where real MQ allows MQCO_DELETE_PURGE only for
            // permanent dynamic queues.
            if ((closeOptions & MQCO_DELETE_PURGE) != 0) {
                ((ActiveMQConnection) qMgr.connection).destroyDestination(
                    (ActiveMQDestination) queue);
            }
        } catch (JMSException e) {
            throw new MQException(MQCC_FAILED, MQRC_CONNECTION_BROKEN, this);
        } finally {
            session = null;
        }
    }

    private void check(int needed, int reason) throws MQException
    {
        if (session == null) {
            // Every call after close gets MQRC_CONNECTION_BROKEN in this stub; real MQ reports a
            // closed handle as MQRC_HOBJ_ERROR.
            throw new MQException(MQCC_FAILED, MQRC_CONNECTION_BROKEN, this);
        }
        if ((openOptions & needed) == 0) {
            throw new MQException(MQCC_FAILED, reason, this);
        }
    }

    private Message receive(String selector, long wait) throws JMSException
    {
        MessageConsumer consumer = session.createConsumer(queue, selector);
        try {
            if (wait < 0) {
                return consumer.receive();
            }
            return wait == 0 ? consumer.receiveNoWait() : consumer.receive(wait);
        } finally {
            consumer.close();
        }
    }

    /**
     * Returns the first matching message after the browse cursor and moves the cursor to it;
     * BROWSE_FIRST starts again from the head of the queue. While none is there it looks again
     * until the wait runs out.
     */
    private Message browse(boolean first, String msgId, String correlId, long wait)
        throws JMSException
    {
        if (first) {
            browsed.clear();
        }
        long end = System.currentTimeMillis() + wait;
        while (true) {
            QueueBrowser browser = session.createBrowser(queue);
            List passed = new ArrayList();
            Set present = new HashSet();
            Message found = null;
            for (Enumeration e = browser.getEnumeration(); e.hasMoreElements();) {
                Message m = (Message) e.nextElement();
                String id = m.getJMSMessageID();
                present.add(id);
                if (browsed.contains(id)) {
                    continue;
                }
                if ((msgId == null || msgId.equals(m.getStringProperty(MSG_ID)))
                    && (correlId == null || correlId.equals(m.getStringProperty(CORREL_ID)))) {
                    found = m;
                    break;
                }
                passed.add(id);
            }
            browser.close();
            if (found != null) {
                browsed.addAll(passed);
                browsed.add(found.getJMSMessageID());
                return found;
            }
            // messages got by now are no longer on the queue
            browsed.retainAll(present);
            long left = end - System.currentTimeMillis();
            if (wait == 0 || (wait > 0 && left <= 0)) {
                return null;
            }
            try {
                Thread.sleep(wait < 0 ? 100 : Math.min(100, left));
            } catch (InterruptedException e) {
                return null;
            }
        }
    }

    private static String selector(String msgId, String correlId)
    {
        String s = null;
        if (msgId != null) {
            s = MSG_ID + " = '" + msgId + "'";
        }
        if (correlId != null) {
            s = (s == null ? "" : s + " AND ") + CORREL_ID + " = '" + correlId + "'";
        }
        return s;
    }

    private static boolean isNone(byte[] id)
    {
        if (id == null) {
            return true;
        }
        for (int i = 0; i < id.length; i++) {
            if (id[i] != 0) {
                return false;
            }
        }
        return true;
    }

    private static long idCounter = System.nanoTime();

    /** A new id: the time, a counter and a random part, unique across programs in practice. */
    private static synchronized byte[] newMessageId()
    {
        byte[] id = new byte[24];
        long t = System.currentTimeMillis();
        long c = ++idCounter;
        long r = (long) (Math.random() * Long.MAX_VALUE);
        for (int i = 0; i < 8; i++) {
            id[i] = (byte) (t >>> (56 - 8 * i));
            id[8 + i] = (byte) (c >>> (56 - 8 * i));
            id[16 + i] = (byte) (r >>> (56 - 8 * i));
        }
        return id;
    }

    private static String hex(byte[] b)
    {
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(Character.forDigit((b[i] >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b[i] & 0xf, 16));
        }
        return sb.toString();
    }

    private static byte[] unhex(String s)
    {
        if (s == null) {
            return new byte[24];
        }
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
