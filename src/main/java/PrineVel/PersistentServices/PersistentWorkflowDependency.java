package PrineVel.PersistentServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.DuplicateAccessorException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.PersistentWorkflowDependencyException;
import PrineVel.Exceptions.TempPersistentEntityException;
import PrineVel.CxMsgFormat;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** 
 * Provides persistent services on to dependencies between events.
 * <P>
 * The workflow dependency table records, for a depending event, the name and
 * type of each event it depends on.
 * <P>
 * This class extends the {@link PrineVel.PersistentServices.TemporaryPersistentEntity TemporaryPersistentEntity}
 * class. 
 * It provide basic CRUD services on the workflow dependency table.
 */
public class PersistentWorkflowDependency extends TemporaryPersistentEntity {
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    // the name of workflow dependency table
    public final static String WF_DEPENDENCY_TABLE_NAME = "CxWorkflowDependency";

    // the workflow dependency table index
    public final static String WF_DEPENDENCY_TABLE_INDEX = "CxWorkflowDependI";

    // the workflow dependency table version 
    public final static String WF_DEPENDENCY_TABLE_VERSION_NUMBER = "4.1.0";

    /**
     * Name of the accessor that queries the events depending on a given name and type.
     */
    private String QUERY_DEPENDENDING_EVENT;

    /**
     * This statement is built only by initSpecialAccessors(false). It is registered separately
     * from the standard accessors through registerSpecialAccessors.
     */
    private String QUERY_DEPENDENDING_EVENT_ACCESSOR;

    /**
    * The unique ID for the depending event.
    */
    private final String m_uuid;

    /**
     * The name of event in which this event depends on.
     */
    private String m_name;

    /**
     * The type of event in which this event depends on.
     */
    private int m_type;

    /**
    * Create a dependency object to performance persistent services on
    * the dependency table (this is typically used when we need to retrieve dependents
    * from persistent store). 
    */
    public PersistentWorkflowDependency() {
        // With a null key the instance is useful for setup and for queryDependingWaitingEvents,
        // which does not use the UUID.
        this(null);
    }

    /**
     * Create a dependency object with a primary key value 
     * @param uuid the primary key (i.e. the depending event) value used to perform 
     * persistent services on the dependency table
     */
    public PersistentWorkflowDependency(String uuid) {
        this(uuid, null, 0);
    }

    /**
     * Create a dependency object with multiple ID attributes
     * @param uuid the primary key
     * @param name the name of pivot event
     * @param type the type of pivot event
     */
    public PersistentWorkflowDependency(
        String uuid,
        String name,
        Integer type) {
        // Unboxes the type, so a null type throws NullPointerException here.
        this(uuid, name, type.intValue());
    }

    /**
    * Create a dependency object with multiple ID attributes
    * @param uuid the primary key
    * @param name the name of pivot event
    * @param type the type of pivot event
    */
    public PersistentWorkflowDependency(String uuid, String name, int type) {
        // Only the names are set. initAccessors() and initSpecialAccessors() must run later to
        // build the SQL.
        initAccessors(true);
        initSpecialAccessors(true);
        this.m_uuid = uuid;
        this.m_name = name;
        this.m_type = type;
    }

    /** Method used to initialize specific accessors for this class
     * <P>
     * This method is inherited from TemporaryPersistentEntity. It is used
     * to define the various accessors used by the persistent
     * services on the dependency table.
     */
    public void initAccessors() {
        // setup all accessors
        initAccessors(false);
    }

    /**
     * Sets the table and accessor names; the accessor statements are only
     * built when <CODE>skipAccessors</CODE> is false.
     */
    public void initAccessors(boolean skipAccessors) {
        // set name of table we are working with
        myTableName = PersistentWorkflowDependency.WF_DEPENDENCY_TABLE_NAME;

        // set names of accessors
        RETRIEVE = "WFDependencyRetrieve";
        // As in the context entity, these names are the doService keys and must match how the
        // statements are registered.
        PREDICATE_RETRIEVE = "WFDependencyPredRetrieve";
        WRITE = "WFDependencyWrite";
        UPDATE = "WFDependencyUpdate";
        DELETE = "WFDependencyDelete";

        // The names are kept even when the statement text is skipped.
        if (skipAccessors)
            return;

        // set select statement for this accessor
        RETRIEVE_ACCESSOR =
            new StringBuffer()
                .append("select UUID, Name, Type from ")
                .append(myTableName)
                .toString();

        // set predicate select statement
        RETRIEVE_ACCESSOR_WITH_PREDICATE =
            new StringBuffer()
                .append("select Name, Type from ")
                .append(myTableName)
                .append(" where UUID = ? ")
                .toString();

        // set the set of WRITE statements 
        WRITE_ACCESSOR =
            new StringBuffer()
                .append("insert into ")
                .append(myTableName)
                .append(" values (?, ?, ?)")
                .toString();

        // set the set of UPDATE statements 
        UPDATE_ACCESSOR =
            new StringBuffer()
                .append("update ")
                .append(myTableName)
                .append(" set Name = ?, Type = ? where UUID = ?")
                .toString();

        // set the set of DELETE statements
        DELETE_ACCESSOR =
            new StringBuffer()
                .append("delete from ")
                .append(myTableName)
                .append(" where UUID = ?")
                .toString();
    }

