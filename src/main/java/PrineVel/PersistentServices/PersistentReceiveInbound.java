/*
 * Stores inbound subscription rows, each keyed by a UUID and holding a connector name, business
 * object name and verb, an event mask and an event filter, and answers lookups over them. An
 * instance carries one UUID: write and delete act on that row, while the query methods search
 * across all rows. Construction sets only accessor names; the no-argument initAccessors and
 * initSpecialAccessors build the SQL text, and registerSpecialAccessors registers the three query
 * statements on a session under their names. Each write and delete has one variant that uses a
 * caller's session and one that borrows a connection and releases it in finally.
 */
package PrineVel.PersistentServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.DuplicateAccessorException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentReceiveInboundException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.TempPersistentEntityException;
import PrineVel.CxMsgFormat;

import java.util.ArrayList;
import java.util.List;

public class PersistentReceiveInbound extends TemporaryPersistentEntity
{
	private static final String copyright = "(C) Copyright Example Software 1997, 2003.";

    public static final String RECV_INBOUND_TABLE_NAME = "CxReceiveInbound";
    public static final String RECV_INBOUND_TABLE_INDEX = "CxReceiveInboundI";
    public static final String RECV_INBOUND_TABLE_VERSION_NUMBER = "4.1.0";
    /**
     * Row positions in a subscription result: BoName at 0 and BoVerb at 1, matching the select
     * list of the subscription query.
     */
    public static final int QUERY_RECV_INBOUND_SUBSCRIPTION_BONAME = 0;
    public static final int QUERY_RECV_INBOUND_SUBSCRIPTION_BOVERB = 1;

    private String QUERY_RECV_INBOUND_MASK;
    private String QUERY_RECV_INBOUND_MASK_ACCESSOR;

    private String QUERY_RECV_INBOUND_EVENT;
    private String QUERY_RECV_INBOUND_EVENT_ACCESSOR;

    private String QUERY_RECV_INBOUND_SUBSCRIPTION;
    private String QUERY_RECV_INBOUND_SUBSCRIPTION_ACCESSOR;

    /**
     * Matches the 1024-character width given to EventFilter in every DDL branch of createSchema.
     */
    private static final int MAX_EVENT_FILTER_LEN = 1024;

    /**
     * Identifies the single row this instance writes and deletes. It is null when the object is
     * built with the no-argument constructor.
     */
    private final String m_uuid;
    /**
     * These fields record the values from the most recent write call.
     */
    private String m_connectorName;
    private String m_boName;
    private String m_boVerb;
    private String m_mask;
    private String m_filter;

    public PersistentReceiveInbound()
    {
        this(null);
    }

    public PersistentReceiveInbound(String uuid)
    {
	// only the accessor names are set here; the statements are built later
	initAccessors(true);
        // The same two-phase setup applies to the query accessors: the names exist now, and the
        // SQL text comes from the no-argument overload.
        initSpecialAccessors(true);

        m_uuid = uuid;
    }

    // Subclass Overrides
    public void initAccessors()
    {
	initAccessors(false);
    }

    /**
     * With fieldsOnly true, only myTableName and the accessor names are set. With false, the SQL
     * text is built as well, from myTableName.
     */
    public void initAccessors(boolean fieldsOnly)
    {
        myTableName = RECV_INBOUND_TABLE_NAME;

        RETRIEVE = "WFBLOBRetrieve";
        PREDICATE_RETRIEVE = "WFBLOBPredRetrieve";
        DELETE = "WFBLOBDelete";
        UPDATE = "WFBLOBUpdate";
        WRITE = "WFBLOBWrite";

	if (fieldsOnly)
	{
	    return;
	}

        // The insert has no column list, so it relies on the table's column order UUID,
        // ConnectorName, BoName, BoVerb, EventMask, EventFilter. createSchema defines that order
        // and write fills its vector the same way.
        RETRIEVE_ACCESSOR = new StringBuffer().append("select UUID, ConnectorName, BoName, BoVerb, EventMask, EventFilter from ").append(myTableName).toString();
        RETRIEVE_ACCESSOR_WITH_PREDICATE  = new StringBuffer().append("select ConnectorName, BoName, BoVerb, EventMask, EventFilter from ").append(myTableName).append(" where UUID = ? ").toString();
        DELETE_ACCESSOR  = new StringBuffer().append("delete from ").append(myTableName).append(" where UUID = ?").toString();
        WRITE_ACCESSOR = new StringBuffer().append("insert into ").append(myTableName).append(" values (?, ?, ?, ?, ?, ?)").toString();
        // UUID is the last placeholder, after the five set values, so an update vector must put
        // the UUID at the end and not first as in a write.
        UPDATE_ACCESSOR = new StringBuffer().append("update ").append(myTableName).append(" set ConnectorName = ?, BoName = ?, BoVerb = ?, EventMask = ?, EventFilter = ? where UUID = ?").toString();
    }


