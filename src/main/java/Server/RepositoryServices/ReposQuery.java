/*
 * Answers repository queries: it turns an artifact type and name into a stored SQL accessor, runs
 * it on a persistent session and wraps each returned row as an Artifact. initAccessors fills the
 * static SQL tables, registerAccessors stores them on a session under fixed keys, and execute then
 * sends each select through handleSelectQuery and runQuery. DBConnection and Schedule types skip
 * SQL and ask a pool manager or schedule entry instead. The accessor arrays, the type map and the
 * trace handles are static, so every instance shares them. initAccessors has to run before
 * registerAccessors, and both before execute, or null SQL text reaches the session.
 */
package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxMsgFormat;
import PrineVel.CxVector;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.DuplicateAccessorException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposQueryException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.Tracing.Trace;
import PrineVel.Tracing.TraceObject;
import PrineVel.metadata.client.ReposAPIConstants;
import PrineVel.metadata.model.Artifact;

import Server.Engine;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class ReposQuery takes four Strings given in an Artifact object as arguments,
 * performs the requested type of query, and returns the query results in a List
 * object.
 */
public class ReposQuery
        implements ReposAPIConstants
        {

    private static final String copyright = "(C) Copyright Example Corp 1997, 2003.";

    /**
     * Maps each type name to the index used in every parallel array below; for example "NativeMap"
     * maps to 2, which picks select_maps and its SQL.
     */
    private static Map type2int = new HashMap();
    /**
     * Indexes 0 to 9 address the ten-slot accessor arrays; SCHEDULE_IDX (10) has no slot, so a
     * Schedule query must be diverted before any array lookup.
     */
    private static final int BO_IDX = 0;
    private static final int CONNECTOR_IDX = 1;
    private static final int MAP_IDX = 2;
    private static final int STATIC_RELN_IDX = 3;
    private static final int DYNAMIC_RELN_IDX = 4;
    private static final int COLLAB_IDX = 5;
    private static final int DB_CONN_IDX = 6;
    private static final int COLLAB_T_IDX = 7;
    private static final int BENCHMARK_IDX = 8;
    private static final int SYSTEM_RELN_DFLT_IDX = 9;
    private static final int SCHEDULE_IDX = 10;
    /**
     * Session keys for the unfiltered selects, which return every row of a type.
     */
    private static final String SELECT_BOS = "select_bos";
    private static final String SELECT_CONNECTORS = "select_conn";
    private static final String SELECT_MAPS = "select_maps";
    private static final String SELECT_S_RELNS = "select_s_relns";
    private static final String SELECT_D_RELNS = "select_d_relns";
    private static final String SELECT_COLLABS = "select_collabs";
    private static final String SELECT_DB_CONNS = "select_dbc";
    private static final String SELECT_COLLAB_TS = "select_collab_t";
    private static final String SELECT_BENCHMARKS = "select_bench";
    private static final String SELECT_SYS_RELN_DFLT = "select_sys_reln_dflt";
    /**
     * Session keys for the name-filtered selects, which take the name as the last bound argument.
     */
    private static final String PRED_SELECT_BO = "p_select_bos";
    private static final String PRED_SELECT_CONNECTOR = "p_select_conn";
    private static final String PRED_SELECT_MAP = "p_select_maps";
    private static final String PRED_SELECT_S_RELN = "p_select_s_relns";
    private static final String PRED_SELECT_D_RELN = "p_select_d_relns";
    private static final String PRED_SELECT_COLLAB = "p_select_collabs";
    private static final String PRED_SELECT_DB_CONN = "p_select_dbc";
    private static final String PRED_SELECT_COLLAB_T = "p_select_collab_t";
    private static final String PRED_SELECT_BENCHMARK = "p_select_bench";
    private static final String PRED_SELECT_SYS_RELN_DFLT = "p_select_sys_reln_dflt";
    /**
     * Ordered to match the index constants, so selectAccessorKeys[i] and selectAccessors[i]
     * describe the same type.
     */
    private static String[] selectAccessorKeys =
    {SELECT_BOS, SELECT_CONNECTORS, SELECT_MAPS, SELECT_S_RELNS,
    SELECT_D_RELNS, SELECT_COLLABS, SELECT_DB_CONNS, SELECT_COLLAB_TS,
    SELECT_BENCHMARKS, SELECT_SYS_RELN_DFLT};
    /**
     * Filled by initAccessors; every slot stays null until then.
     */
    private static String[] selectAccessors = new String[selectAccessorKeys.length];
    private static String[] pSelectAccessorKeys =
    {PRED_SELECT_BO, PRED_SELECT_CONNECTOR, PRED_SELECT_MAP, PRED_SELECT_S_RELN,
    PRED_SELECT_D_RELN, PRED_SELECT_COLLAB, PRED_SELECT_DB_CONN, PRED_SELECT_COLLAB_T,
    PRED_SELECT_BENCHMARK, PRED_SELECT_SYS_RELN_DFLT};
    /**
     * The predicate SQL, built in initAccessors from selectAccessors by appending a name
     * condition.
     */
    private static String[] pSelectAccessors = new String[pSelectAccessorKeys.length];

    /**
     * The types visited in turn for a "*t" query; Schedule is not among them, so a "*t" query
     * never returns schedules.
     */
    private static final String[] allTypes =
    {"BusinessObject", "Connector", "NativeMap", "StaticRelationship",
    "DynamicRelationship", "Collaboration", "DBConnection", "CollaborationTemplate",
    "Benchmark", "SystemRelationshipDefault"};
    /**
     * The only query kind that execute accepts; any other value raises an internal error.
     */
    public static final int SELECT = 0;
    /** Accepted value of boolean attribute isTemplate (for collaboration templates). */
    public static final String TXT_TRUE = "true";
    /** Accepted value of boolean attribute isTemplate. */
    public static final String TXT_FALSE = "false";
    public static final String[] queryDescriptions =
    {"select"};
    //	Static fields used to access trace and error handling services.
    public static final String TRACE_SUBSYSTEM = "REPOS_QUERY";
    /**
     * Shared message catalogue for building the numbered error objects thrown and logged below.
     */
    private static final CxMsgFormat msg = CxContext.msgs;
    /**
     * Set by each constructor call, so the latest instance's lookup wins for all instances.
     */
    private static Trace globalTrace;
    private static TraceObject myTrace;

    /**
     * Runs once when the class loads, so type lookups work before any instance exists.
     */
    static
            {
        type2int.put("BusinessObject", new Integer(BO_IDX));
        type2int.put("Connector", new Integer(CONNECTOR_IDX));
        type2int.put("NativeMap", new Integer(MAP_IDX));
        type2int.put("StaticRelationship", new Integer(STATIC_RELN_IDX));
        type2int.put("DynamicRelationship", new Integer(DYNAMIC_RELN_IDX));
        type2int.put("Collaboration", new Integer(COLLAB_IDX));
        type2int.put("DBConnection", new Integer(DB_CONN_IDX));
        type2int.put("CollaborationTemplate", new Integer(COLLAB_T_IDX));
        type2int.put("Benchmark", new Integer(BENCHMARK_IDX));
        type2int.put("SystemRelationshipDefault", new Integer(SYSTEM_RELN_DFLT_IDX));
        type2int.put("Schedule", new Integer(SCHEDULE_IDX));

    }

    /**
     * Default constructor.
     */
    public ReposQuery()
            {
        // Initialize the logging and tracing facilities.
        // Create a trace object specific to this function.

        Engine engine = EngineGlobals.getEngine();
        // If the engine holds no trace handle, the trace object is set to null and construction
        // still succeeds.
        try
        {
            globalTrace = (Trace)engine.getInterchangeObject("TraceHandle");
            myTrace = globalTrace.getMyTraceObject(TRACE_SUBSYSTEM);
        } catch (CxEngineObjectNotFound e)
        {
            myTrace = null;
        }
    }
    /**
     * Initialize accessor strings for query operations.
     */
    public final void initAccessors()
            {
        // Column order matters: execute reads column 0 as name, column 1 as revision and, for maps
        // and templates, column 2 as structure version.
        String accessor0 = "select name, version from CxReposBusObjSpecs";
        String accessor1 = "select name, connectorVersion from CxReposConnectors";
        String accessor2 = "select name, version, structureVersion from CxReposNativeMaps";
        // Static and dynamic relationships share this SQL; status is column 2 and filterReln
        // splits the rows by it.
        String accessor3 = "select name, contentVersion, status from CxReposRelns";
        String accessor4 = "select name, contentVersion from CxReposRelns     where name = 'System Global Defaults'";
        // The isTemplate placeholder is bound to "false" here and to "true" for templates in
        // handleSelectQuery.
        String accessor5 = "select name, version from CxReposCollabs       where isTemplate = ?";
        String accessor6 = "select resourceClassName from CxReposResourcePoolAllocation where ownerType ='34'";
        String accessor7 = "select name, version, structureVersion from CxReposCollabs       where isTemplate = ?";
        // A single column, so benchmark artifacts get the revision "*v".
        String accessor8 = "select bmname from CxReposBenchMark";
        selectAccessors[BO_IDX] = accessor0;
        selectAccessors[CONNECTOR_IDX] = accessor1;
        selectAccessors[MAP_IDX] = accessor2;
        selectAccessors[STATIC_RELN_IDX] = accessor3;
        // Dynamic relationships reuse the static SQL on purpose; the two are told apart only after
        // the rows arrive.
        selectAccessors[DYNAMIC_RELN_IDX] = accessor3;
        selectAccessors[COLLAB_IDX] = accessor5;
        selectAccessors[DB_CONN_IDX] = accessor6;
        selectAccessors[COLLAB_T_IDX] = accessor7;
        selectAccessors[BENCHMARK_IDX] = accessor8;
        selectAccessors[SYSTEM_RELN_DFLT_IDX] = accessor4;

        // Builds each predicate SQL from its unfiltered form at the same index, so selectAccessors
        // must be filled first.
        for (int i = 0; i < pSelectAccessors.length; i++)
        {
            switch (i)
            {
                // This SQL already has a WHERE clause, so the name test is joined with "and",
                // giving "... where isTemplate = ? and name = ?" with the arguments bound in that
                // order.
                case COLLAB_IDX:
                {
                    pSelectAccessors[i] = selectAccessors[i] + " and name = ?";
                    break;
                }
                // Left without a name condition; DBConnection queries go to the pool manager in
                // execute and never reach this SQL.
                case DB_CONN_IDX:
                {
                    pSelectAccessors[i] = selectAccessors[i];
                    break;
                }
                case COLLAB_T_IDX:
                {
                    pSelectAccessors[i] = selectAccessors[i] + " and name = ?";
                    break;
                }
                case BENCHMARK_IDX:
                {
                    // The benchmark column is bmname, not name, so the default clause would not
                    // fit.
                    pSelectAccessors[i] = selectAccessors[i] + " where bmname = ?";
                    break;
                }
                // Its SQL already fixes the name, so handleSelectQuery never binds a name for this
                // type.
                case SYSTEM_RELN_DFLT_IDX:
                {
                    pSelectAccessors[i] = selectAccessors[i];
                    break;
                }
                default:
                {
                    // For example, the BusinessObject predicate becomes "select name, version from
                    // CxReposBusObjSpecs where name = ?".
                    pSelectAccessors[i] = selectAccessors[i] + " where name = ?";
                    break;
                }
            }
        }
    }

    /**
     * Register accessor strings for query operations.
     * @param ps instance of PersistentSession.
     * @exception RepositoryException
     * @see PersistentSession
     */
    public void registerAccessors(PersistentSession ps)
            throws RepositoryException
            {
        try
        {
            for (int i = 0; i < selectAccessors.length; i++)
            {
                // Both forms are registered for each index; after initAccessors neither holds
                // null.
                ps.registerAccessor(selectAccessorKeys[i], selectAccessors[i]);
                ps.registerAccessor(pSelectAccessorKeys[i], pSelectAccessors[i]);
            }
        } catch (DuplicateAccessorException de)
        {
            // Ignore.
        } catch (PersistentSessionException pse)
        {
            // Other session failures are rethrown as RepositoryException with the same exception
            // object, so the caller sees the original message.
            CxExceptionObject excObj = pse.getExceptionObject();
            throw new RepositoryException(excObj);
        }
    }

    /**
     * Executes the requested query for the artifact's name and type.
     * A type of "*t" queries all types, a name of "*n" all names.
     * @param queryKind The query instruction kind, which is one of the following
     *                  constants: SELECT.
     * @param target holds the artifact name and type to query.
     * @return A List of Artifact objects containing the query results.
     * @exception RepositoryException The queryKind argument
     *		      is not one of the accepted values, or the query failed.
     * @exception ReposQueryException
     */
    public List execute(int queryKind, Artifact target)
            throws RepositoryException,
            ReposQueryException
            {
        // Stays null until handleSelectQuery returns an open session, which the finally block
        // below releases.
        PersistentSession ps = null;
        String name;
        String type;
        String revision;
        String structureVersion = null;
        List results = null;
        name = target.getName();
        type = target.getType();

        // A "*t" query recurses once for each entry of allTypes and joins the lists; it rewrites
        // the target's type on each pass and leaves it as the last type.
        if (type.equals("*t"))
        {
            results = new ArrayList();
            for (int i = 0; i < allTypes.length; i++)
            {
                target.setType(allTypes[i]);
                results.addAll(execute(queryKind, target));
            }
            return results;
        }
        switch (queryKind)
        {
            case SELECT :
            {
                // These two types are matched before type2int is used, so the missing array slot
                // for Schedule is never read.
                if (type.equals("DBConnection"))
                {
                    return queryDBConnections();
                }
                else if (type.equals("Schedule"))
                {
                    return querySchedules();
                }

                // Validates name and type, binds the arguments and returns an open session
                // positioned on the results.
                ps = handleSelectQuery(name, type);
                results = new ArrayList();
                // handleSelectQuery has already rejected unknown types, so this lookup cannot
                // return null here.
                int typeInt = ((Integer)type2int.get(type)).intValue();
                try
                {
                    while (ps.hasMoreElements())
                    {
                        CxVector nextRow = (CxVector)ps.nextElement();
                        name = (String)nextRow.get(0);
                        // "*v" stands for all versions and stays when the row carries no revision
                        // column, as for benchmarks.
                        revision = "*v"; // All versions
                        structureVersion = "*v"; // All versions
                        if (nextRow.size() > 1)
                        {
                            revision = (String)nextRow.get(1);
                        }
                        // Only the map and template SQL return a third column for the structure
                        // version.
                        if (typeInt == MAP_IDX || typeInt == COLLAB_T_IDX) // NativeMap or collaboration template
                        {
                            structureVersion = (String)nextRow.get(2);
                        }
                        // For relationships, a row is kept only if filterReln matches its status
                        // flags to the requested kind, and the global-defaults row is always left
                        // out, since the SystemRelationshipDefault type reports it.
                        if ((typeInt == STATIC_RELN_IDX /* StaticReln */
                        || typeInt == DYNAMIC_RELN_IDX) /* DynamicReln */
                        &&
                        (!filterReln((Integer)nextRow.get(2), typeInt)
                        || name.equals("System Global Defaults")))
                        {
                            continue;
                        }
                        // The base business object row is never reported.
                        if (typeInt == BO_IDX && name.equals("BaseBusinessObject"))
                        {
                            continue;
                        }
                        Artifact an =
                                new Artifact(name, type, revision, structureVersion);
                        results.add(an);
                    }
                } catch (PersistentSessionException e)
                {
                    // Any failure while reading rows is logged as message 2703 with the session's
                    // text and rethrown; the finally block still releases the session.
                    CxExceptionObject excObj = e.getExceptionObject();
                    CxExceptionObject timeOutException =
                            msg.generateMsg(2703, CxMsgFormat.XRD_ERROR, excObj.getMsg());
                    CxContext.log.logMsg(timeOutException);
                    throw new RepositoryException(timeOutException);
                } finally
                {
                    // Releases the session whether reading rows ended or failed, because runQuery
                    // passes ownership to this method.
                    ps.release();
                }
                break;
            }
            default :
            {

                // The message carries the current stack trace as text, so the log shows where the
                // bad query kind came from.
                Throwable t = new Throwable();
                StringWriter sw = new StringWriter();
                t.printStackTrace(new PrintWriter(sw));
                throw new RepositoryException(msg.generateMsg
                        (2700, CxMsgFormat.XRD_INT_ERROR, sw.toString()));

            }
        }
        return results;
    }

    /**
     * Returns true when the row belongs to the requested relationship kind: rows with flag bit
     * 0x20 set are static, all other rows dynamic.
     */
    boolean filterReln(Integer relnFlags, int relnType)
            {
        // For example, flags 33 give 33 & 0x20 = 32, so the row is kept for static (true == true)
        // and dropped for dynamic (false == true); flags 1 give the reverse.
        return ((relnType == STATIC_RELN_IDX) == ((relnFlags.intValue() & 0x20) == 32));
    }

    PersistentSession handleSelectQuery(String name, String type)
            throws ReposQueryException
            {
        // Looked up before the null checks; a null type simply yields null from the map.
        Integer typeInt = (Integer)type2int.get(type);
        if (name == null || type == null)
        {
            throw new ReposQueryException(msg.generateMsg
                    (2701, CxMsgFormat.XRD_INT_ERROR));
        }
        // An unknown type is reported as message 2702, which names the type.
        if (typeInt == null)
        {
            throw new ReposQueryException(msg.generateMsg
                    (2702, CxMsgFormat.XRD_ERROR, type));
        }
        CxVector argsVec = null;
        int i = typeInt.intValue();
        // Collaborations and templates share one table, so the isTemplate value is bound first,
        // ahead of any name added below.
        if (i == COLLAB_IDX)
        {
            argsVec = new CxVector(2);
            argsVec.add(TXT_FALSE);
        }
        else if (i == COLLAB_T_IDX)
        {
            argsVec = new CxVector(2);
            argsVec.add(TXT_TRUE);
        }
        String accessorKey;
        // A name of "*n" selects every row with the unfiltered accessor, as does any name for
        // SystemRelationshipDefault, whose predicate takes no name. Any other name uses the
        // predicate accessor and is bound as the last argument.
        if (name.equals("*n") || i == SYSTEM_RELN_DFLT_IDX)
        {
            accessorKey = selectAccessorKeys[i];
        }
        else
        {
            accessorKey = pSelectAccessorKeys[i];
            // Types other than collaborations start with no arguments, so the vector is made here
            // to hold just the name.
            if (argsVec == null)
            {
                argsVec = new CxVector(1);
            }
            argsVec.add(name);
        }
        // The result is an open session whose rows are already selected; the caller must release
        // it.
        return runQuery(accessorKey, argsVec);
    }

    /**
     * Runs one registered accessor with its bound arguments and hands the open session to the
     * caller.
     */
    PersistentSession runQuery(String accessorKey, CxVector argsVec)
            throws ReposQueryException
            {
        PersistentSession ps = null;
        try
        {
            ps =
                    EngineGlobals.getPersistentSession(2);
            // A null argument vector runs the accessor with no bound values, as for "*n" queries
            // outside the collaboration types.
            ps.doService(accessorKey, argsVec);
            return ps;
        } catch (InterchangeExceptions ce)
        {
            // On failure the session is released here, since no caller will receive it.
            ps.release();
            throw new ReposQueryException(
                    msg.generateMsg(2703, CxMsgFormat.XRD_INT_ERROR, ce.getMessage()));
        }
    }

    /**
     * Reports schedules as at most one artifact named "JobSchedule" rather than one artifact per
     * schedule.
     */
    private List querySchedules()
            throws RepositoryException
            {
        List retList = new ArrayList();
        ReposScheduleEntry ent = new ReposScheduleEntry();
        try{
        // Any exception from the existence check is logged and an empty list is returned, so this
        // method does not actually raise RepositoryException.
        if (ent.doSchedulesExist())
        {
            retList.add(new Artifact("JobSchedule", "Schedule"));
        }
        }catch (Exception e)
        {
            CxContext.log.logMsg(e.getMessage());
        }
        return retList;
    }

    /**
     * Lists one artifact per connection name known to the pool manager, with no version data.
     */
    private List queryDBConnections()
            throws RepositoryException
            {
        List retList = new ArrayList();
        Collection dbNamesColl = null;
        ReposDBConnectionPoolManager poolManager =
            ReposDBConnectionPoolManager.getInstance();
        try
        {
            // If this lookup fails, the error is only logged and the list built so far is
            // returned, which is empty in that case.
            dbNamesColl = poolManager.findAllDBConnectionNames();
            Iterator it = dbNamesColl.iterator();
            while (it.hasNext())
            {
                String name = (String)it.next();
                retList.add(new Artifact(name, "DBConnection"));
            }
        } catch (InterchangeExceptions ie)
        {
            CxContext.log.logMsg(ie.toString());
        }
        return retList;
    }
}
