/*
 * Integer codes that classify archive entries and are compared against an entry's getType(). The
 * validator expects TI_REPOS_DEPENDENCY entries to carry a RepositorySummary, and the request
 * processor sends archives whose first entry is TI_312_REPOS to the legacy deployer. The values
 * run 0 to 20, then jump to 23.
 */
package Server.metadata.management;

public interface DeploymentContentTypes
{
	static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	final static int 
		TI_BUSINESS_OBJECT			   = 0,
		TI_CONNECTOR				   = 1,
		TI_NATIVE_MAP				   = 2,
		TI_STATIC_RELATIONSHIP		   = 3,
		TI_DYNAMIC_RELATIONSHIP		   = 4,
		TI_RELATIONSHIP				   = 5,
		TI_COLLABORATION			   = 6,
		TI_DB_CONNECTION			   = 7,
		TI_COLLABORATION_TEMPLATE	   = 8,
		TI_BENCHMARK				   = 9,
		TI_SCHEDULE					   = 10,
        TI_SYSTEM_RELN_DEFAULT		   = 11,
        TI_REPOS_DEPENDENCY            = 12,
        TI_SERVER_CONFIG               = 13,
		TI_META						   = 14,
        TI_312_REPOS                   = 15,
		TI_MAP_IMPL			           = 16,
		TI_MAP_MESSAGES		           = 17,
		TI_TEMPLATE_IMPL	           = 18,
		TI_TEMPLATE_MESSAGES           = 19,
        TI_UNSUPPORTED                 = 20,
		TI_OBJECT_PROPERTIES           = 23;
}
