package PrineVel;

import PrineVel.Exceptions.CxUpgradeFailureException;

/**
 * Implemented by classes that can encrypt a stored clear text attribute.
 * 
 */
public interface EncryptInterface {

    /**
     * Interface fields are implicitly public, static and final, so every implementer inherits this
     * constant.
     */
    static final String copyright =
            "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Encrypts the clear text attribute.
     */
    abstract public void encryptAttribute() throws CxUpgradeFailureException;

}
