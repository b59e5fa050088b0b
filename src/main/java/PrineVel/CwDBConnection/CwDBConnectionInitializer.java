package PrineVel.CwDBConnection;

import PrineVel.PersistentServices.AccessorRegistrationException;
import PrineVel.PersistentServices.ConnectionInitializer;
import PrineVel.PersistentServices.PersistentSession;

/**
 * Configure a DB connection.
 */

public class CwDBConnectionInitializer implements ConnectionInitializer
{
    /**
     * Registers nothing. CwDBConnection registers its statement and procedure accessors on first
     * use through isAccessorRegistered()/registerAccessor().
     */
    private static final String copyright =
        "(C) Copyright Acme Software Ltd. 1997, 2003.";
    /**
     * Set up all the activities of the DBAccessors in the current connection
     * session. For performatnce, we should declare any PreparedStatement to be
     * used at this time.  The registerAccessor() call may require several operations
     * against the databases so we want it to be set up for reuse throughout the
     * server execution.
     * <P/>
     * In general, this function should call registerAccessor for every DBAccessor 
     * statement to be used.  Example:
     * <code>
     *       ps.registerAccessor( "GetUser", "SELECT fname, lname from USERS where userid = ?");
     * </code>
     * @param ps The connection point to the database that will be used.
     * @throws AccessorRegistrationException when any registration fails.
     */
    public void registerDBAccessors(PersistentSession ps) throws AccessorRegistrationException {
        // No dbaccessors are used as part of this initializer.
    }
}
