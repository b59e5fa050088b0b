/*
 * Defines the query and delete request names, the force and deep option names, and the file
 * suffixes used by repository clients, on top of the inherited type constants and error messages.
 */
package PrineVel.metadata.client;

import com.ibm.btools.entity.CWTypeLibrary.TypeConstants;

/**
 * Constants shared by ReposAPI application.
 */
public interface ReposAPIConstants 
extends TypeConstants, ErrorMessages
{
	public static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	
	/* query & delete */
    public static final String Q_OP_QUERY   = "query";
    public static final String Q_OP_SUMMARY = "summary";
    public static final String Q_OP_DELETE  = "delete";
    public static final String Q_OP_REQUEST_MODE = "request_mode";

    /**
     * These are also used as body element names in delete requests, each element carrying the text
     * true.
     */
    public static final String Q_OPT_FORCE  = "force";
  	public static final String Q_OPT_DEEP  = "deep";

  /* repository file suffix */
    public static final String XML_SUFFIX = ".xml";
    public static final String JAVA_SUFFIX = ".java";
    public static final String TXT_SUFFIX = ".txt";
}
