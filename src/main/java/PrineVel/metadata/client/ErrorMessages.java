/*
 * Declares the numeric codes for metadata errors, warnings and messages as interface constants.
 * The groups marked by comments are not in numeric order. Most codes fall between 2506 and 2881,
 * with a separate block from 200 to 207. PacketWriter treats a deploy reply whose error code
 * equals ERR_NONE (2812) as success and raises DeployException for any other code.
 */
package PrineVel.metadata.client;

public interface ErrorMessages {
    public static final String copyright =
        "(C) Copyright Example Software 1997, 2003.";

    public static final String NO_ERR_MESSAGE = "";    
	
	// default errors
	public static final int ERR_NONE   = 2812;
	
	// warning messages
	public static final int WARN_SERVER_REQUIRES_REBOOT = 2810;	
	
	// messages
	public static final int MSG_DEPLOY_MISSING_COMPONENTS = 2822;
	public static final int MSG_DEPLOY_MISSING_COMPONENT = 2823;	
	public static final int MSG_MALFORMED_DOCUMENT = 2819;	
	public static final int MSG_IGNORED_ALL_COMPONENTS = 2841;
	
	
	// errors
	public static final int ERR_SERVER_FAILURE = 2813;
	public static final int ERR_MISSING_DEPENDENCY_GRAPH = 2751;		
	public static final int ERR_UNSUPPORTED_CONTENT_TYPE = 2726;
	public static final int ERR_UNSUPPORTED_CONTENT_ENCODING = 2814;
	public static final int ERR_MISSING_DEPLOYMENT_CONTENT = 2750;
	public static final int ERR_DEPLOY_CONTENT_FAILED = 2765;
	public static final int ERR_IO_EXCEPTION = 2769;				
	public static final int ERR_UNABLE_TO_DEPLOY = 2758;
	public static final int ERR_INCOMPLETE_REPOSITORY = 2816;	
	public static final int ERR_INCOMPLETE_DEPLOYMENT = 2815;			
	public static final int ERR_UPGRADE_FAILED = 2777;	
	public static final int ERR_UPDATE_CONTENT_FAILED = 2768;
	public static final int ERR_MALFORMED_REQUEST = 2789;
	public static final int ERR_MISSING_REQUIRED_CONTENT = 2791;
    public static final int ERR_UPGRADE_MISSING_PREREQUISITES = 2820;
    public static final int ERR_UPGRADE_REPOSITORY_NOT_EMPTY = 2821;
	public static final int ERR_CAN_NOT_OVERWRITE_ACTIVE_COMPONENTS = 2811;
	public static final int ERR_CAN_NOT_OVERWRITE_COMPONENTS_INUSE_BY$1 = 2839;
	public static final int ERR_CAN_NOT_OVERWRITE_COMPONENT_INUSE = 2840;
    public static final int ERR_UNSUPPORTED_OBJECT_PROPERTY$3 = 2880;		

    public static final int ERR_RELATIONSHIP_MISSING = 2843;		

// export

    /**
     * Unable to export error indicating caused by message.
     */
    public static final int ERR_EXPORT_FAILED = 2508;
	/**
	 * ERR_EXPORT_FAILED$1 is 2506, not the 2508 of ERR_EXPORT_FAILED, so a check against one code
	 * never matches the other.
	 */
	public static final int ERR_EXPORT_FAILED$1 = 2506;
	public static final int ERR_UNABLE_TO_CREATE_TEMP_FILE = 2507;	
        public static final int ERR_UNABLE_TO_UPDATE = 2770;	
// import

	public static final int ERR_MALFORMED_DEFINITION = 2752;	
	public static final int ERR_MISSING_DEPENDENT = 2760;		
	public static final int ERR_MISSING_PREREQUISITE = 2794;
	public static final int ERR_COMPONENT_ACTIVE = 2783;	
	/**
	 * ERR_DUPLICATE (2107) and ERR_COMPILE_FAILED (3002) lie outside the 2506 to 2881 span that
	 * holds the other four-digit codes.
	 */
	public static final int ERR_DUPLICATE = 2107;

	public static final int ERR_COMPILE_FAILED = 3002;
	public static final int ERR_COMPONENT_MISSING = 2818;	
	

	public static final int MSG_FOUND_REPOSITORY_COMPONENT = 2824;

	public static final int ERR_RELATIONSHIP_NOT_IN_INPUT_PACKAGE = 2842;
	
	public static final int ERR_ACTIVE_IN_SERVER = 2881;

    /**
     * Codes 200 to 207 stand apart from the four-digit range. PacketWriter raises
     * MetadataMessageException with ERR_UNKNOWN_MESSAGE_FAILURE (201) when it cannot build a
     * deploy request or read its reply.
     */
    public static final int ERR_UNKNOWN_FAILURE = 200;
    public static final int ERR_UNKNOWN_MESSAGE_FAILURE = 201;
    public static final int ERR_UNKNOWN_TRANSPORT_FAILURE = 202;
    /**
     * ERR_SERVER reuses 2813, the value of ERR_SERVER_FAILURE, so a received code alone cannot
     * tell the two constants apart. The value 203 is skipped in this block.
     */
    public static final int ERR_SERVER = 2813;
    public static final int ERR_CORBA = 204;
    public static final int ERR_MESSAGE_REQUEST_FAILED = 205;
    public static final int ERR_DATABASE_CONN_FAILED = 206;
    public static final int ERR_MALFORMED_PACKAGE      = 207;       

}
