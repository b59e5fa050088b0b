package Server.RepositoryServices;

import PrineVel.CxVersion;
import PrineVel.Exceptions.RepositoryException;

import java.util.Enumeration;
import java.util.Set;

/**
 * descriptive information about a component.
 */
public interface ComponentDescriptor extends ComponentDescriptorKey {

    static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * Shared lookup through which callers find descriptors without naming the implementing class.
     */
    static final Home home = new ComponentDescriptorQuery();

    /**
     * component names and the version of the components
     *
     * @return the component version
     */
    public String getComponentVersion();

    /**
     * The version of the structure of the component
     *
     * @return the version of the structure of the component
     */
    public CxVersion getStructureVersion();

    /**
     * get a Set of components that depend on this component.
     *
     * @returns a Set of ComponentDescriptors.
     */
     public Set getDirectDependents() throws RepositoryException;

    /**
     * get a Set of components that this component depends on.
     *
     * @returns a Set of ComponentDescriptors.
     */
     public Set getDirectPrerequisites() throws RepositoryException;

    /**
     * get a Set of ComponentDescriptorKeys of components that depend on this component.
     *
     * @returns a Set of ComponentDescriptorKeys.
     */
     public Set getDirectDependentKeys() throws RepositoryException;

    /**
     * get a Set of ComponentDescriptorKeys of components that this component depends on.
     *
     * @returns a Set of ComponentDescriptorKeys.
     */
     public Set getDirectPrerequisiteKeys() throws RepositoryException;

    /**
     * Gets the status of whether this objects in use.
     *
     * @returns a boolean flag.
     */
     public Boolean isInUse() throws RepositoryException;

    /**
     * interface declaring Home interface methods (constructors and static methods) for
     * implementing classes of Component.
     */
    public interface Home {

        /**
         * Flat list of pairs, each a repository class followed by its type name, nine pairs in
         * all. Loading a class here also fills the matching cache field in
         * ComponentDescriptorClasses, so getClassByType reuses it.
         */
        static final Object[] class2types = new Object[] {
            ComponentDescriptorClasses.reposCollaborationClass == null ?
                (ComponentDescriptorClasses.reposCollaborationClass = ComponentDescriptorClasses.loadClass("Server.RepositoryServices.ReposCollaboration")) :
                ComponentDescriptorClasses.reposCollaborationClass,
                        "Collaboration",
            ComponentDescriptorClasses.reposCollaborationTemplateClass == null ?
                (ComponentDescriptorClasses.reposCollaborationTemplateClass = ComponentDescriptorClasses.loadClass("Server.RepositoryServices.ReposCollaborationTemplate")) :
                ComponentDescriptorClasses.reposCollaborationTemplateClass,
                "CollaborationTemplate",

            ComponentDescriptorClasses.reposConnectorClass == null ?
                (ComponentDescriptorClasses.reposConnectorClass = ComponentDescriptorClasses.loadClass("Server.RepositoryServices.ReposConnector")) :
                ComponentDescriptorClasses.reposConnectorClass,
                        "Connector",

            ComponentDescriptorClasses.reposBusObjSpecificationClass == null ?
                (ComponentDescriptorClasses.reposBusObjSpecificationClass = ComponentDescriptorClasses.loadClass("Server.RepositoryServices.ReposBusObjSpecification")) :
                ComponentDescriptorClasses.reposBusObjSpecificationClass,
                        "BusinessObject",

            ComponentDescriptorClasses.reposRelnDefinitionClass == null ?
                (ComponentDescriptorClasses.reposRelnDefinitionClass = ComponentDescriptorClasses.loadClass("Server.RepositoryServices.ReposRelnDefinition")) :
                ComponentDescriptorClasses.reposRelnDefinitionClass,
                        "Relationship",

            ComponentDescriptorClasses.reposNativeMapDefinitionClass == null ?
                (ComponentDescriptorClasses.reposNativeMapDefinitionClass = ComponentDescriptorClasses.loadClass("Server.RepositoryServices.ReposNativeMapDefinition")) :
                ComponentDescriptorClasses.reposNativeMapDefinitionClass,
                        "NativeMap",

             ComponentDescriptorClasses.reposScheduleEntryClass == null ?
                (ComponentDescriptorClasses.reposScheduleEntryClass = ComponentDescriptorClasses.loadClass("Server.RepositoryServices.ReposScheduleEntry")) :
                ComponentDescriptorClasses.reposScheduleEntryClass,
                        "Schedule",

            ComponentDescriptorClasses.reposBenchMarkClass == null ?
                (ComponentDescriptorClasses.reposBenchMarkClass = ComponentDescriptorClasses.loadClass("Server.RepositoryServices.ReposBenchMark")) :
                ComponentDescriptorClasses.reposBenchMarkClass,
                        "Benchmark",

            ComponentDescriptorClasses.dbConnectionClass == null ?
                (ComponentDescriptorClasses.dbConnectionClass = ComponentDescriptorClasses.loadClass("PrineVel.XMLServices.RuntimeEntities.DBConnection")) :
                ComponentDescriptorClasses.dbConnectionClass,
                        "DBConnection"
        };


        /**
         * get a ComponentDescriptor of a repository entry.
         *
         * @param componentClass <code>Class</code> of a repository entry
         * @param componentName Name of a component
         * @return ComponentDescriptor or null, if not found.
         */
         public ComponentDescriptor getComponentDescriptor(Class componentClass, String componentName)
            throws RepositoryException;

        /**
         * get ComponentDescriptor of a component
         *
         * @param key key of a component
         * @return ComponentDescriptor of a component; null if it does not exist.
         */
        public ComponentDescriptor getComponentDescriptor(ComponentDescriptorKey key) throws RepositoryException;
        
        /**
         * get a ComponentDescriptor of a repository entry.
         *
         * @param repostype repository type
         * @param componentName Name of a component
         * @return ComponentDescriptor or null, if not found.
         */
         public ComponentDescriptor getComponentDescriptor(int repostype, String componentName)
            throws RepositoryException;

        /**
         * get ComponentDescriptors of components
         *
         * @param repostype repository type
         * @param componentName names of the components
         * @return ComponentDescriptors.
         */
        public Enumeration getComponentDescriptorsByNames(int repostype,
            Enumeration componentName) throws RepositoryException;
        /**
         * get ComponentDescriptors of components
         *
         * @param keys ComponentDescriptorKeys
         * @return ComponentDescriptors.
         */
        public Set getComponentDescriptorsByKeys(Set keys) throws RepositoryException;

        /**
         * get ComponentDescriptors of all components
         *
         * @return ComponentDescriptors.
         */
        public Set getComponentDescriptors() throws RepositoryException;
    } 
}
