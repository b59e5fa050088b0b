package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * This Exception handles problems with Encrypting and Decrypting data.
 */

public class EncryptionException extends InterchangeExceptions{

    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Message-only form for encryption or decryption failures.
     */
    public EncryptionException (String msg)
    {
        super(msg);
    }

    /**
     * CxExceptionObject form carrying the details of the encryption or decryption failure.
     */
    public EncryptionException (CxExceptionObject obj)
    {
        super(obj);
    }
}
