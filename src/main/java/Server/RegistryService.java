package Server;

import PrineVel.CxContext;
import PrineVel.Exceptions.CxEngineDelObjNotFound;
import PrineVel.Exceptions.CxEngineDuplicateObject;
import PrineVel.CxMsgFormat;

import java.util.Collection;
import java.util.Hashtable;

/**
 * The registry of the objects that the running Engine holds, keyed by name.
 */
public class RegistryService {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Hashtable refuses null keys, so a null name makes add, find, findEntry and delete throw
     * NullPointerException.
     */
    private Hashtable registry = new Hashtable();

    /**
     * Adds the object under the given name; a name already held is refused.
     */
    public synchronized void add(Object obj, String name, String type) throws CxEngineDuplicateObject {
        // The check and the put run under one lock, so two concurrent adds of the same name cannot
        // both succeed.
        if (registry.containsKey(name)) {
            throw new CxEngineDuplicateObject(CxContext.msgs.generateMsg(1001, CxMsgFormat.XRD_ERROR, name));
        }
        registry.put(name, new RegistryEntry(obj, name, type));
    }

    /**
     * Returns the object registered under the name, or null when there is none.
     */
    public synchronized Object find(String name) {
        RegistryEntry entry = (RegistryEntry) registry.get(name);
        return (entry == null) ? null : entry.getObj();
    }

    public synchronized RegistryEntry findEntry(String name) {
        return (RegistryEntry) registry.get(name);
    }

    public synchronized void delete(String name) throws CxEngineDelObjNotFound {
        // Deleting a name that is not held is an error, not a no-op.
        if (registry.remove(name) == null) {
            throw new CxEngineDelObjNotFound(CxContext.msgs.generateMsg(1002, CxMsgFormat.XRD_ERROR, name));
        }
    }

    public synchronized Collection values() {
        // The copy is taken under the lock, so callers can iterate it while others add or delete.
        return new java.util.ArrayList(registry.values());
    }
}
