package PrineVel.PersistentServices;

/**
 * The CxSqlNull class is a data type that indicates a null value to SQL.
 */
public class CxSqlNull implements CxSqlDataType 
{
  private static final String copyright = "(C) Copyright Example Vendor " +
                                          "1997, 2003.";
  
  private int typeNum;

  /**
   * Constructor for a CxSqlNull object.
   *
   * @param typeNum_ the numeric identifier of the SQL type to be nullified
   */
  public CxSqlNull(int typeNum_) 
  {
    typeNum = typeNum_;
  }


  /**
   * Constructor for a CxSqlNull object. 
   * The SQL type is set to invalid.
   */
  public CxSqlNull() 
  {
    // Built without a type, so getTypeNum returns INVALID_TYPE_NUM (-1).
    typeNum = INVALID_TYPE_NUM;
  }


  /**
   * Returns the SQL type integer.
   *
   * @return  the SQL type as an integer
   */
  public int getTypeNum() 
  {
    return typeNum;
  }
}
