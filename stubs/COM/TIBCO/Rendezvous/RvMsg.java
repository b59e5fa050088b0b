/*
 * Travels as a JMS map message rather than in the Rendezvous wire format, so only values a map
 * message accepts can be sent.
 */
package COM.TIBCO.Rendezvous;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Session;

/**
 * Stand-in for a Rendezvous message (COM.TIBCO.Rendezvous.RvMsg): named fields of strings and
 * numbers. It travels as a JMS map message.
 */
public class RvMsg
{
    private final Map fields = new LinkedHashMap();

    public boolean append(String name, Object value)
    {
        if (name == null || value == null) {
            return false;
        }
        fields.put(name, value);
        return true;
    }

    public Object get(String name)
    {
        return fields.get(name);
    }

    MapMessage toMapMessage(Session session) throws JMSException
    {
        MapMessage m = session.createMapMessage();
        for (Iterator i = fields.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            m.setObject((String) e.getKey(), e.getValue());
        }
        return m;
    }

    static RvMsg fromMapMessage(MapMessage m) throws JMSException
    {
        RvMsg msg = new RvMsg();
        for (java.util.Enumeration e = m.getMapNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            msg.fields.put(name, m.getObject(name));
        }
        return msg;
    }
}
