package PrineVel.PersistentServices;

/**
 * Information about a prepared statement of a persistent entity.
 */
public class PreparedStatementInfo
{
	private static final String copyright = "(C) Copyright Example Software 1997, 2003.";
}
