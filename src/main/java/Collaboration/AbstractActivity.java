package Collaboration;

/**
 * <code>AbstractActivity</code> encapsulates the code in an activity.
 */

public interface AbstractActivity
{
	/** The copyright information. */
	static String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Run the AbstractActivity
	 *
	 * @throws CollaborationException
	 */
	void run( ) throws CollaborationException;
}
