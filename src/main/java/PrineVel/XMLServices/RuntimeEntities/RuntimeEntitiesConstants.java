package PrineVel.XMLServices.RuntimeEntities;

/**
 * Announces all Valredor XML keywords and tokens involved with the
 * runtime entities DTD.
 *
 */
public interface RuntimeEntitiesConstants {

    /** Document type for runtime info. */
    public static final String RT_DOC_TYPE = "RuntimeEntities";
    /** Document type for runtime query info. */
    public static final String RT_QUERY_TYPE = RT_DOC_TYPE + "Query";

    public static final String RT_DOC_URI
        = "http://www.ibm.com/websphere/valredor/2002/" + RT_DOC_TYPE;
    /**
     * Both runtime entity documents and queries share this namespace and schema file.
     */
    public static final String RT_SCHEMA_LOCATION
        = RT_DOC_URI + " file:runtime_entities.xsd";

    /**
     * Used both as an attribute name on pools and connections and as an element name in headers.
     */
    public static final String XS_NAME = "name";

    /** Tags that all of these queries share. */
    public static final String XS_CONNECTION_CONFIG = "ConnectionConfig";
    public static final String XS_CONNECTION_JDBC_URL = "JdbcUrl";
    public static final String XS_CONNECTION_USERNAME = "Username";
    public static final String XS_CONNECTION_PASSWORD = "Password";
}
