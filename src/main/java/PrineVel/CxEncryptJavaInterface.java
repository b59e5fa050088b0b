/*
 * Encrypts and decrypts strings with a DES/CBC/PKCS5Padding cipher, using a Base64-encoded key and
 * a fixed static initialization vector, and generates such keys. encrypt returns Base64 ciphertext
 * with a trailing "1"; decrypt requires that marker and strips it before decoding. genkey produces
 * keys in the same Base64 form that both methods decode. Each method traces progress through the
 * lazily looked-up subsystem trace object and turns any failure into an EncryptionException.
 */
package PrineVel;

import PrineVel.Exceptions.EncryptionException;
import PrineVel.Tracing.TraceObject;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * CxEncryptJavaInterface is the JAVA interface to the encryption subsystem for
 * creating the encrypted strings
 * 
 *
 */
public class CxEncryptJavaInterface
{
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
    IvParameterSpec ivParamSpec = null;
    SecretKey secretKey = null;
    /**
     * Set only by the caching constructor; when non-null, decrypt reuses this one Cipher on every
     * call instead of creating a new one, re-initializing it each time.
     */
    Cipher cachedDesDecrypter = null;
    static byte initializationVector[] = {3, -83, 32, -116, -75, -60, -92, 57}; 
	private static final String TRACE_INDENT = "";
	// Constants for tracing
	public final static String TRACE_SUBSYSTEM_NAME = "SECURITY.ENCRYPTION";
	public static final int TRACE_NONE = 0;
	public static final int TRACE_CONFIG = 1;
	public static final int TRACE_INFO = 2;
	public static final int TRACE_WORK = 3;
	public static final int TRACE_ENCRYPT_INFO = 4;
	private static TraceObject trace = null;
	private static boolean traceConfigured = true;
    public CxEncryptJavaInterface()
    {
    }
    
    public CxEncryptJavaInterface(boolean fCached)
    		throws EncryptionException
    {
    		this();
		if (fCached)
		{
			try
			{
				cachedDesDecrypter = Cipher.getInstance("DES/CBC/PKCS5Padding");

			} catch (Exception ex)
			{
				throwEncryptionException(13203, ex.getMessage()); 

			}
		}
    }
    
    public String encrypt(String plainText, String skey)
    		throws EncryptionException
	{
		byte[] encryptText = null;
		Cipher desCrypter = null;
		String returnValue = null;

		try 
		{
			if (isTraceEnabled(TRACE_INFO))
				trace("Encryption object instance ");
			desCrypter = Cipher.getInstance("DES/CBC/PKCS5Padding");
			ivParamSpec = new IvParameterSpec(initializationVector);
			if (isTraceEnabled(TRACE_INFO))
				trace("Initializing encryption object ");
			byte[] encodedKey = Base64.decode(skey, true);
			secretKey = new SecretKeySpec(encodedKey, 0, encodedKey.length, "DES");
			desCrypter.init(Cipher.ENCRYPT_MODE, secretKey, ivParamSpec);
			
        		byte[] bytesToBeEncrypted = plainText.getBytes("UTF8");        		
        		// Encrypt the bytes
        		encryptText = new byte[desCrypter.getOutputSize(bytesToBeEncrypted.length)];
			// update returns the count of bytes written, so doFinal appends the padded last block
			// starting at that offset in the same buffer.
			int bytesDone = desCrypter.update(bytesToBeEncrypted, 
					0, bytesToBeEncrypted.length, encryptText, 0);
			if (isTraceEnabled(TRACE_INFO))
				trace("Finalizing encryption. ");
			desCrypter.doFinal(encryptText, bytesDone);
			// use base64 to encode 
			returnValue = Base64.encode(encryptText, false);
		} catch (Exception ex)
		{
			// throwEncryptionException throws on every path, so control never reaches the concat
			// below with a null returnValue.
			throwEncryptionException(13202, ex.getMessage());
		}
		// The trailing "1" marks the encryption format version
	    	return returnValue.concat("1");
	}
     /**
      * Null input returns null and empty input returns "" without touching the cipher; any other
      * value must end in the "1" marker or error 13205 is thrown.
      */
     public String decrypt(String encryptedData, String skey)
     		throws EncryptionException
    {
    		if (encryptedData == null)
    			return null;
    		if (encryptedData.length() == 0)
    			return "";
		String decryptedAttribValue = null;
		byte[] decodedData;
		int result;
		byte[] decrypted;
		int finalLength;
		Cipher dDesCrypter = null;
		int len;

		len = encryptedData.length();
    		if (encryptedData.charAt(len - 1) == '1') 
		{
			// Strip the trailing version marker
			encryptedData = encryptedData.substring(0, len - 1);
		
			try 
			{
				if (isTraceEnabled(TRACE_INFO))
					trace("Decryption object instance.");
				if (cachedDesDecrypter == null)
					dDesCrypter = Cipher.getInstance("DES/CBC/PKCS5Padding");
				else
					dDesCrypter = cachedDesDecrypter;
				byte[] encodedKey = Base64.decode(skey, true);
				if (isTraceEnabled(TRACE_INFO))
					trace("Initializing decryption object.");
				ivParamSpec = new IvParameterSpec(initializationVector);
				secretKey = new SecretKeySpec(encodedKey, 0, encodedKey.length, "DES");
	
				// decode the byte string 
				decodedData = Base64.decode(encryptedData, true);
				dDesCrypter.init(Cipher.DECRYPT_MODE, secretKey, ivParamSpec);
				// getOutputSize may exceed the plaintext length because padding is only known
				// after doFinal; for example, 16 ciphertext bytes with 5 pad bytes give
				// finalLength 11, so only 11 bytes become the String.
				decrypted = new byte[dDesCrypter.getOutputSize(decodedData.length)];
				result = dDesCrypter.update(decodedData, 0, decodedData.length, decrypted, 0);
				if (isTraceEnabled(TRACE_INFO))
					trace("Finalizing decryption. ");
				finalLength = result + dDesCrypter.doFinal(decrypted, result);
				decryptedAttribValue = new String(decrypted, 0, finalLength,"UTF8");
			} catch (Exception ex)
			{
				throwEncryptionException(13203, ex.getMessage());
			}
		} else
			throwEncryptionException(13205, "Invalid encrypted attribute Value."); 
		return decryptedAttribValue;
    }
    
