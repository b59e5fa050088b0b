package PrineVel.PersistentServices;

import java.sql.Types;

/**
 * An output (OUT or INOUT) parameter of a stored procedure call: its
 * 1-based position in the call, its data type (one of the
 * CwDBStoredProcedureParam DATA_TYPE_* names) and its value, which the
 * session sets once the call has run.  The IN/OUT/INOUT text is not kept.
 */
public class StoredProcedureParam
{
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	private int paramIndex;
	private String paramDataType;
	private Object paramValue;

	public StoredProcedureParam(int paramIndex, String paramDataType, Object paramValue, String paramIOType)
	{
		this.paramIndex = paramIndex;
		this.paramDataType = paramDataType;
		this.paramValue = paramValue;
	}

	public int getParamIndex()
	{
		return paramIndex;
	}

	public Object getParamValue()
	{
		return paramValue;
	}

	public void setParamValue(Object paramValue)
	{
		this.paramValue = paramValue;
	}

	/**
	 * The java.sql.Types code of the data type; an unknown name gives Types.OTHER.
	 */
	public int getParamDataTypeJDBC()
	{
		// Names match exactly and are case-sensitive. "string" or "java.lang.String" fall through
		// to Types.OTHER, as null does.
		String t = paramDataType;
		if (t == null)
			return Types.OTHER;
		if (t.equals("String"))
			return Types.VARCHAR;
		if (t.equals("Integer"))
			return Types.INTEGER;
		if (t.equals("Double"))
			return Types.DOUBLE;
		if (t.equals("Float"))
			return Types.FLOAT;
		// Boolean maps to BIT rather than Types.BOOLEAN.
		if (t.equals("Boolean"))
			return Types.BIT;
		if (t.equals("java.sql.Time"))
			return Types.TIME;
		if (t.equals("java.sql.Date"))
			return Types.DATE;
		if (t.equals("java.sql.Timestamp"))
			return Types.TIMESTAMP;
		// BigDecimal maps to NUMERIC, not DECIMAL.
		if (t.equals("java.math.BigDecimal"))
			return Types.NUMERIC;
		if (t.equals("Long"))
			return Types.BIGINT;
		// Only the literal "byte[]" maps to VARBINARY; "Blob" maps separately to BLOB.
		if (t.equals("byte[]"))
			return Types.VARBINARY;
		if (t.equals("Clob"))
			return Types.CLOB;
		if (t.equals("Blob"))
			return Types.BLOB;
		if (t.equals("Array"))
			return Types.ARRAY;
		if (t.equals("Struct"))
			return Types.STRUCT;
		if (t.equals("Ref"))
			return Types.REF;
		return Types.OTHER;
	}
}
