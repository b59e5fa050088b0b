/*
 * Stores and loads map meta-data in one table where each row pairs a map name and its connector
 * with one business object name and a direction flag. Reading groups rows by map name into one
 * object per map and splits the business objects into a source list and a destination list.
 * Writing turns those two lists back into rows. The constructor sets the query strings. The
 * connector and all-map queries run under accessor names that registerSpecialAccessors binds on a
 * session. Methods that take a session leave releasing it to the caller, while the others get and
 * release their own connection.
 */
package Server.RepositoryServices;

import PrineVel.CxVector;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class for accessing the Mercator map meta-data in the repository: a map, the connector that
 * it is bound to and the business objects that it maps from and to, one row per business object.
 * @see Server.RepositoryServices.ReposConnector
 */

public class ReposMercMap extends RepositoryEntity {
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * Connector of the map; load takes it from the first row read for the map name, and row
     * repeats it in every row of the map.
     */
    private String connectorName;
    /**
     * Business objects the map reads from, written with direction SOURCE.
     */
    private CxVector srcBusObjs = new CxVector();
    /**
     * Business objects the map writes to, written with direction DESTINATION.
     */
    private CxVector destBusObjs = new CxVector();

    // Constants
    private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";
    private static final String MY_TABLE_NAME = "CxReposMercMaps";
    /**
     * Values of the direction column; load sends any value other than SOURCE to destBusObjs, so a
     * row holding 2 would count as a destination.
     */
    private static final int SOURCE = 0;
    private static final int DESTINATION = 1;

    /**
     * Accessor names for the two extra queries; load passes them to doService after
     * registerSpecialAccessors has bound them.
     */
    private static final String CONNECTOR_RETRIEVE = "MercMaps ConnRetrieve";
    private static final String ALL_RETRIEVE = "MercMaps AllRetrieve";
    private String connectorRetrieveQuery;
    private String allRetrieveQuery;

    /**
     * Every instance, including the per-map objects that load builds, carries its object type and
     * the SQL strings.
     */
    public ReposMercMap() {
        super();
        setReposObjType(REPOS_MERC_MAPINFO);
        initAccessors();
        initSpecialAccessors();
    }

    /**
     * RETRIEVE lists distinct map names for getAllNames, while PREDICATE_RETRIEVE returns every
     * row of one map; the insert's four placeholders are filled by row in table column order.
     */
    public final void initAccessors() {
        myTableName = MY_TABLE_NAME;
        RETRIEVE = "MercMaps Retrieve";
        PREDICATE_RETRIEVE = "MercMaps PredRetrieve";
        RETRIEVE_ACCESSOR = "select distinct mapName from " + MY_TABLE_NAME;
        RETRIEVE_ACCESSOR_WITH_PREDICATE = "select * from " + MY_TABLE_NAME + " where mapName = ?";
        writeQuery = "insert into " + MY_TABLE_NAME + " values(?, ?, ?, ?)";
        deleteQuery = "delete from " + MY_TABLE_NAME + " where mapName = ?";
    }

    public void initSpecialAccessors() {
        connectorRetrieveQuery = "select * from " + MY_TABLE_NAME + " where connectorName = ?";
        allRetrieveQuery = "select * from " + MY_TABLE_NAME;
    }

    /**
     * A failure to register either query is reported as message 2004 with the table name and the
     * session's message.
     */
    public void registerSpecialAccessors(PersistentSession session) throws RepositoryException {
        try {
            session.registerAccessor(CONNECTOR_RETRIEVE, connectorRetrieveQuery);
            session.registerAccessor(ALL_RETRIEVE, allRetrieveQuery);
        } catch (PersistentSessionException pse) {
            throw new RepositoryException(msg.generateMsg(2004, CxMsgFormat.XRD_ERROR, getMyTableName(),
                                                          pse.getMessage()));
        }
    }