    /**
     * Returns a fresh DES key as Base64 text and also stores it in secretKey; any failure becomes
     * error 13201.
     */
    public String genkey()
    		throws EncryptionException
    {
	    	KeyGenerator kg = null;
	    	String str = null;
		try 
		{
			if (isTraceEnabled(TRACE_INFO))
				trace("Getting random algorithm object instance -- seeding random");
			SecureRandom sr = new SecureRandom();
			kg = KeyGenerator.getInstance("DES");
			kg.init(56, sr);
			// Generate a key 
			secretKey = kg.generateKey();
			byte[] baKey = secretKey.getEncoded();
			str = Base64.encode(baKey, false);  // this is base64 encoded
		} catch (Exception ex)
		{
			throwEncryptionException(13201, ex.getMessage());
		}
    		return str;
    }
    
	/**
	 * This method indicates if the trace is enabled for the given level.
	 *
	 * @param	level	The trace level to test
	 */
	private boolean isTraceEnabled(int level)
	{
		// If there's no trace object, then return false
		if (CxContext.trace == null)
			return false;

		// If the subsystem hasn't been registered, then return false.
		boolean traceEnabled = false;
		if (traceConfigured)
		{
			// The static trace object is looked up once and shared by all instances; a
			// NullPointerException during lookup returns false without disabling later retries.
			if (trace == null)
			{
				try
				{
					trace = CxContext.trace.getMyTraceObject(TRACE_SUBSYSTEM_NAME);
				}
				catch (NullPointerException npe)
				{
					// If this was a refresh, we may not have a trace object, so hand back false.
					return false;
				}
			}
			// If the lookup returned null, tracing is switched off for every instance, and later
			// calls return false without trying again.
			if (trace != null)
				traceEnabled = trace.isEnabled(level);
			else
				traceConfigured = false;
		}

		return traceEnabled;
	}
    /**
	 * This method writes the given message to the trace of the encryption
	 *      subsystem.
	 *
	 * @param	str	The message to trace
	 */
	private void trace(String str)
	{
		if (CxContext.trace != null)
			CxContext.trace.write(TRACE_SUBSYSTEM_NAME, TRACE_INDENT, str);

	}
	 /**
	  * Wraps the message in a fatal numbered message when a message catalog is available,
	  * otherwise uses the raw text; either way it always throws.
	  */
	 private void throwEncryptionException(int msgNumber, String text)  
	 				throws EncryptionException
	{
		CxExceptionObject errMsg = null; 
		if (CxContext.msgs != null)
		{
			errMsg = CxContext.msgs.generateMsg(msgNumber, CxMsgFormat.XRD_FATAL,
					text);
			throw new EncryptionException(errMsg);
		} else
		{
			throw new EncryptionException(text);
		}

	}
}
