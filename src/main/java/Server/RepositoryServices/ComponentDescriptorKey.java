package Server.RepositoryServices;

/**
 * descriptive information about a component.
 */
public interface ComponentDescriptorKey {

    /**
     * The class and name together identify a component.
     */
    static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * returns the class of this component type.
     *
     * @return the class of this object
     */
    public Class getComponentClass();

    /**
     * get the name of a component.
     *
     * @return component name.
     */
    public String getComponentName();

}
