package PrineVel.Dtp;

import PrineVel.PersistentServices.StoredProcedureParam;

/**
 * A parameter that a map or collaboration passes to a stored procedure
 * through DtpConnection.execStoredProcedure: its name, its direction ("IN",
 * "OUT" or "INOUT") and its content, which holds the 1-based position in
 * the call, the data type and the value.  After the call the content of an
 * OUT or INOUT parameter holds the value returned.
 */
public class UserStoredProcedureParam
{
    private static final String copyright =
        "(C) Copyright Example Corporation 1997, 2003.";

    private String paramName;
    private String paramIOType;
    private StoredProcedureParam content;

    public UserStoredProcedureParam(int paramIndex, String paramName, Object paramValue,
                                    String paramDataType, String paramIOType)
    {
        this.paramName = paramName;
        this.paramIOType = paramIOType;
        // The direction is kept both here and in the content; replacing the content later does not
        // change getParamIOType().
        this.content = new StoredProcedureParam(paramIndex, paramDataType, paramValue, paramIOType);
    }

    public String getParamName()
    {
        return paramName;
    }

    public String getParamIOType()
    {
        return paramIOType;
    }

    public Object getParamValue()
    {
        // Read from the current content, so after the call it gives the value returned for OUT and
        // INOUT parameters.
        return content.getParamValue();
    }

    public StoredProcedureParam getContent()
    {
        return content;
    }

    public void setContent(StoredProcedureParam content)
    {
        // The name and direction stay those given to the constructor.
        this.content = content;
    }
}
