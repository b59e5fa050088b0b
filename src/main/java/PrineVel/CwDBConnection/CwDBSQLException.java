package PrineVel.CwDBConnection;

import PrineVel.CxExceptionObject;

/**
 * Exception dealing with SQL errors other than transaction or
 * connectivity errors.
 */
public class CwDBSQLException extends CwDBConnectionException
{
    private static final String copyright =
        "(C) Copyright Acme Software Ltd. 1997, 2003.";
    
    /**
     * For SQL errors that are neither connection nor transaction errors.
     */
    public CwDBSQLException(String csMsg)
    {
        super(csMsg);
    }

    public CwDBSQLException(CxExceptionObject excp)
    {
        super(excp);
    }
}
