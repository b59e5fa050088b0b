/*
 * Pools QueueSessions on one connection so callers can reuse them instead of opening one per
 * message. getSession hands out an idle session or creates a new one, returnSession keeps up to
 * poolSize idle sessions and closes the surplus, and cleanPool closes every idle one.
 */
package PrineVel.Messaging.jms;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;

public class SessionPool {
         private static final String copyright = "(C) Copyright Example Vendor 1997, " +
                                                            		"2003.";
      private List qSessionPool;
      private QueueConnection qc;
      private boolean isTransacted;
      private int mode;
      private int poolSize;

      public SessionPool(QueueConnection qc, int poolSize) {
         this.qc = qc;
         this.isTransacted = false;
         // Non-transacted with client acknowledgement by default, so consumers on these sessions
         // must acknowledge messages themselves.
         this.mode = Session.CLIENT_ACKNOWLEDGE;
         this.poolSize = poolSize;
         qSessionPool = new LinkedList();
      }

      public SessionPool(QueueConnection qc, boolean isTransacted, int mode, int poolSize) {
         this.qc = qc;
         this.isTransacted = isTransacted;
         this.mode = mode;
         this.poolSize = poolSize;
         qSessionPool = new LinkedList();
      }

      public QueueSession getSession() throws JMSException {
         synchronized (qSessionPool) {
            if (!qSessionPool.isEmpty()) {
               return (QueueSession) qSessionPool.remove(0);
            }
         }
         // Created outside the lock, so poolSize limits only idle sessions, not the number handed
         // out at once.
         return qc.createQueueSession(isTransacted, mode);
      }

      public void returnSession(QueueSession session) throws JMSException {
         if (session != null) {
            synchronized (qSessionPool) {
               // With poolSize 0, every returned session is closed.
               if (qSessionPool.size() < poolSize) {
                  qSessionPool.add(session);
                  return;
               }
            }
            ((Session) session).close();
            session = null;
         }
      }


      public void cleanPool() throws JMSException {
         // If a close throws, clear is not reached and the remaining sessions stay in the list.
         Iterator iterator = qSessionPool.iterator();
         while (iterator.hasNext()) {
            ((Session) (iterator.next())).close();
         }
         qSessionPool.clear();
      }
}
