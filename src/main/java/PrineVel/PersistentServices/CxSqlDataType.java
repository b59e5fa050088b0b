package PrineVel.PersistentServices;

/**
 * The CxSqlDataType interface declares integers that represent the recognized
 * SQL data types.
 */
public interface CxSqlDataType 
{
    /** Copyright string */
    String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    static final int INVALID_TYPE_NUM = -1;
    static final int OBJECT = 0;
    static final int BOOLEAN = 1;
    static final int INTEGER = 2;
    static final int FLOAT = 3;
    static final int DOUBLE = 4;
    static final int STRING = 5;
    static final int DATE = 6;
    static final int LONGTEXT = 7;
    static final int LONGVARCHAR = 8;
    static final int LONGVARBINARY = 9;
    static final int BLOB = 10; 
}
