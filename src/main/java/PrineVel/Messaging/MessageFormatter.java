/*
 * Declares conversions between message objects and strings in a named encoding type. Business
 * objects convert both ways, commands convert both ways, and return status descriptors convert
 * only to a string. Every method may throw UnknownMimeTypeException.
 */
package PrineVel.Messaging;

import PrineVel.Exceptions.UnknownMimeTypeException;
import PrineVel.ReturnStatusDescriptor;

/**
 * Converts messages to and from their string encodings.
 */
public abstract interface MessageFormatter {
    public static final String copyright = 
        "(C) Copyright Sample Software Ltd 1997, 2003.";
   public static final String copyrights = "Licensed Material - Property of Sample Software Ltd Sample Software Ltd(R) ValreDor(R) Servers(R) Version 4.0.1, 5724-C10. (C) Copyright Sample Software Ltd 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Software Ltd";

   public abstract String convertBOtoString(BusObjMsgObject msgObj,String encodingType)
       throws UnknownMimeTypeException;
   /**
    * The result is a message object built from the string, and the wrapped flag is passed through
    * to the implementation.
    */
   public abstract BusObjMsgObject convertStringToBO(String msg,String encodingType,boolean wrapped)
       throws UnknownMimeTypeException;
   public abstract String convertStringtoCwCommand(String msg,String encodingType)
       throws UnknownMimeTypeException;
   /**
    * Besides the command and the encoding type, this conversion takes an output string and an
    * output type.
    */
   public abstract String convertCwCommandtoString(UntypedMsgObject msg,String encodingType,String outputString,String outputType) 
      throws UnknownMimeTypeException;
   public abstract String convertCwReturnStatustoString(ReturnStatusDescriptor msg,String encodingType)
         throws UnknownMimeTypeException;
   
}
