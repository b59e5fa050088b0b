/*
 * Keeps a static table of collaboration port maps, looks up the native maps bound to connectors,
 * and runs a chosen map through the DLM that the map names. Port maps are registered per owner and
 * port under one key for each source business object and direction, read back by
 * getMapForCollabPort and dropped by clearMapEntriesForCollab. Connector maps are not cached: each
 * lookup scans all maps loaded in EngineGlobals and keeps those whose bound connectors include the
 * name. Both mapBO forms build a MapExeContext and end in runMap, which wraps the source in a
 * BusObj, passes the context inside a CxExecutionContext and returns the content of the first
 * output.
 */
package PrineVel.Dtp;

import Collaboration.BusObj;

import DLM.BaseDLM;

import PrideTia.MapsAssociated;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxExecutionContext;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.MapFailureException;
import PrineVel.Exceptions.MapNotFoundException;
import PrineVel.Exceptions.MetaDataNotFoundException;
import PrineVel.CxMsgFormat;

import Server.MapMetaData;
import Server.RepositoryServices.ReposNativeMapDefinition;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs the native maps that turn one business object into another: the
 * maps bound to a connector (between its application specific objects and
 * the generic ones) and the maps associated with a collaboration port.
 * A map is run by the DLM that the map names, with the source object as
 * its input; its first output is the mapped object.
 */
public class DtpMapService
{
    private static final String copyright =
        "(C) Copyright Example Corporation 1997, 2003.";

    /**
     * Maps associated with collaboration ports, keyed by owner, port, source
     * business object and direction.
     */
    private static Hashtable collabPortMaps = new Hashtable();

    private static String portKey(String ownerName, String portName)
    {
        // The trailing "/" keeps prefixes apart, so clearing owner A, port P does not also catch
        // port P2; owner A, port P, source Cust and direction 1 give the key "A/P/Cust/1".
        return ownerName + "/" + portName + "/";
    }

    //======================================================================
    // Collaboration port maps
    //======================================================================

    public static void registerMapsForCollabPort(String ownerName, String portName, MapsAssociated[] maps)
        throws InterchangeExceptions
    {
        // A null maps array throws NullPointerException, and a failed metadata lookup stops the
        // loop with the earlier maps already registered.
        for (int i = 0; i < maps.length; i++)
        {
            // The definition is read only to learn which source objects the map takes; the table
            // stores the MapsAssociated entry, not the definition.
            ReposNativeMapDefinition map = getNativeMap(maps[i].MapName, maps[i].MapType);
            String[] srcBOs = map.getSrcBOs();
            for (int j = 0; j < srcBOs.length; j++)
            {
                // Each source object gets its own entry, and a later map with the same owner,
                // port, source and direction replaces the earlier one.
                collabPortMaps.put(portKey(ownerName, portName) + srcBOs[j] + "/" + maps[i].DirectionOfMap,
                                   maps[i]);
            }
        }
    }

    /**
     * The map of the given direction (1 inbound, 2 outbound) that the port
     * uses for the source business object, or null if it has none.
     */
    public static MapMetaData getMapForCollabPort(String ownerName, String portName, String srcBOName, int direction)
        throws MetaDataNotFoundException
    {
        // The key is rebuilt exactly as it was at registration, with the direction appended as
        // decimal text.
        MapsAssociated assoc = (MapsAssociated) collabPortMaps.get(
            portKey(ownerName, portName) + srcBOName + "/" + direction);
        if (assoc == null)
            return null;
        // The definition is fetched by name and type on every call rather than kept in the table.
        return EngineGlobals.getMap(assoc.MapName, assoc.MapType);
    }

    public static void clearMapEntriesForCollab(String ownerName, String portName)
    {
        String prefix = portKey(ownerName, portName);
        // Holding the table's lock stops other Hashtable calls from changing it while the keys are
        // scanned and the matching ones removed.
        synchronized (collabPortMaps)
        {
            Enumeration keys = collabPortMaps.keys();
            while (keys.hasMoreElements())
            {
                String key = (String) keys.nextElement();
                if (key.startsWith(prefix))
                    collabPortMaps.remove(key);
            }
        }
    }

