package Server.RepositoryServices;

/**
 * Read-only view of a runtime map entity, exposing its name, handler class, trace level and owner
 * type.
 */
public interface RunTimeMetaData
{
    /**
     * Copyright notice
     */
    static final String    copyright =
    "(C) Copyright Sample Vendor 1997, 2003.";

    static final int       OWNER_TYPE_MAP  = 0;

    /**
     * OWNER_TYPE_MAP (0) indexes "NativeMap"; the last entry is the label for any owner type that
     * is not recognized.
     */
    static final String[]  OWNER_TYPE_NAME = 
                                    { "NativeMap",
                                      "Invalid Owner Type"
					      };


    /**
     * Get the name of the entity
     *
     * @return  String representing the entity name
     */

    public String getEntityName();


    /**
     * Get the name of the class file handling the map for this map entity
     *
     * @return  String representing the name of the class
     */

    public String getClassPath();


    /**
     * Get the trace level for this map entity
     *
     * @return  int value of trace level
     */
    
    public int getTraceLevel();


    /**
     * Return the type of the containing map (OWNER_TYPE_MAP)
     *
     * @return  int value of the owner type (OWNER_TYPE_MAP)
     */
    
    public int getOwnerType();


}
