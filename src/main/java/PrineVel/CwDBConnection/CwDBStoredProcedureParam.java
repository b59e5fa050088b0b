/*
 * Holds one stored procedure argument as three parts: a direction code checked against the IN, OUT
 * and INOUT codes of CwDBConstants, a data type tag from the DATA_TYPE_* strings, and the value
 * itself. Each typed constructor picks the tag that matches its argument's Java type and passes
 * everything to the general constructor. The general constructor validates the direction before
 * storing anything. After construction only the value can change, through setValue; the direction
 * and the tag stay fixed.
 */
package PrineVel.CwDBConnection;

/**
 * Contains info about a parameter passed to a stored procedure
 *
 */
 
public class CwDBStoredProcedureParam
{
   private static final String copyright =
   "(C) Copyright Example Corporation 1997, 2003.";
    
    ////////////////////////////////////////////////////////////////////////
    // Constants for data type
    ////////////////////////////////////////////////////////////////////////
    public static final String DATA_TYPE_STRING      = "String";
    public static final String DATA_TYPE_INTEGER     = "Integer";
    public static final String DATA_TYPE_DOUBLE      = "Double";
    public static final String DATA_TYPE_FLOAT       = "Float";
    public static final String DATA_TYPE_BOOLEAN     = "Boolean";
    
    /**
     * The time, date, timestamp and BigDecimal tags are fully qualified class names, unlike the
     * short wrapper names above and the LOB, Array and Struct tags below.
     */
    public static final String DATA_TYPE_TIME        = "java.sql.Time";
    public static final String DATA_TYPE_DATE        = "java.sql.Date";
    public static final String DATA_TYPE_TIMESTAMP   = "java.sql.Timestamp";
    
    public static final String DATA_TYPE_BIG_DECIMAL = "java.math.BigDecimal";
    public static final String DATA_TYPE_LONG_INTEGER = "Long";
    
    /**
     * Tagged with the Java array type name; the byte[] constructor stores the array reference it
     * receives, and this class makes no copy.
     */
    public static final String DATA_TYPE_BINARY      = "byte[]";

    public static final String DATA_TYPE_CLOB        = "Clob";
    public static final String DATA_TYPE_BLOB        = "Blob";
    public static final String DATA_TYPE_ARRAY       = "Array";
    public static final String DATA_TYPE_STRUCT      = "Struct";
    /**
     * No typed constructor below produces the Ref tag; a parameter carries it only when a caller
     * passes DATA_TYPE_REF to the general constructor.
     */
    public static final String DATA_TYPE_REF         = "Ref";
    
    ////////////////////////////////////////////////////////////////////////
    // Values associated with each type
    ////////////////////////////////////////////////////////////////////////
    private static final String[] PARAM_VALUES = {
        "IN",
        "OUT",
        "INOUT"
    };
    
    ////////////////////////////////////////////////////////////////////////
    // Member variables
    ////////////////////////////////////////////////////////////////////////
    private int      m_paramType;
    /**
     * Stored as given: the general constructor does not check it against the DATA_TYPE_* constants
     * or against the value's class.
     */
    private String   m_dataType;
    /**
     * May be null; setValue replaces it, and it is the only field that changes after construction.
     */
    private Object   m_value;
    
    
    ////////////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////////////
    public CwDBStoredProcedureParam(int paramType
        , String dataType
        , Object value)
    {
        // Runs before any field is assigned, so an unknown direction code throws
        // IllegalArgumentException and no object is built.
        validateParamType(paramType);
        
        m_paramType = paramType;
        m_dataType  = dataType;
        m_value     = value;
    }
    
