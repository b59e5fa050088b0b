package PrineVel.CwDBConnection;

/**
 * Parameter direction codes. checkStoredProcedureParameters() rejects any other value.
 */
public interface CwDBConstants
{
    String copyright =
        "(C) Copyright Acme Software Ltd. 1997, 2003.";
    
    /**
     * To indicate that a stored procedure parameter is an IN parameter.
     */
    public static final int PARAM_IN = 0;

    /**
     * To indicate that a stored procedure parameter is an OUT parameter.
     */
    public static final int PARAM_OUT = 1;

    /**
     * To indicate that a stored procedure parameter is an INOUT parameter.
     */
    public static final int PARAM_INOUT = 2;
}
