package PrineVel.Messaging.MQSeries;

import PrineVel.CxVersion;
import PrineVel.Messaging.CxMsgHeader;

/**
 * This header also carries the format version of the message encoding.
 */

public class CxMQMsgHeader extends CxMsgHeader{

    private static final String copyright =
         "(C) Copyright IBM Corporation 1997, 2003.";

   /**
    * The message format version.
    */
    public CxVersion formatVersion;


   /**
    *
    * @param msgType int message type
    * @param formatVersion format version of the message encoding
    * @param objName String object name
    * @param provenance CxVersion version of the object
    * @param id String business object ID
    */
    public CxMQMsgHeader(int msgType, CxVersion formatVersion, String objName,
                                            CxVersion provenance, String id) {
        // Type, object name, provenance and id are kept by the base header; only the format
        // version is added here.
        super(objName, msgType, provenance, id);
        this.formatVersion = formatVersion;
    }

    public CxMQMsgHeader(String objName,
                                               int msgType,
                                               CxVersion provenance, String id) {
        // Headers built without a format version are stamped with the current 1.1.2 encoding.
        this(msgType, CxMQMapping.CURR_MESSAGE_VERSION, objName, provenance, id);
    }
}
