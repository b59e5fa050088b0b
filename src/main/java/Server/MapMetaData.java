package Server;

/**
 * The description of a loaded map that the Engine hands out.
 */
public interface MapMetaData {
    /**
     * The name of the map this description belongs to.
     */
    String getMapName();
}