    public void initSpecialAccessors()
    {
        initSpecialAccessors(false);
    }

    public void initSpecialAccessors(boolean fieldsOnly)
    {
        QUERY_RECV_INBOUND_MASK  = "PRECINBQueryReceiveInboundMask";
        QUERY_RECV_INBOUND_EVENT  = "PRECINBQueryReceiveInboundEvent";
        QUERY_RECV_INBOUND_SUBSCRIPTION = "PRECINBQueryReceiveInboundSubscription";

	if (fieldsOnly)
	{
	    return;
	}

        // Built from myTableName, so initAccessors must have run first; the subscription accessor
        // below uses the table constant instead.
        QUERY_RECV_INBOUND_MASK_ACCESSOR =
            new StringBuffer()
            .append("select distinct(EventMask) from ")
            .append(myTableName)
            .append(" where ConnectorName = ? and BoName = ?")
            .toString();

        QUERY_RECV_INBOUND_EVENT_ACCESSOR =
            new StringBuffer()
            .append("select UUID from ")
            .append(myTableName)
            .append(" where ConnectorName = ? and BoName = ? and EventMask = ? and EventFilter = ?")
            .toString();

        QUERY_RECV_INBOUND_SUBSCRIPTION_ACCESSOR =
            "select distinct(BoName), BoVerb from " +
            RECV_INBOUND_TABLE_NAME +
            " where ConnectorName = ?";
    }

    public void registerSpecialAccessors(PersistentSession aSession)
	throws PersistentSessionException
    {
        try
        {
            // Registration is in this order, and a DuplicateAccessorException ends the try block.
            // The statements after the duplicate one are therefore not attempted in the same call.
            aSession.registerAccessor(QUERY_RECV_INBOUND_MASK, QUERY_RECV_INBOUND_MASK_ACCESSOR);
            aSession.registerAccessor(QUERY_RECV_INBOUND_EVENT, QUERY_RECV_INBOUND_EVENT_ACCESSOR);
            aSession.registerAccessor(QUERY_RECV_INBOUND_SUBSCRIPTION, QUERY_RECV_INBOUND_SUBSCRIPTION_ACCESSOR);
        }
        // accessors that are already registered are ignored
        catch (DuplicateAccessorException dae) {}
    }

