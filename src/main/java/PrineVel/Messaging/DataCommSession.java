package PrineVel.Messaging;

import PrineVel.Exceptions.MsgDrvException;
import PrineVel.WIPServices.WIPObject;

/**
 * <p>
 * This interface defines the APIs every Message Driver should implement. 
 * Message Drivers implement the basic infrastructure for messaging providers.
 * It handles sending a message to a messaging infrastructure and also receiving 
 * a message from them.
 * </p>
 */
public interface DataCommSession {
    String copyright = 
        "(C) Copyright Sample Software Ltd 1997, 2003.";

    public void createSession(String sessName, boolean isJTA, int queueType) 
                              throws MsgDrvException ;
    
    public void createSession(String sessionName) throws MsgDrvException;
   
   /**
    * <p>
    * When a business object event needs to be published by a Producer Agent this 
    * method is used to specify the destination (topic) to which the event needs 
    * to be sent. 
    * </p>
   */
   public void publish (String topic)
               throws MsgDrvException;
   
   /**
    * <p>
    * Subscribes to the specified destination (topic); received events are
    * passed to the given callback.
    * </p>
    */
   public void subscribe(String topic, ReceiverCallback cb)
                  throws MsgDrvException;
   
   /**
    * <p>
    * This method is used to send a MsgObject message over the specified connection.
    * </p>
   */
   public void send(BusObjMsgObject msg)
               throws MsgDrvException;
   
      public void send(UntypedMsgObject msg)
               throws MsgDrvException;
   
   /**
	 * <p>
    * This method can be used by the Platform to identify the type of message driver
    * used and use the getXXX() methods only if it supports peeking.
    * </p>
	 */
   public boolean supportsPeek();
		
   /**
    * <p>
    * This method can be used by the Platform to determine if the transport supports
    * Persistent delivery of messages with the ability of surviving system crash and
    * hence supports logging to make it recoverable.
    * </p>
	 */
   public boolean isPersistent();
   
   /**
    * Removes the message for this WIP object from the driver once it has been handled.
    */
   public void dequeueMsg(WIPObject wipObj)
                   throws MsgDrvException;
   
   /**
    * Reads back the message that matches the given WIP context, used during recovery.
    */
   public WIPObject readThisWIPObject(WIPObject context) throws MsgDrvException;
   
   public void recoverEvents() throws MsgDrvException;
   
   public Thread getListenerThread();
   
   public void suspendMessaging();
   public void resumeMessaging();
	public boolean getInitStatus();
	public void stopMessaging();
}
