package PrineVel.Messaging;

import PrineVel.CxVersion;

/**
 * <p>
 * CxMsgHeader is a message header for Message Drivers: the type of the
 * message, the name, version and ID of the agent that sent it.
 * </p>
 */
public class CxMsgHeader {
    private static final String copyright = 
        "(C) Copyright Sample Software Ltd 1997, 2003.";
   
   // first-level constants: type of messages
   /**
	 * regular message
	 */
   public static final int MESSAGE_UNTYPED_MESSAGE = 1;
   /**
	 * business object
	 */
   public static final int MESSAGE_TYPED_BUSOBJ = 2;
   /**
	 * transactional business object
	 */
   public static final int MESSAGE_TYPED_TRANBUSOBJ = 3;
   
   /**
    * type of message  
    */
   public int type;
   /**
    *Name of agent that sent the message
    */
   public String name;
   /**
    * version number of delivering agent
    */
   public CxVersion version;
   /**
    * Agent ID
    */
   public String id;
   
   public CxMsgHeader(String name, int type, CxVersion version, String id) {
      this.name = name;
      this.type = type;
      this.version = version;
      this.id = id;
   }
   
}
