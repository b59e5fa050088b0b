package PrineVel.metadata.model;

import java.util.Comparator;

/**

 * A common need is to have a key to associatively resolve to an object like
 * <ul>
 *   <li>Database Primary Key</li>
 *   <li>Registry Key/Tuple</li>
 * </ul> 
 * 
 */
public interface ComponentKey {

    public final static String copyright = "(C) Copyright Example Vendor 1997, 2003.";


    /**
     * Shared comparator orders by component name, then type. It casts both arguments to
     * ComponentKey.
     */
    public final static java.util.Comparator comparator = new ComponentKeyComparator();

    /**

     * Supports associative relation
     * @return java.lang.String
     */
    public String getComponentName();

    /**

     * Supports associative relation
     * @return java.lang.String
     */
    public String getComponentType();

}