    public void createSchema(PersistentSession aSession)
        throws PersistentReceiveInboundException
    {
        CxContext.log.logMsg(CxContext.msgs.generateMsg(
                    5029,
                    CxMsgFormat.XRD_INFO, 
                    "event management",
                    RECV_INBOUND_TABLE_NAME));

        try
        {
            // The numeric flavour chooses the DDL. Case 1 uses nvarchar with a unique clustered
            // index, case 3 varchar with a unique index, and case 5 varchar with a unique index
            // that allows reverse scans. Every column is NOT NULL, and the unique index stops two
            // rows from sharing a UUID.
            int dbmsFlavor = getConfiguredDbms();

            switch (dbmsFlavor)
            {
                case 1:
                    {
                        // create the table
                        aSession.executeImmediate(
                        "create table "
                            + RECV_INBOUND_TABLE_NAME +
                            " (UUID nvarchar(80) not null, " +
                            "ConnectorName nvarchar(80) not null, " +
                            "BoName nvarchar(80) not null, " +
                            "BoVerb nvarchar(80) not null, " +
                            "EventMask nvarchar(255) not null, " +
                            "EventFilter nvarchar(1024) not null" +
                            " )");
                        // create the index
                        aSession.executeImmediate(
                            "create unique clustered index "
                                + RECV_INBOUND_TABLE_INDEX +
                                " on "
                            + RECV_INBOUND_TABLE_NAME +
                            "(UUID)");
                        break;
                    }

                case 3:
                    {
                        aSession.executeImmediate(
                            "create table "
                            + RECV_INBOUND_TABLE_NAME +
                            " (UUID varchar(80) not null, " +
                            "ConnectorName varchar(80) not null, " +
                            "BoName varchar(80) not null, " +
                            "BoVerb varchar(80) not null, " +
                            "EventMask varchar(255) not null, " +
                            "EventFilter varchar(1024) not null" +
                            " )");
                        // create the index
                        aSession.executeImmediate(
                            "create unique index "
                                + RECV_INBOUND_TABLE_INDEX +
                                " on "
                            + RECV_INBOUND_TABLE_NAME +
                            "(UUID)");
                        break;
                    }

                case 5:
                    {
                        aSession.executeImmediate(
                            "create table "
                                + RECV_INBOUND_TABLE_NAME +
                                " (UUID varchar(80) not null, " +
                                "ConnectorName varchar(80) not null, " +
                                "BoName varchar(80) not null, " +
                                "BoVerb varchar(80) not null, " +
                                "EventMask varchar(255) not null, " +
                                "EventFilter varchar(1024) not null" +
                                " )");
                        // create the index
                        aSession.executeImmediate(
                            "create unique index "
                                + RECV_INBOUND_TABLE_INDEX +
                                " on "
                                + RECV_INBOUND_TABLE_NAME +
                                "(UUID)" +
                                " cluster allow reverse scans");
                        break;
                    }

                default:
                    {
                        // Any other flavour throws before running any DDL and before inserting a
                        // version row.
                        throw new PersistentReceiveInboundException(
                            msg.generateMsg(2139, 
                            CxMsgFormat.XRD_ERROR));
                    }
            } //switch

            // insert version
            insertVersion(RECV_INBOUND_TABLE_NAME,
                    new CxVersion(RECV_INBOUND_TABLE_VERSION_NUMBER));
        }
	catch (InterchangeExceptions ie)
	{
	    // Interchange errors, including the unsupported-DBMS exception raised above, are rewrapped
	    // around their exception object.
	    throw new PersistentReceiveInboundException(ie.getExceptionObject());
	}
    }

    public boolean upgrade(PersistentSession aSession,
            CxVector anIvkSyncVector) throws PersistentReceiveInboundException
    {
        // Returns false and makes no change to the schema.
        return false;
    }


    //////////////////////////
    // operational interfaces
    //////////////////////////

    public String getUUID()
    {
        return m_uuid;
    }

    public final void write(
        String connectorName, String boName, String boVerb,
        String mask, String filter)
       throws TempPersistentEntityException
    {
	PersistentSession aSession = null;
	try
	{
	    // The borrowed connection is released in finally even when the row write throws.
	    aSession =  getConnection(0);
	    write(aSession, connectorName, boName, boVerb, mask, filter);
	}
	finally
	{
	    if (aSession != null)
	    {
		aSession.release();
		aSession = null;
	    }
	}
    }



    public final void write(
		PersistentSession aSession,
        String connectorName, String boName, String boVerb,
        String mask, String filter)
	throws PersistentReceiveInboundException
    {
	try
	{
	    // Arguments are stored in the instance fields first, and the row is then built from those
	    // fields.
	    m_connectorName = connectorName;
	    m_boName = boName;
	    m_boVerb = boVerb;
	    m_mask = mask;
	    m_filter = filter;

	    // Six values with the UUID first, matching WRITE_ACCESSOR's placeholders and the table's
	    // column order.
	    CxVector aRowVect = new CxVector(5);
	    aRowVect.addElement(m_uuid);
	    aRowVect.addElement(m_connectorName);
	    aRowVect.addElement(m_boName);
	    aRowVect.addElement(m_boVerb);
	    aRowVect.addElement(m_mask);
	    aRowVect.addElement(m_filter);
	    aSession.doService(
		WRITE,
		aRowVect
		);
	}
	catch (PersistentSessionException ex)
	{
	    throw new PersistentReceiveInboundException(ex.getExceptionObject());
	}
    }

    public final void delete()
        throws TempPersistentEntityException
    {
	PersistentSession aSession = null;
	try
	{
	    aSession =  getConnection(0);
	    delete(aSession);
	}
	finally
	{
	    if (aSession != null)
	    {
		aSession.release();
		aSession = null;
	    }
	}
    }


    public final void delete(PersistentSession aSession)
	throws PersistentReceiveInboundException
    {
	try
	{
	    CxVector aRowVect = new CxVector(1);
	    // Removes only rows whose UUID equals this instance's, so other subscriptions stay in
	    // place.
	    aRowVect.addElement(m_uuid);
	    aSession.doService(DELETE, aRowVect);
	}
	catch (PersistentSessionException ex)
	{
	    throw new PersistentReceiveInboundException(ex.getExceptionObject());
	}
    }

