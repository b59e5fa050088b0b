package Server;

/**
 * One object held by the Engine's registry: the object itself, the name it is registered under and
 * its type.
 */
public class RegistryEntry {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    private Object obj;
    private String objName;
    private String objType;

    /**
     * The fields are set only here and have no setters, so an entry never changes after it is
     * registered.
     */
    public RegistryEntry(Object obj, String objName, String objType) {
        this.obj = obj;
        this.objName = objName;
        this.objType = objType;
    }

    public Object getObj() {
        return obj;
    }

    public String getObjName() {
        return objName;
    }

    public String getObjType() {
        return objType;
    }
}