    /**
     * Runs the given map on the source object for a collaboration.
     */
    public static BusinessObject mapBO(String ownerName, MapMetaData map, BusinessObject destObj,
                                       BusinessObject srcObj, String transType)
        throws InterchangeExceptions
    {
        // A fresh context is made for each run; only the owner name is set here, and runMap adds
        // the initiator and the original request.
        MapExeContext mapCtx = new MapExeContext();
        mapCtx.setConnName(ownerName);
        // The map passed in must be a ReposNativeMapDefinition, otherwise this cast throws
        // ClassCastException.
        return runMap((ReposNativeMapDefinition) map, mapCtx, destObj, srcObj, transType);
    }

    //======================================================================
    // Connector maps
    //======================================================================

    /**
     * Maps the business object with the map bound to the connector whose
     * source is the object's type.
     */
    public static BusinessObject mapBO(String connectorName, BusinessObject origBO, BusinessObject busObj,
                                       String propertyName, String operation)
        throws MapFailureException, MapNotFoundException
    {
        // The first bound map that lists the object's type among its sources wins, in the order
        // EngineGlobals enumerates the maps.
        ReposNativeMapDefinition map = findConnectorMap(connectorName, busObj.getName(), true);
        if (map == null)
        {
            throw new MapNotFoundException(CxContext.msgs.generateMsg(16201, CxMsgFormat.XRD_ERROR, busObj.getName(), connectorName));
        }
        MapExeContext mapCtx = new MapExeContext();
        mapCtx.setConnName(connectorName);
        try
        {
            return runMap(map, mapCtx, origBO, busObj, operation);
        }
        catch (MapFailureException e)
        {
            // A MapFailureException from runMap is passed on as it is; any other
            // InterchangeExceptions is wrapped into one, keeping its exception object.
            throw e;
        }
        catch (InterchangeExceptions e)
        {
            throw new MapFailureException(e.getExceptionObject());
        }
    }

    /**
     * The generic (destination) business object names that the connector's
     * maps make from the given application specific object, or null.
     */
    public static String[] getDestBONames(String srcBOName, CxExecutionContext ctx)
    {
        return getBONames(srcBOName, ctx, true);
    }

    public static String getDestBOName(String srcBOName, CxExecutionContext ctx)
    {
        String[] names = getDestBONames(srcBOName, ctx);
        // Only the first name is used, in scan order, so if the maps produce GenA and then GenB,
        // GenA is returned.
        return (names == null) ? null : names[0];
    }

    /**
     * The application specific (source) business object names that the
     * connector's maps turn into the given generic object, or null.
     */
    public static String[] getSrcBONames(String destBOName, CxExecutionContext ctx)
    {
        return getBONames(destBOName, ctx, false);
    }

    private static String[] getBONames(String boName, CxExecutionContext ctx, boolean fromSource)
    {
        // The connector name comes from the MapExeContext stored in ctx, and a ctx without one
        // throws NullPointerException.
        String connectorName = ((MapExeContext) ctx.getContext(CxExecutionContext.MAPCONTEXT)).getConnName();
        Vector found = new Vector();
        Enumeration maps = getConnectorMaps(connectorName).elements();
        while (maps.hasMoreElements())
        {
            ReposNativeMapDefinition map = (ReposNativeMapDefinition) maps.nextElement();
            // With fromSource true, boName is matched against the sources and the destinations are
            // collected; with false it is the other way round.
            if (contains(fromSource ? map.getSrcBOs() : map.getDestBOs(), boName))
            {
                String[] names = fromSource ? map.getDestBOs() : map.getSrcBOs();
                for (int i = 0; i < names.length; i++)
                {
                    // Vector.contains compares with equals, so a name that several maps produce is
                    // listed once, in the order first seen.
                    if (!found.contains(names[i]))
                        found.addElement(names[i]);
                }
            }
        }
        // No match gives null rather than an empty array, so callers must check for null.
        if (found.size() == 0)
            return null;
        String[] result = new String[found.size()];
        found.copyInto(result);
        return result;
    }

