package PrineVel;

import PrineVel.Exceptions.SerializationVersionFormatException;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Utility class that converts a business object and its MetaData spec to a 
 * StringMessage, and converts a StringMessage to a BusinessObject.
 *
 */
public class BusObjAndSpecSerializer 
{
  private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
  
  private static final String BUSOBJANDSPEC = "BusObjAndSpec";
  private static final String specialDelimiter = "\u0004";

  private static Hashtable allSpecs;
  private static BusObjSpecDirectory theDir;
  
  private BusObjAndSpecSerializer() {
  }

  private static synchronized Hashtable getAllSpecsForBO(BusinessObject boj) { 
     allSpecs = new Hashtable();
     theDir = CxContext.getSpecDir();
     BusObjSpec startSpec = theDir.find(boj.getName(), boj.getVersion());
     if (startSpec != null) 
        populateAllSpecs(startSpec);
     return allSpecs;
  }

  private static synchronized void populateAllSpecs(CxObjectSpec spec) {
      
      String currentSpecName = spec.getName();
      String currentTypeName;
      
      if (allSpecs.containsKey(currentSpecName)) {
         return;
      }

      allSpecs.put(currentSpecName, spec);
      
      for (int i = 0; i < spec.getAttributeCount(); i++) {
          try {
     	     
             CxObjectAttr attr = spec.getAttribute(i);

   	         if (!attr.isObjectType())
   	            continue;

   	         currentTypeName = attr.getTypeName();
   	         populateAllSpecs(new BusinessObject(currentTypeName).getSpecFor());
          }
          catch (Exception e) {
             // stop collecting at the first failure
             return;
          }
               
      }  
  }

  
  /**
   * Converts the BusinessObject to a String holding its data and the
   * specs of the object and of its embedded objects.
   * 
   * @param  boj     BusinessObject to be converted to a StringMessage.
   * @return String  The serialized object, including both the data 
   *                 and its spec information.
   */
  
  public static String serialize(BusinessObject boj) {
      StringMessage sm = boj.toStringMessage();
      StringMessage busObjAndSpec = new StringMessage();
      busObjAndSpec.appendField(BUSOBJANDSPEC);
      busObjAndSpec.appendField(sm.toString());
      Enumeration allSpecs = getAllSpecsForBO(boj).elements();
      
      while (allSpecs.hasMoreElements())
      { 
         sm = ((BusObjSpec)allSpecs.nextElement()).toStringMessage();
         busObjAndSpec.appendField(sm.toString());
      }
      return busObjAndSpec.toString();
  }

  /**
   * Converts the BusinessObject to a StringMessage.  
   * The BO needs to be a Parent BusinessObject, and only its Parent's Spec 
   * (and keys) is included in the result. 
   * 
   * @param  boj     The parent BusinessObject to be converted 
   *                 to a StringMessage.
   * @return String  The serialized BusinessObject, including only its 
   * parent's spec information.
   */
  public static String serializeParentSpecAndKeys(BusinessObject boj) {
      StringMessage sm = boj.toStringMessageParentAndKeys();
      StringMessage busObjAndSpec = new StringMessage();

      // Change delimiter to CTRL-D before appending any strings
      busObjAndSpec.setDelimiter(specialDelimiter);

      busObjAndSpec.appendField(BUSOBJANDSPEC);
      busObjAndSpec.appendField(sm.toString());
      
      theDir = CxContext.getSpecDir();
      BusObjSpec startSpec = theDir.find(boj.getName(), boj.getVersion());
      busObjAndSpec.appendField(startSpec.toStringMessage().toString());
      return busObjAndSpec.toString();
  }
  
  
  /**
   * Converts a StringMessage to a BusinessObject, and registers the 
   * MetaData of the BO and its embedded BOs in the Specification Directory.
   * 
   * @param  sMsg      The StingMessage holding BO data and Spec information.
   * @return BusinessObject the BusinessObject in the String.
   */


  public static BusinessObject deSerialize(String sMsg) {
      Object returnObj = null;

      try {
          StringMessage busObjAndSpec = new StringMessage(sMsg, specialDelimiter); 
          String marker = busObjAndSpec.nextToken();
          if (marker.equals(BUSOBJANDSPEC)) {
              StringMessage sm = new StringMessage(busObjAndSpec.nextToken(), true);

              BusObjSpecDirectory theDir = CxContext.getSpecDir();
              String sSm = null;
              while (true)
              {

                  try {
                      sSm = busObjAndSpec.nextToken();
                  }
                  catch (SerializationVersionFormatException e) {
                      break;
                  }

                  if (sSm == null)
                      break;

                  StringMessage stringMessage = new StringMessage(sSm);      
                  BusObjSpec spec = new BusObjSpec(stringMessage);
                  BusObjSpec findSpec = theDir.find(spec.getName(), spec.getVersion());
                  if (findSpec == null)  
                      theDir.insert(spec);
              }

              returnObj = new BusinessObject(sm);
          }
          else
          {

              CxExceptionObject errMsg = CxContext.msgs.generateMsg(
                  17111,
                  CxMsgFormat.XRD_ERROR,
                  BUSOBJANDSPEC,
                  null,
                  null,
                  null);

              CxContext.log.logMsg(errMsg);

              returnObj = null;

          }
      }
      catch (Exception e)
      {

          CxExceptionObject errMsg2 = CxContext.msgs.generateMsg(17112, 
              CxMsgFormat.XRD_ERROR,
              e.toString(), null, null, null);
          CxContext.log.logMsg(errMsg2);
      }

      return (BusinessObject)returnObj;
  }


  /**
   * Converts a StringMessage to a BusinessObject, and registers the MetaData 
   * of the parent BusinessObject only in the Specification Directory.
   * Relies on the use of non-default delimiter in the string.
   * 
   * @param  sMsg      The StingMessage holding BO data and Spec information.
   * @return BusinessObject the BusinessObject in the String.
   */

  
  public static BusinessObject deSerializeParentSpecAndKeys(String sMsg) {
      BusinessObject returnObj = null;
      
      try {
      StringMessage busObjAndSpec = new StringMessage (sMsg, specialDelimiter);
      String marker = busObjAndSpec.nextToken();
      if (marker.equals(BUSOBJANDSPEC)) {
         StringMessage sm = new StringMessage(busObjAndSpec.nextToken(), true);

         BusObjSpecDirectory theDir = CxContext.getSpecDir();

         StringMessage stringMessage = new StringMessage(busObjAndSpec.nextToken());      
         BusObjSpec spec = new BusObjSpec(stringMessage);
         BusObjSpec findSpec = theDir.find(spec.getName(), spec.getVersion());
         if (findSpec == null)
            theDir.insert(spec);

         returnObj = new BusinessObject(sm);
      }
      else {

        CxExceptionObject errMsg = CxContext.msgs.generateMsg(17111, 
                                                              CxMsgFormat.XRD_ERROR,
                                                              BUSOBJANDSPEC,
                                                              null,
                                                              null,
                                                              null);

        CxContext.log.logMsg(errMsg);

      }

      }
      catch (Exception e) {
         CxExceptionObject errMsg = CxContext.msgs.generateMsg(17112, CxMsgFormat.XRD_ERROR,
                                                               e.toString(), null, null, null);
         CxContext.log.logMsg(errMsg);
      }

      return returnObj;
  }

}
