/*
 * Defines a connection-factory error type whose constructors hand the message or exception object
 * straight to CwDBConnectionException, so handlers catching that base type also catch it.
 */
package PrineVel.CwDBConnection;

import PrineVel.CxExceptionObject;

/**
 * Database connection factory exception.
 */
public class CwDBConnectionFactoryException extends CwDBConnectionException
{
    private static final String copyright =
        "(C) Copyright Acme Software Ltd. 1997, 2003.";
    
    public CwDBConnectionFactoryException(String csMsg)
    {
        super(csMsg);
    }

    public CwDBConnectionFactoryException(CxExceptionObject excp)
    {
        super(excp);
    }
}
