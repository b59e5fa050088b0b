package PrineVel.PersistentServices;

/**
 * An output parameter of a stored procedure call given by its 1-based
 * position and its SQL type name (such as "integer" or "varchar"); the
 * session sets its value once the call has run.
 */
public class StoredProcedureOutParam
{
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	private int parameterIndex;
	private String dataType;
	private Object value;

	/**
	 * The index is stored as given, with no range check. The value stays null until setValue is
	 * called.
	 */
	public StoredProcedureOutParam(int parameterIndex, String dataType)
	{
		this.parameterIndex = parameterIndex;
		this.dataType = dataType;
	}

	public int getParameterIndex()
	{
		return parameterIndex;
	}

	public String getDataType()
	{
		return dataType;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}
}
