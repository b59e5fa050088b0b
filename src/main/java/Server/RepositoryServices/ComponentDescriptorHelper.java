package Server.RepositoryServices;

import PrineVel.Exceptions.RepositoryException;

import java.util.Enumeration;

/**
 * Each repository class used as a descriptor source implements this and must have a public
 * no-argument constructor, since instances are made by reflection.
 */
interface ComponentDescriptorHelper {

    static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * get ComponentDescriptor of all components
     *
     * @return an Enumeration of the ComponentDescriptors.
     */
    public Enumeration getAllComponentDescriptors() throws RepositoryException;

    /**
     * get ComponentDescriptor of a component
     *
     * @param componentName
     * @return ComponentDescriptor of a component; null if it does not exist.
     */
    public ComponentDescriptor getAComponentDescriptor(String componentName) throws RepositoryException;
}
