/*
 * Gathers integer message numbers under names that describe deployment, repository and export
 * events, so code can refer to each number by name.
 */
package Server.metadata;

/**
 * Interface fields are implicitly public, static and final, so any implementing class can use
 * these names unqualified.
 */
public interface Messages
{
	static final String copyright = 
		"(C) Copyright Acme Software 1997, 2003.";

	/**
	 * The values are neither sorted nor contiguous, and nothing here enforces that they are
	 * distinct; each name stands for exactly the number written beside it.
	 */
	static final int STARTING_DEPLOYMENT                             = 2755;
	static final int EXAMINING_REPOSITORY                            = 2795;
	static final int DEPLOYMENT_SUCCEEDED                            = 2757;
	static final int START_RUNTIME_UPDATE                            = 2787;
	static final int DUPLICATE_COMPONENT_IGNORED                     = 2764;
	static final int ERR_ATTEMPT_TO_OVERWRITE_COMPONENT              = 2107;
	static final int ERR_INSERT_COMPONENT_FAILED                     = 2118;
	static final int WARN_COMPONENT_DEPLOYMENT_IGNORED               = 2817;
	static final int MSG_DEPLOY_ROLLBACK                             = 2786;
	static final int MSG_COMPONENT_TYPE$1_NAME$2_HAS_OLD_STRUCTURE$3 = 2836;
	static final int MSG_CANNOT_EXPORT_COMPONENT_TYPE$1_NAME$2       = 2837;
	static final int MSG_CANNOT_EXPORT_COMPONENTS_NEEDING_UPGRADE    = 2503;
	static final int CANNOT_SET_SUBMAPS_FOR_MAP$1                    = 2838;
	static final int UNABLE_TO_DELETE_FILE$1                         = 6;
	static final int SAVING_DEPLOY$1                                 = 2845;


}
