/*
 * Orders component keys by name, then by type, using String.compareTo; both keys must be
 * ComponentKey instances with non-null names, and with non-null types when the names tie.
 */
package PrineVel.metadata.model;

import java.util.Comparator;

class ComponentKeyComparator implements Comparator {
    
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    public int compare(Object o1, Object o2) {
        ComponentKey c1 = (ComponentKey)o1;
        ComponentKey c2 = (ComponentKey)o2;
        
        int nameResults = c1.getComponentName().compareTo(c2.getComponentName());
        if (nameResults!=0) { 
            return nameResults; 
        }
        return c1.getComponentType().compareTo(c2.getComponentType());
    }

}