    /**
     * Checks to ensure the paramType is valid.
     * 
     * @param   paramType   type of parameter
     * 
     * @exception   IllegalArgumentException    the parameter type is invalid.
     */
    private void validateParamType(int paramType)
    {
        // The three accepted codes fall through to one break; any other int, including negatives,
        // reaches default and throws.
        switch (paramType){
            case CwDBConstants.PARAM_IN:
            case CwDBConstants.PARAM_OUT:
            case CwDBConstants.PARAM_INOUT:
            break;// Do nothing
            
            default:
                throw new IllegalArgumentException("invalid parameter type");
        }// end switch
    }// end validateParamType
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, String value)
    {
        // The cast only matches the general constructor's Object slot; the tag comes from the
        // overload chosen at compile time, so a null String still gets DATA_TYPE_STRING.
        this(paramType, DATA_TYPE_STRING, (Object)value);
    }
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, Integer value)
    {
        this(paramType, DATA_TYPE_INTEGER, (Object)value);
    }

    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, int value)
    {
        // Boxes the primitive and delegates to the Integer overload, so an argument of 5 becomes
        // Integer 5 tagged "Integer".
        this(paramType, new Integer(value));
    }
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, Double value)
    {
        this(paramType, DATA_TYPE_DOUBLE, (Object)value);
    }
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, double value)
    {
        // Boxes to Double and reuses the Double overload, so 2.5 is stored as Double 2.5 tagged
        // "Double".
        this(paramType, new Double(value));
    }
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, Float value)
    {
        this(paramType, DATA_TYPE_FLOAT, (Object)value);
    }
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, float value)
    {
        // Boxes to Float and reuses the Float overload for the tag.
        this(paramType, new Float(value));
    }
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, Boolean value)
    {
        this(paramType, DATA_TYPE_BOOLEAN, (Object)value);
    }
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, boolean value)
    {
        // Boxes to Boolean and reuses the Boolean overload, so true is stored as Boolean.TRUE's
        // value tagged "Boolean".
        this(paramType, new Boolean(value));
    }
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, java.sql.Time value)
    {
        this(paramType, DATA_TYPE_TIME, (Object)value);
    }
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, java.sql.Date value)
    {
        this(paramType, DATA_TYPE_DATE, (Object)value);
    }
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, java.sql.Timestamp value)
    {
        this(paramType, DATA_TYPE_TIMESTAMP, (Object)value);
    }
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, java.math.BigDecimal value)
    {
        this(paramType, DATA_TYPE_BIG_DECIMAL, (Object)value);
    }
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, Long value)
    {
        // There is no primitive long overload; under Java's overload rules a primitive long
        // argument widens to float and binds to the float constructor, tagged "Float".
        this(paramType, DATA_TYPE_LONG_INTEGER, (Object)value);
    }
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, byte[] value)
    {
        // The byte array is kept by reference under the "byte[]" tag.
        this(paramType, DATA_TYPE_BINARY, (Object)value);
    }
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, java.sql.Blob value)
    {
        // Blob, Clob, Array and Struct values are JDBC interface instances, stored by reference
        // under their short tags.
        this(paramType, DATA_TYPE_BLOB, (Object)value);
    }
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, java.sql.Clob value)
    {
        this(paramType, DATA_TYPE_CLOB, (Object)value);
    }
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, java.sql.Array value)
    {
        this(paramType, DATA_TYPE_ARRAY, (Object)value);
    }
    
    //------------------------------------------------------------------------
    public CwDBStoredProcedureParam(int paramType, java.sql.Struct value)
    {
        this(paramType, DATA_TYPE_STRUCT, (Object)value);
    }

    
    ////////////////////////////////////////////////////////////////////////
    // Public methods
    ////////////////////////////////////////////////////////////////////////
    /**
     * getParamType
     *
     * @return 0 (IN),
     *         1 (OUT), or
     *         2 (INOUT)
     *
     **/
    public int getParamType()
    {
        // Returns the code exactly as the constructor validated it; nothing in this class changes
        // it afterwards.
        return m_paramType;
    }

    //------------------------------------------------------------------------
    /**
     * getParamTypeText
     *      Returns a string representation of the paramater type
     *
     * @return IN, OUT, or INOUT
     *
     **/
    public String getParamTypeText()
    {
        // Indexes PARAM_VALUES directly by the stored code, so each accepted CwDBConstants code
        // must equal the position of its word in that array (IN, OUT, INOUT).
        return PARAM_VALUES[m_paramType];
    }

    //------------------------------------------------------------------------
    /**
     * getDataType
     *
     * @return String representation of the data type.  One of the DATA_TYPE_*
     *      class constants
     *
     **/
    public String getDataType()
    {
        // Can be any string the general constructor received, not only one of the DATA_TYPE_*
        // constants.
        return m_dataType;
    }

    //------------------------------------------------------------------------
    /**
     * getValue
     *
     * @return The value of this parameter.
     *
     **/
    public Object getValue()
    {
        // Returns the stored reference itself, so a byte[] or LOB value is shared with the caller.
        return m_value;
    }

    //------------------------------------------------------------------------
    /**
     * setValue
     *
     * @param value     Value of this parameter
     *
     **/
    public void setValue(Object value)
    {
        // Replaces the value without touching the data type tag or checking the new object's
        // class, so the tag may no longer describe the value.
        m_value = value;
    }


}// end CwDBStoredProcedureParam
