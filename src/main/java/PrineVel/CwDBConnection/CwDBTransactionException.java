/*
 * Signals a failed transaction in the DB connection layer, built from a message or a
 * CxExceptionObject and passed unchanged to CwDBConnectionException.
 */
package PrineVel.CwDBConnection;

import PrineVel.CxExceptionObject;

/**
 * Thrown where a transaction fails
 *
 */
 
public class CwDBTransactionException extends CwDBConnectionException
{
    private static final String copyright =
    "(C) Copyright Example Corporation 1997, 2003.";
    
    public CwDBTransactionException(String message)
    {
        super(message);
    }
    
    public CwDBTransactionException(CxExceptionObject xeo)
    {
        super(xeo);
    }
}