    /**
     * Uses nvarchar on SQL Server and SQL Anywhere and varchar elsewhere; configured DBMS values
     * below 3 are refused with message 2139 before any DDL runs.
     */
    public final void createSchema(PersistentSession session) throws RepositoryException {
        if (isTraceEnabled(6)) {
            printTrace("Creating schema for " + MY_TABLE_NAME);
        }
        String str = "varchar";
        if ((getConfiguredDbms() == REPOS_DB_SQL_SERVER) || (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)) {
            str = "nvarchar";
        } else if (getConfiguredDbms() < 3) {
            throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
        }
        try {
            session.executeImmediate("create table " + MY_TABLE_NAME + " (mapName " + str + "(80) not null, " +
                                     "connectorName " + str + "(80), busObjName " + str + "(80), " +
                                     "direction integer)");
            // The index is not unique because a map has one row per business object, so mapName
            // repeats.
            session.executeImmediate("create index mercMapIndex on " + MY_TABLE_NAME + "(mapName)");
        } catch (InterchangeExceptions ie) {
            throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, ie.getMessage()));
        }
        ReposVersion tmpVer = new ReposVersion(MY_TABLE_NAME, REPOSITORY_VERSION_NUMBER);
        tmpVer.registerAccessors(session);
        // A stored version row with a different version string is deleted and replaced, a missing
        // one is written, and a matching one is left alone.
        try {
            ReposVersion retVer = tmpVer.retrieve(session, MY_TABLE_NAME);
            if (retVer.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0) {
                retVer.delete(session);
                tmpVer.write(session);
            }
        }
        catch (ReposEntityNotFoundException e) {
            tmpVer.write(session);
        }
    }

    /**
     * @return all maps of the repository
     */
    public final Enumeration retrieve() throws RepositoryException {
        // Every row is grouped by map name, so the enumeration yields one object per map, in the
        // hashtable's order rather than the table's.
        Hashtable maps = new Hashtable(REPOS_DEFAULT_HASH_TABLE_SIZE);
        load(ALL_RETRIEVE, new CxVector(), maps);
        return maps.elements();
    }

    /**
     * Throws ReposEntityNotFoundException with message 2102 when no row has the name, because load
     * then leaves the table empty.
     */
    public final ReposMercMap retrieve(String name) throws RepositoryException {
        Hashtable maps = new Hashtable(REPOS_DEFAULT_HASH_TABLE_SIZE);
        CxVector parms = new CxVector();
        parms.addElement(name);
        load(PREDICATE_RETRIEVE, parms, maps);
        ReposMercMap map = (ReposMercMap) maps.get(name);
        if (map == null) {
            throw new ReposEntityNotFoundException(msg.generateMsg(2102, CxMsgFormat.XRD_ERROR, "",
                                                   "Mercator map meta-data", name));
        }
        return map;
    }

    /**
     * Puts the maps bound to the connector into maps, by name.
     */
    public final void loadMapsForConnector(ReposConnector connector, Hashtable maps)
        throws RepositoryException {
        // Keyed by the connector's entity name; a map already in the table under the same name has
        // the new rows appended to its lists rather than being replaced.
        CxVector parms = new CxVector();
        parms.addElement(connector.getEntityName());
        load(CONNECTOR_RETRIEVE, parms, maps);
    }

    /**
     * Builds one object per map name from the accessor's rows. For rows (M1, C1, BO_A, 0) and (M1,
     * C1, BO_B, 1), the first row creates M1 with connector C1 and the second reuses it, giving
     * sources [BO_A] and destinations [BO_B].
     */
    private void load(String accessor, CxVector parms, Hashtable maps) throws RepositoryException {
        PersistentSession session = getConnection();
        try {
            session.doService(accessor, parms);
            while (session.hasMoreElements()) {
                CxVector row = (CxVector) session.nextElement();
                String name = (String) row.elementAt(0);
                ReposMercMap map = (ReposMercMap) maps.get(name);
                if (map == null) {
                    map = new ReposMercMap();
                    map.setEntityName(name);
                    map.connectorName = (String) row.elementAt(1);
                    maps.put(name, map);
                }
                // The integer direction column may arrive as BigDecimal or as another Number, and
                // both reduce to an int here.
                Object direction = row.elementAt(3);
                int dir = (direction instanceof BigDecimal) ? ((BigDecimal) direction).intValue()
                                                            : ((Number) direction).intValue();
                ((dir == SOURCE) ? map.srcBusObjs : map.destBusObjs).addElement(row.elementAt(2));
            }
        } catch (PersistentSessionException e) {
            throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, MY_TABLE_NAME,
                                                          "Mercator maps", e.getMessage()));
        } finally {
            // The connection from getConnection is released on success and on failure.
            session.release();
        }
    }

    /**
     * @return the names of all maps
     */
    public final CxVector getAllNames() throws RepositoryException {
        CxVector names = new CxVector();
        PersistentSession session = getConnection();
        try {
            // Each row holds only the distinct mapName, read from its first column.
            session.doService(RETRIEVE, new CxVector());
            while (session.hasMoreElements()) {
                names.addElement(((CxVector) session.nextElement()).elementAt(0));
            }
        } catch (PersistentSessionException e) {
            throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, MY_TABLE_NAME,
                                                          "Mercator maps", e.getMessage()));
        } finally {
            session.release();
        }
        return names;
    }

    /**
     * Writes one row per business object, sources first. A map with no business objects writes no
     * rows, so retrieve by name would then not find it.
     */
    protected final void write(PersistentSession session) throws RepositoryException {
        try {
            for (int i = 0; i < srcBusObjs.size(); i++) {
                session.executeImmediate(writeQuery, row((String) srcBusObjs.elementAt(i), SOURCE));
            }
            for (int i = 0; i < destBusObjs.size(); i++) {
                session.executeImmediate(writeQuery, row((String) destBusObjs.elementAt(i), DESTINATION));
            }
        } catch (InterchangeExceptions ex) {
            throw new RepositoryException(msg.generateMsg(2118, CxMsgFormat.XRD_ERROR, "", "Mercator map meta-data",
                                                          getEntityName(), ex.getMessage()));
        }
    }

    /**
     * Element order must match the table's columns because the insert is positional: mapName,
     * connectorName, busObjName, direction.
     */
    private CxVector row(String busObj, int direction) {
        CxVector v = new CxVector(4);
        v.addElement(getEntityName());
        v.addElement(connectorName);
        v.addElement(busObj);
        v.addElement(new Integer(direction));
        return v;
    }

    /**
     * Rewrites the rows of this map.
     */
    public final void update(PersistentSession session) throws RepositoryException {
        // The delete removes every row of the map, so business objects dropped from the lists
        // leave no rows behind; both steps use the caller's session.
        delete(session);
        write(session);
    }

    /**
     * Removes every row carrying this map name in one statement.
     */
    public final void delete(PersistentSession session) throws RepositoryException {
        CxVector parms = new CxVector();
        parms.addElement(getEntityName());
        try {
            session.executeImmediate(deleteQuery, parms);
        } catch (PersistentSessionException e) {
            throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, "", "Mercator map meta-data",
                                                          getEntityName(), e.getMessage()));
        }
    }

    /**
     * Gets its own connection and releases it even when the delete fails.
     */
    public final void delete() throws RepositoryException {
        PersistentSession session = getConnection();
        try {
            delete(session);
        } finally {
            session.release();
        }
    }

    /**
     * Removes the rows of every map, not just this one.
     */
    public final void deleteAll(PersistentSession session) throws RepositoryException {
        try {
            session.executeImmediate("delete from " + MY_TABLE_NAME);
        } catch (InterchangeExceptions e) {
            throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, "Mercator maps", e.getMessage()));
        }
    }

    /**
     * Each call returns a new array, so changing it does not change the map's list; getDestBOs
     * does the same for destinations.
     */
    public final String[] getSrcBOs() {
        String[] names = new String[srcBusObjs.size()];
        srcBusObjs.copyInto(names);
        return names;
    }

    public final String[] getDestBOs() {
        String[] names = new String[destBusObjs.size()];
        destBusObjs.copyInto(names);
        return names;
    }
}//ReposMercMap