    public final void deleteAll(PersistentSession aSession)
	throws PersistentReceiveInboundException
    {
	try
	{
	    // Runs a direct statement rather than a named accessor and removes every row, whatever its
	    // UUID.
	    aSession.executeImmediate("delete from " + PersistentReceiveInbound.RECV_INBOUND_TABLE_NAME);
	}
	catch (PersistentSessionException ex)
	{
	    throw new PersistentReceiveInboundException(ex.getExceptionObject());
	}
    }

    ///////////// query spi ////////////
    // Returns the distinct event masks for the connector and business object,
    // or null when none are found.
    public final List queryReceiveInboundEventMasks(
        String connectorName, String iProtoBOName)
       throws TempPersistentEntityException
    {
	PersistentSession aSession = null;
	List aList = null;
	try
	{
	    aSession =  getConnection(0);

            // Placeholder order for the mask query: connector name first, then business object
            // name.
            CxVector aVector = new CxVector();
            aVector.addElement(connectorName);
            aVector.addElement(iProtoBOName);

            aSession.doService(QUERY_RECV_INBOUND_MASK,  aVector);
	    // The list is created only when the first row arrives. Only column 0 of each row, the
	    // distinct mask, is kept.
	    while (aSession.hasMoreElements())
	    {
		if (aList == null)
		{
		    aList = new ArrayList();
		}
		CxVector aRow = (CxVector)aSession.nextElement();
		Object mask = aRow.get(0);
		aList.add(mask);
	    }
	}
	catch (PersistentSessionException ex)
	{
	    throw new PersistentReceiveInboundException(ex.getExceptionObject());
	}
	finally
	{
	    if (aSession != null)
	    {
		aSession.release();
		aSession = null;
	    }
	}
	return aList;
    }

    // Returns the business object name and verb rows subscribed by the
    // connector, or null when none are found.
    public final List queryReceiveInboundSubscriptions(String connectorName)
       throws TempPersistentEntityException
    {
	PersistentSession aSession = null;
	List aList = null;
	try
	{
	    aSession =  getConnection(0);

            CxVector aVector = new CxVector();
            aVector.addElement(connectorName);

            // Placeholder order for this query is just the connector name.
            aSession.doService(QUERY_RECV_INBOUND_SUBSCRIPTION, aVector);
            while (aSession.hasMoreElements())
	    {
		if (aList == null)
		{
		    aList = new ArrayList();
		}
		// Each row is added as returned, with name and verb at the positions given by
		// QUERY_RECV_INBOUND_SUBSCRIPTION_BONAME and QUERY_RECV_INBOUND_SUBSCRIPTION_BOVERB.
		Object aRow = aSession.nextElement();
		aList.add(aRow);

	    }
	}
	catch (PersistentSessionException ex)
	{
	    throw new PersistentReceiveInboundException(ex.getExceptionObject());
	}
	finally
	{
	    if (aSession != null)
	    {
		aSession.release();
		aSession = null;
	    }
	}
	return aList;
    }

    /**
     * Returns the UUIDs of rows that match all four values exactly, or null when none match. It
     * borrows a connection and releases it in finally.
     */
    public final List queryReceiveInboundEvents(
        String connectorName, String boName, String mask, String filter)
        throws TempPersistentEntityException
    {
        PersistentSession aSession = null;
        List aList = null;
        try
        {
            aSession =  getConnection(0);

            CxVector aRowVect = new CxVector();
            aRowVect.addElement(connectorName);
            aRowVect.addElement(boName);
            aRowVect.addElement(mask);
            aRowVect.addElement(filter);
            // Placeholder order for the event query: connector name, business object name, mask,
            // then filter.
            aSession.doService(QUERY_RECV_INBOUND_EVENT,  aRowVect);
            while (aSession.hasMoreElements())
            {
                if (aList == null)
                {
                    aList = new ArrayList();
                }
                CxVector aRow = (CxVector)aSession.nextElement();
                Object uuid = aRow.get(0);
                aList.add(uuid);
            }
        }
        catch (PersistentSessionException ex)
        {
            throw new PersistentReceiveInboundException(ex.getExceptionObject());
        }
        finally
        {
            if (aSession != null)
            {
                aSession.release();
                aSession = null;
            }
        }
        // Null, not an empty list, when no row matched.
        return aList;
    }
}