    /**
     * initialize the special accessors
     */
    public void initSpecialAccessors() {
        initSpecialAccessors(false);
    }

    /**
     * Sets the special accessor name; the accessor statement is only
     * built when <CODE>skipAccessors</CODE> is false.
     */
    public void initSpecialAccessors(boolean skipAccessors) {
        // The name is assigned even when skipping, so the query key exists before the SQL is
        // built.
        QUERY_DEPENDENDING_EVENT = "PWFQueryDependingEvent";
        if (skipAccessors)
            return;
        // distinct is used because a depending event can have more than one row for the same pivot
        // only if the Type differs. The query filters on both Name and Type, so each waiting UUID
        // is returned once.
        QUERY_DEPENDENDING_EVENT_ACCESSOR =
            new StringBuffer()
                .append("select distinct(UUID) from ")
                .append(myTableName)
                .append(" where Name = ? and Type = ?")
                .toString();

    }

    /**
     * register special accessors
     */
    public void registerSpecialAccessors(PersistentSession session)
        throws PersistentSessionException {
        try {
            // This can be called more than once across instances. A duplicate registration is
            // ignored so repeat setup stays harmless.
            session.registerAccessor(
                QUERY_DEPENDENDING_EVENT,
                QUERY_DEPENDENDING_EVENT_ACCESSOR);
        } catch (DuplicateAccessorException e) {
            // ok if it's a duplicate
        }
    }

