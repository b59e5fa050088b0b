/*
 * Produces a random 32-character lowercase hexadecimal string from 16 SecureRandom bytes.
 */
package PrineVel.Messaging;

import java.security.SecureRandom;

/**
 * <code>GeneratePassPhrase</code> Generates a pass phrase.
 */
public class GeneratePassPhrase {
    private static final String copyright = 
        "(C) Copyright Sample Software Ltd 1997, 2003.";

	/**
	 * generates a password
	 * @return the password
	 */
   public static final String generatePassPhrase() {
      byte[] bytes = new byte[16];
      new SecureRandom().nextBytes(bytes);
      StringBuffer phrase = new StringBuffer();
      for (int i = 0; i < bytes.length; i++) {
         // OR-ing 0x100 into the unsigned byte forces three hex digits, and substring(1) drops the
         // leading 1 while keeping the zero pad: byte 0x0a gives 0x10a, then "10a", then "0a".
         phrase.append(Integer.toHexString((bytes[i] & 0xff) | 0x100).substring(1));
      }
      return phrase.toString();
   }
}