    private static ReposNativeMapDefinition findConnectorMap(String connectorName, String boName, boolean fromSource)
    {
        Enumeration maps = getConnectorMaps(connectorName).elements();
        while (maps.hasMoreElements())
        {
            ReposNativeMapDefinition map = (ReposNativeMapDefinition) maps.nextElement();
            if (contains(fromSource ? map.getSrcBOs() : map.getDestBOs(), boName))
                return map;
        }
        return null;
    }

    /**
     * The loaded maps that are bound to the connector.
     */
    private static Vector getConnectorMaps(String connectorName)
    {
        Vector bound = new Vector();
        try
        {
            // Every call rescans all loaded maps.
            Enumeration maps = EngineGlobals.getAllMaps();
            while (maps.hasMoreElements())
            {
                Object map = maps.nextElement();
                // Maps of other kinds are skipped, as are native maps with no bound connectors.
                if (map instanceof ReposNativeMapDefinition
                    && contains(((ReposNativeMapDefinition) map).getBoundConns(null), connectorName))
                {
                    bound.addElement(map);
                }
            }
        }
        catch (InterchangeExceptions e)
        {
            // A failure while listing maps is logged, and the maps gathered so far (possibly none)
            // are returned, so callers see "no map" rather than an error.
            CxContext.log.logMsg(e.getExceptionObject());
        }
        return bound;
    }

    private static boolean contains(String[] names, String name)
    {
        // A null name list counts as no match.
        if (names == null)
            return false;
        for (int i = 0; i < names.length; i++)
        {
            // The match is exact and case-sensitive, and a null entry in names would throw
            // NullPointerException.
            if (names[i].equals(name))
                return true;
        }
        return false;
    }

    private static ReposNativeMapDefinition getNativeMap(String mapName, int mapType)
        throws MetaDataNotFoundException
    {
        return (ReposNativeMapDefinition) EngineGlobals.getMap(mapName, mapType);
    }

    //======================================================================
    // Running a map
    //======================================================================

    private static BusinessObject runMap(ReposNativeMapDefinition map, MapExeContext mapCtx,
                                         BusinessObject origBO, BusinessObject srcObj, String initiator)
        throws InterchangeExceptions
    {
        // The DLM is obtained before the try, so the finally releases it only once it has actually
        // been obtained.
        BaseDLM dlm = EngineGlobals.getEngine().getDLM(map.getDLMName());
        try
        {
            mapCtx.setInitiator(initiator);
            // The original request is wrapped and stored only when one is given.
            if (origBO != null)
                mapCtx.setOriginalRequestBO(new BusObj(origBO));
            CxExecutionContext exeCtx = new CxExecutionContext();
            exeCtx.setContext(CxExecutionContext.MAPCONTEXT, mapCtx);
            Object[] outputs = dlm.executeMethod(map.getDLMMethodName(),
                                                 new Object[] { new BusObj(srcObj) }, exeCtx);
            // A map that yields no output gives null instead of an error.
            if (outputs == null || outputs.length == 0 || outputs[0] == null)
                return null;
            BusinessObject destObj = ((BusObj) outputs[0]).getContent();
            destObj.setObjectEventIds();
            return destObj;
        }
        catch (InterchangeExceptions e)
        {
            // Interchange exceptions pass through unchanged; any other exception, runtime ones
            // included, becomes a MapFailureException carrying the map name and the exception
            // text.
            throw e;
        }
        catch (Exception e)
        {
            throw new MapFailureException(CxContext.msgs.generateMsg(16202, CxMsgFormat.XRD_ERROR, map.getMapName(), e.toString()));
        }
        finally
        {
            // Runs on every path out of the try, whether the map returns or throws.
            EngineGlobals.getEngine().releaseDLM(dlm);
        }
    }
}
