package PrineVel.CwDBConnection;

import PrineVel.CxContext;

import java.util.StringTokenizer;

public class CwJdbcUrl
{
    private static final String copyright =
        "(C) Copyright Example Corporation 1997, 2003.";
    
    /**
     * Complete JDBC URL string
     */
    private String mJdbcUrl = "";
    
    /**
     * DB Type token
     */
    private String mDBtype = "";

    /**
     * Hostname token
     */
    private String mHost = "";

    /**
     * DB Port token
     */
    private String mPort = "";
    
    /**
     * Database Name token
     */
    private String mDBName = "";
    
    /**
     * JDBC URL starting token for DB2
     */
    private static final String DB2_START = "jdbc:db2";
    
    /**
     * JDBC URL starting token for MSSQL
     */
    private static final String MSSQL_START = "jdbc:ibm-valredor:sqlserver";
    
    /**
     * JDBC URL starting token for Oracle Datadirect
     */
    private static final String ORACLE_DATADIRECT_START =
    "jdbc:ibm-valredor:oracle";

    /**
     * JDBC URL starting token for Oracle Thin
     */
    private static final String ORACLE_THIN_START = "jdbc:oracle:thin";
    
    // DB type constants
    private static final String DB2_TYPE = "db2";
    private static final String MSSQL_TYPE = "sqlserver";
    private static final String ORACLE_DATADIRECT_TYPE = "oracledd";
    private static final String ORACLE_THIN_TYPE = "oraclethin";
    
    /**
     * Class constructor
     * 
     * @param jdbcUrl - complete JDBC URL string
     */
    public CwJdbcUrl(String jdbcUrl)
    {
        mJdbcUrl = jdbcUrl;
        parseUrl();
    }

    /**
     * Returns DB Type token
     * 
     * @return  DB Type token
     */
    public String getDBType()
    {
        return mDBtype;
    }// end getDBType
    
    /**
     * Returns Host name token
     * 
     * @return  Host name token
     */
    public String getHost()
    {
        return mHost;
    }// end getHost
    
    /**
     * Returns Database name token
     * 
     * @return  Database name token
     */
    public String getDBName()
    {
        return mDBName;
    }// end getDBName
    
    /**
     * Breaks JDBC URL into its tokens
     */
    private void parseUrl()
    {
    	// For practically all types of parsing error,
    	// the affected tokens will be returned as empty strings.
        try
        {
            if (mJdbcUrl.startsWith(DB2_START))
            {
                mDBtype = DB2_TYPE;
                // The + 1 skips the separator character that follows the prefix. Everything after
                // it, including any host or port, becomes the database name.
                mDBName = mJdbcUrl.substring(DB2_START.length() + 1);
            }
            else if (mJdbcUrl.startsWith(MSSQL_START))
            {
                StringTokenizer tokenizer
                    = new StringTokenizer(mJdbcUrl.substring(MSSQL_START
                       .length() + 1), ":");
                
                mDBtype = MSSQL_TYPE;
                // The first token is expected to start with "//"; substring(2) removes that prefix
                // to leave the host.
                mHost = tokenizer.nextToken();
                mHost = mHost.substring(2);
                // Changing the delimiters to include ';' stops the port at the first property, and
                // the later nextToken calls keep using these new delimiters.
                mPort = tokenizer.nextToken(":;");
                
                String token;
                int posIndex;
                
                while (tokenizer.hasMoreElements())
                {
                    token = tokenizer.nextToken();
                    
                    // Only the first token that contains DatabaseName= is used. If none does, the
                    // database name stays empty.
                    posIndex = token.indexOf("DatabaseName=");
                    if (posIndex != -1) {
                        mDBName = token.substring(posIndex + "DatabaseName="
                            .length());
                        break;
                    }
                }
            }
            else if (mJdbcUrl.startsWith(ORACLE_DATADIRECT_START))
            {
                StringTokenizer tokenizer
                    = new StringTokenizer(mJdbcUrl.substring(
                      ORACLE_DATADIRECT_START.length() + 1), ":");
                mDBtype = ORACLE_DATADIRECT_TYPE;
                mHost = tokenizer.nextToken();
                mHost = mHost.substring(2);
                mPort = tokenizer.nextToken(":;");
                
                String token;
                int posIndex;
                
                while (tokenizer.hasMoreElements())
                {
                    token = tokenizer.nextToken();
                    
                    posIndex = token.indexOf("SID=");
                    if (posIndex != -1) {
                        mDBName = token.substring(posIndex + "SID=".length());
                        break;
                    }    
                }
            }
            else if (mJdbcUrl.startsWith(ORACLE_THIN_START))
            {
                StringTokenizer tokenizer
                    = new StringTokenizer(
                        mJdbcUrl.substring(ORACLE_THIN_START.length() + 1)
                        , ":");
                mDBtype = ORACLE_THIN_TYPE;
                mHost = tokenizer.nextToken();
                // The thin form has a single '@' before the host, so only one character is
                // removed.
                mHost = mHost.substring(1);
                mPort = tokenizer.nextToken();
                // This takes the token after the port, which is the SID in the host:port:SID form.
                // Anything after it is ignored.
                mDBName = tokenizer.nextToken();
            }
        }
        catch (Exception e)
        {
            // Any exception, such as a missing token, is logged and swallowed. Tokens already
            // parsed keep their values and the rest stay empty.
            CxContext.log.logMsg(e.toString());
        }
    }// end parseUrl
}// end CwJdbcUrl