    /** 
     * Method used to create the dependency table.
     * @param session a connection on to the persistent store
     * @exception PersistentWorkflowDependencyException is thrown for any exception
     */
    public void createSchema(PersistentSession session)
        throws PersistentWorkflowDependencyException {

        CxContext.log.logMsg(
            CxContext.msgs.generateMsg(
                5029,
                CxMsgFormat.XRD_INFO,
                "event management",
                "CxWorkflowDependency"));

        //database specific create table statement is coded here
        try {
            // The DDL is the same apart from the string types and the clustering clause. Unknown
            // DBMS codes throw before insertVersion.
            switch (TemporaryPersistentEntity.getConfiguredDbms()) {
                case 1 :
                    {
                        // this is the table creation sql
                        String table_ddl =
                            "create table "
                                + WF_DEPENDENCY_TABLE_NAME
                                + " ("
                                + "UUID nvarchar(80) not null, "
                                + "Name nvarchar(80) not null, "
                                + "Type int not null "
                                + ")";

                        session.executeImmediate(table_ddl);

                        // Uniqueness is on the full (UUID, Name, Type) triple. Writing the same
                        // dependency twice fails, which is why the set-based write filters out
                        // stored entries first.
                        String table_index =
                            "create unique index "
                                + WF_DEPENDENCY_TABLE_INDEX
                                + " on "
                                + WF_DEPENDENCY_TABLE_NAME
                                + "("
                                + "UUID, Name, Type)";

                        session.executeImmediate(table_index);

                        break;
                    }
                case 3 :
                    {
                        // this is the table creation sql
                        String table_ddl =
                            "create table "
                                + WF_DEPENDENCY_TABLE_NAME
                                + " ("
                                + "UUID varchar(80) not null, "
                                + "Name varchar(80) not null, "
                                + "Type int not null "
                                + ")";

                        session.executeImmediate(table_ddl);

                        String table_index =
                            "create unique index "
                                + WF_DEPENDENCY_TABLE_INDEX
                                + " on "
                                + WF_DEPENDENCY_TABLE_NAME
                                + "("
                                + "UUID, Name, Type)";

                        session.executeImmediate(table_index);

                        break;
                    }
                case 5 :
                    {
                        // this is the table creation sql
                        String table_ddl =
                            "create table "
                                + WF_DEPENDENCY_TABLE_NAME
                                + " ("
                                + "UUID varchar(80) not null, "
                                + "Name varchar(80) not null, "
                                + "Type int not null "
                                + ")";

                        session.executeImmediate(table_ddl);

                        String table_index =
                            "create unique index "
                                + WF_DEPENDENCY_TABLE_INDEX
                                + " on "
                                + WF_DEPENDENCY_TABLE_NAME
                                + "("
                                + "UUID, Name, Type)"
                                + " cluster allow reverse scans";

                        session.executeImmediate(table_index);

                        break;

                    }
                default :
                    // there is no valid dbms
                    throw new PersistentWorkflowDependencyException(
                        msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
            }

            // table schema successfully created, insert version to component
            // table 
            insertVersion(
                WF_DEPENDENCY_TABLE_NAME,
                new CxVersion(WF_DEPENDENCY_TABLE_VERSION_NUMBER));
        } catch (InterchangeExceptions iex) {
            throw new PersistentWorkflowDependencyException(
                iex.getExceptionObject());
        }
    }

    /** 
    * Method used to upgrade the workflow dependency table.
    * @param session connection on to the persistent store
    * @param v the original version
    * @exception PersistentWorkflowDependencyException is thrown for any exception
    */
    public boolean upgrade(PersistentSession session, CxVector v)
        throws PersistentWorkflowDependencyException {
        // Always reports that no upgrade was done.
        return false;
    }

    /** 
     * Method used to retrieve the UUID that we used to construct this object
     * @return a string reference to the UUID
     */
    public String getUUID() {
        return m_uuid;
    }

    /** 
     * Method used to retrieve the name that we used to construct this object
     * @return a string reference to the name
     */
    public String getName() {
        return m_name;
    }

    /** 
     * Method used to retrieve the type that we used to construct this object
     * @return a int reference to the type
     */
    public int getType() {
        return m_type;
    }

    /**
     * Method used to retrieve dependency table for a depending event
     * @param session a session on to the persistent store
     * @return a vector of dependency objects
     * @exception PersistentSessionException is thrown for any problems while accessing the session
     */
    public final CxVector retrieve(PersistentSession session)
        throws PersistentSessionException {

        // these are the parameters
        CxVector params = new CxVector(1);
        params.addElement(m_uuid);

        // let us retrieve information
        session.doService(PREDICATE_RETRIEVE, params);

        // our array of objects
        CxVector vec = new CxVector();

        // Each element is one row as a vector, in the order Name, Type. An event with no rows
        // gives an empty vector, not an error.
        while (session.hasMoreElements()) {
            // get the pkey vector
            CxVector v = (CxVector) session.nextElement();

            // extract event information
            String name = (String) v.get(0);
            // This assumes the session maps the int column to Integer. Any other type throws
            // ClassCastException.
            int type = ((Integer) v.get(1)).intValue();

            // create a new dependent event object and add to vector
            PersistentWorkflowDependency dependents =
                new PersistentWorkflowDependency(m_uuid, name, type);
            vec.add(dependents);
        }

        return vec;
    }

    /** 
     * Method used to write a new dependency into the dependency table.
     * @param session a connection on to the persistent store
     * @param pivotEventName a string which is the pivot event name
     * @param pivotEventType an integer which is the pivot event type
     * @exception PersistentWorkflowDependencyException is thrown for any exception
     */
    public final void write(
        PersistentSession session,
        String pivotEventName,
        int pivotEventType)
        throws PersistentWorkflowDependencyException {
        try {
            // these are the parameters
            CxVector params = new CxVector(3);

            params.addElement(m_uuid); //depending event UUID
            params.addElement(pivotEventName); //pivot event name
            params.addElement(new Integer(pivotEventType));

            // write this vector to the persistent store
            session.doService(WRITE, params);

        } catch (PersistentSessionException iex) {
            throw new PersistentWorkflowDependencyException(
                iex.getExceptionObject());
        }
    }

    /** 
     * Method used to write new dependencies into the dependency table.
     * Existing rows for this event are queried first so that only the
     * dependencies and pendings not yet stored are written.
     * @param session a connection on to the persistent store
     * @param dependencies a set of dependencies
     * @param pendings a set of pending
     * @exception PersistentWorkflowDependencyException is thrown for any exception
     */
    public final void write(
        PersistentSession session,
        HashSet dependencies,
        HashSet pendings)
        throws PersistentWorkflowDependencyException {
        try {

            // create a new set to clone dependencies
            Set clonedDependencies = (Set) dependencies.clone();
            // create a new set to clone pendings
            Set clonedPendings = (Set) pendings.clone();

            // these are the parameters 
            CxVector params = new CxVector(1);
            params.addElement(m_uuid);
            // Reads the existing rows first so that rows already stored are skipped, keeping the
            // unique (UUID, Name, Type) index from rejecting the insert.
            session.doService(PREDICATE_RETRIEVE, params);
            while (session.hasMoreElements()) {
                // get the pkey vector
                CxVector v = (CxVector) session.nextElement();

                // extract information
                String dependencyName = (String) v.get(0);
                int type = ((Integer) v.get(1)).intValue();

                // drop the entries that are already stored
                switch (type) {

                    // Type 4 rows correspond to the dependencies set and type 1 rows to the
                    // pendings set. These are the same codes written below.
                    case 4 :
                        {
                            clonedDependencies.remove(dependencyName);
                            break;
                        }

                    case 1 :
                        {
                            clonedPendings.remove(dependencyName);
                            break;
                        }
                    // Rows of any other type are left alone and do not affect either set.
                    default :
                        {
                            break;
                        }
                }

            } // while
            
            // walk through the cloned dependencies
            Iterator iterator = clonedDependencies.iterator();
            // Each remaining name is inserted as its own row. An exception on one insert stops the
            // loop, leaving earlier rows written.
            while (iterator.hasNext()) {
                // call the function write
                write(
                    session,
                    (String) iterator.next(),
                    4);
            }
            
            // walk through the pendings
            iterator = clonedPendings.iterator();
            while (iterator.hasNext()) {
                // Pendings are always written after dependencies, using type 1.
                write(session, (String) iterator.next(), 1);
            } // while
        } catch (PersistentSessionException iex) {
            throw new PersistentWorkflowDependencyException(
                iex.getExceptionObject());
        }
    }

    /**
     * Method used to delete a dependency object from the table
     * @exception TempPersistentEntityException is thrown for any problems with
     * retrieving the connection
     */
    public final void delete() throws TempPersistentEntityException {
        PersistentSession session = null;
        try {
            session = getConnection(0);
            delete(session);
        } finally {
            if (session != null) {
                session.release();
                session = null;
            }
        }
    }

    /**
     * Method used to delete a dependency object from the table
     * @param session the persistent store session
     * @exception PersistentWorkflowDependencyException is thrown for any problems with 
     * accessing the session
     */
    public final void delete(PersistentSession session)
        throws PersistentWorkflowDependencyException {
        // Deletes every dependency row for this UUID, not just the single name and type held by
        // this object.
        try {
            // parameters for the delete method
            CxVector params = new CxVector(1);
            params.addElement(m_uuid);

            // let us delete the depending event
            session.doService(DELETE, params);

        } catch (PersistentSessionException pex) {
            throw new PersistentWorkflowDependencyException(
                pex.getExceptionObject());
        }
    }

    /**
     * Delete all rows in the table.
    */
    public final void deleteAll(PersistentSession session)
        throws PersistentWorkflowDependencyException {
        try {
            // This runs without a WHERE clause and clears the dependencies of all events.
            session.executeImmediate(
                "delete from " + WF_DEPENDENCY_TABLE_NAME);
        } catch (PersistentSessionException pex) {
            throw new PersistentWorkflowDependencyException(
                pex.getExceptionObject());
        }
    }

    /** 
    * Method used to retrieve the UUIDs of those events that are waiting/depending on the pivot event
    * @param pivotName the name of the pivot event
    * @param pivotType the type of the pivot event
    * @return a vector of string references representing the objects that are waiting on the pivot event
    * @exception TempPersistentEntityException is thrown for any problems with retrieving the session
    */
    public final CxVector queryDependingWaitingEvents(
        String pivotName,
        int pivotType)
        throws TempPersistentEntityException {

        CxVector vector = new CxVector();

        PersistentSession session = null;
        try {
            // Uses its own pooled session and releases it in finally, even if the query fails.
            session = getConnection(0);
            // these are the parameters
            CxVector params = new CxVector();
            // The parameter order, Name then Type, matches the WHERE clause of the special query.
            // The accessor must already be registered, or doService cannot resolve it.
            params.addElement(pivotName);
            params.addElement(new Integer(pivotType));

            // let us get out the ids of these waiting events
            session.doService(QUERY_DEPENDENDING_EVENT, params);

            while (session.hasMoreElements()) {
                CxVector number = (CxVector) session.nextElement();
                // first and only column
                vector.add(number.get(0));

            } // while session has more elements
        } catch (PersistentSessionException pex) {
            throw new PersistentWorkflowDependencyException(
                pex.getExceptionObject());

        } finally {
            if (session != null) {
                session.release();
                session = null;
            }
        }
        return vector;
    }
}
