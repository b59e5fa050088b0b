package PrineVel;

/**
 * Database related constants.
 */
public class CxDBMSConstants {
    private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

    
    /* These constants are the prefixes for the names of the tables and 
    the sequences created in the database. */
    public static final String VALREDOR_DBMS_TABLE_PREFIX = "Cx";
    /**
     * Prefixes for the names of the tables and sequences this product creates in the database.
     */
    public static final String VALREDOR_DBMS_SEQUENCE_PREFIX = "SeqCx";

    
    /* JDBC driver class names */
    public static final String MERANT_SQLSERVER_DRIVER = "com.ibm.valredor.jdbc.sqlserver.SQLServerDriver";
    public static final String MERANT_SPY_DRIVER = "com.merant.jdbcspy.SpyDriver";
    public static final String ORACLE_THIN_DRIVER = "oracle.jdbc.driver.OracleDriver";
	
    public static final String MERANT_ORACLE_DRIVER = "com.ibm.valredor.jdbc.oracle.OracleDriver";
    public static final String DB2_DRIVER = "COM.ibm.db2.jdbc.app.DB2Driver";
    
    /**
     * Each URL prefix pairs with the driver class above it of the same family.
     */
    public static final String DRIVER_ORACLETHIN_PREFIX      = "jdbc:oracle:thin";
    public static final String DRIVER_MERANTSQLSERVER_PREFIX = "jdbc:ibm-valredor:sqlserver";
    public static final String DRIVER_MERANTSPY_PREFIX       = "jdbc:spy";
    public static final String DRIVER_MERANTORACLE_PREFIX   = "jdbc:ibm-valredor:oracle";
    public static final String DRIVER_DB2_PREFIX   = "jdbc:db2";

}
