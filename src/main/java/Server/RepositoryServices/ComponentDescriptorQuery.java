/*
 * Resolves repository component descriptors: a class name or a numeric type code becomes a Class,
 * that class is instantiated and cast to ComponentDescriptorHelper, and the helper returns one
 * descriptor by name or all descriptors of its kind. The name and key batch methods loop through
 * the single lookup. getComponentDescriptors merges the descriptors of eight type codes with
 * placeholder descriptors for every database connection name reported by the pool manager. Loaded
 * Class objects are cached in ComponentDescriptorClasses' static fields, which the Home type table
 * in ComponentDescriptor fills and reads as well, so a class is loaded by name once and then
 * reused.
 */
package Server.RepositoryServices;

import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Home interface methods for implementing classes of Component.
 */
public class ComponentDescriptorQuery implements ComponentDescriptor.Home
{

    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * get a ComponentDescriptor of a repository entry.
     *
     * @param className name of the <code>Class</code> of a repository entry
     * @param componentName Name of a component
     * @return ComponentDescriptor or null, if not found.
     */
    public final ComponentDescriptor getComponentDescriptor(String className, String componentName) 
    throws RepositoryException
    {
        // A class name that cannot be loaded is printed to standard output and answered with null
        // instead of an exception, so callers must check the result for null as well as catching
        // RepositoryException.
        try
        {
            return getComponentDescriptor(Class.forName(className), componentName);
        }
        catch(ClassNotFoundException e)
        {
            System.out.println(e);
            return null;
        }
    }

    /**
     * get ComponentDescriptor of a component
     *
     * @param key key of a component
     * @return ComponentDescriptor of a component; null if it does not exist.
     */
    public ComponentDescriptor getComponentDescriptor(ComponentDescriptorKey key) 
    throws RepositoryException
    {
        // The key supplies both the class and the name, so this is the same lookup as the Class
        // overload.
        return getComponentDescriptor(key.getComponentClass(), key.getComponentName());
    }

    /**
     * get a ComponentDescriptor of a repository entry.
     *
     * @param repostype repository type
     * @param componentName Name of a component
     * @return ComponentDescriptor or null, if not found.
     */
    public final ComponentDescriptor getComponentDescriptor(int repostype, String componentName) 
    throws RepositoryException
    {
        // getClassByType throws an unchecked IllegalArgumentException for an unknown code, so that
        // failure is not reported as a RepositoryException.
        return getComponentDescriptor(getClassByType(repostype), componentName);
    }

    /**
     * Maps a type code to its repository class, loading the class on first use and storing it in
     * the shared static field so later calls skip Class.forName. For example, code 3 with
     * reposConnectorClass still null loads Server.RepositoryServices.ReposConnector, stores it and
     * returns it; the next call with code 3 returns the stored field. Only codes 1, 2, 3, 4, 15,
     * 16, 19, 30 and 33 are accepted.
     */
    private static Class getClassByType(int repostype) throws RepositoryException
    {
        Class c;

        switch(repostype)
        {
            case 1:
                c = ComponentDescriptorClasses.reposCollaborationClass == null ?
                    (ComponentDescriptorClasses.reposCollaborationClass = ComponentDescriptorClasses.loadClass("Server.RepositoryServices.ReposCollaboration")) :
                    ComponentDescriptorClasses.reposCollaborationClass;
                break;

            case 2:
                c = ComponentDescriptorClasses.reposCollaborationTemplateClass == null ?
                    (ComponentDescriptorClasses.reposCollaborationTemplateClass = ComponentDescriptorClasses.loadClass("Server.RepositoryServices.ReposCollaborationTemplate")) :
                    ComponentDescriptorClasses.reposCollaborationTemplateClass;
                break;

            case 4:
                c = ComponentDescriptorClasses.reposBusObjSpecificationClass == null ?
                    (ComponentDescriptorClasses.reposBusObjSpecificationClass = ComponentDescriptorClasses.loadClass("Server.RepositoryServices.ReposBusObjSpecification")) :
                    ComponentDescriptorClasses.reposBusObjSpecificationClass;
                break;

            case 16:
                c = ComponentDescriptorClasses.reposRelnDefinitionClass == null ?
                    (ComponentDescriptorClasses.reposRelnDefinitionClass = ComponentDescriptorClasses.loadClass("Server.RepositoryServices.ReposRelnDefinition")) :
                    ComponentDescriptorClasses.reposRelnDefinitionClass;
                break;

            case 19:
                c = ComponentDescriptorClasses.reposNativeMapDefinitionClass == null ?
                    (ComponentDescriptorClasses.reposNativeMapDefinitionClass = ComponentDescriptorClasses.loadClass("Server.RepositoryServices.ReposNativeMapDefinition")) :
                    ComponentDescriptorClasses.reposNativeMapDefinitionClass;
                break;

            case 3:
                c = ComponentDescriptorClasses.reposConnectorClass == null ?
                    (ComponentDescriptorClasses.reposConnectorClass = ComponentDescriptorClasses.loadClass("Server.RepositoryServices.ReposConnector")) :
                    ComponentDescriptorClasses.reposConnectorClass;
                break;

            case 15:
                c = ComponentDescriptorClasses.reposScheduleEntryClass == null ?
                    (ComponentDescriptorClasses.reposScheduleEntryClass = ComponentDescriptorClasses.loadClass("Server.RepositoryServices.ReposScheduleEntry")) :
                    ComponentDescriptorClasses.reposScheduleEntryClass;
                break;

            case 30:
                c = ComponentDescriptorClasses.reposBenchMarkClass == null ?
                    (ComponentDescriptorClasses.reposBenchMarkClass = ComponentDescriptorClasses.loadClass("Server.RepositoryServices.ReposBenchMark")) :
                    ComponentDescriptorClasses.reposBenchMarkClass;
                break;

            // Code 33 resolves to the same collaboration class as code 1 and shares its cached
            // field.
            case 33:
                c = ComponentDescriptorClasses.reposCollaborationClass == null ?
                    (ComponentDescriptorClasses.reposCollaborationClass = ComponentDescriptorClasses.loadClass("Server.RepositoryServices.ReposCollaboration")) :
                    ComponentDescriptorClasses.reposCollaborationClass;
                break;

            // Any other code, including one that appears elsewhere in the repository, ends here
            // with an unchecked exception.
            default:
                throw new IllegalArgumentException("Repos type does not implement ComponentDescriptor interface.");
        }
        return c;
    }

    /**
     * get ComponentDescriptor of a component
     *
     * @param componentClass <code>Class</code> of a repository entry
     * @param componentName
     * @return ComponentDescriptor of a component; null if it does not exist.
     */
    public ComponentDescriptor getComponentDescriptor(Class componentClass, String componentName) 
        throws RepositoryException
    {
        // A new helper is created on every call and used only for this one lookup; the class needs
        // an accessible no-argument constructor and must implement ComponentDescriptorHelper.
        ComponentDescriptorHelper helper = null;
        try
        {
            helper = (ComponentDescriptorHelper) componentClass.newInstance();
        }
        catch(InstantiationException e)
        {
            // Instantiation and cast failures are printed to standard output and not rethrown.
            System.out.println(e);
        }
        catch(IllegalAccessException e)
        {
            System.out.println(e);
        }
        catch(ClassCastException e)
        {
            System.out.println(e);
        }
        // How the name is matched is up to the helper, which documents a null result for a
        // component that does not exist.
        return helper.getAComponentDescriptor(componentName);
    }

    /**
     * get ComponentDescriptors of components
     *
     * @param repostype repository type
     * @param componentName names of the components
     * @return ComponentDescriptors.
     */
    public final Enumeration getComponentDescriptorsByNames(int repostype, Enumeration componentName)
        throws RepositoryException
    {
        // Results keep the order of the input names, one lookup per name; each element must be a
        // String, otherwise the cast throws ClassCastException.
        CxVector vector = new CxVector();
        while (componentName.hasMoreElements())
        {
            vector.add(getComponentDescriptor(repostype, (String) componentName.nextElement()));
        }
        return vector.elements();
    }

    /**
     * get ComponentDescriptors of components
     *
     * @param componentKeys ComponentDescriptorKeys
     * @return ComponentDescriptors.
     */
    public final Set getComponentDescriptorsByKeys(Set componentKeys)
        throws RepositoryException
    {
        // A HashSet gives no order and merges descriptors that are equal under their own equals,
        // so the result can hold fewer entries than the key set.
        Set vector = new HashSet();
        for (Iterator iterator = componentKeys.iterator(); iterator.hasNext();)
        {
            ComponentDescriptorKey componentDescriptorKey = (ComponentDescriptorKey) iterator.next();

            vector.add(getComponentDescriptor(componentDescriptorKey.getComponentClass(),
                                              componentDescriptorKey.getComponentName()));
        }
        return vector;
    }

    /**
     * get ComponentDescriptors of components
     *
     * @param className name of the <code>Class</code> of a repository entry
     * @return ComponentDescriptors.
     */
    public final Enumeration getComponentDescriptorsByType(String className)
        throws RepositoryException
    {
        // As with the single lookup by class name, an unknown class name yields null rather than
        // an exception.
        try
        {
            return getComponentDescriptorsByType(Class.forName(className));
        }
        catch(ClassNotFoundException e)
        {
            System.out.println(e);
            return null;
        }
    }

    /**
     * get ComponentDescriptors of components
     *
     * @param repostype repository type
     * @return ComponentDescriptors.
     */
    public final Enumeration getComponentDescriptorsByType(int repostype)
        throws RepositoryException
    {
        // Shares getClassByType with the single lookup, so the same codes are accepted and the
        // same classes are cached.
        return getComponentDescriptorsByType(getClassByType(repostype));
    }

    /**
     * get ComponentDescriptors of components
     *
     * @param componentClass <code>Class</code> of a repository entry
     * @return ComponentDescriptors.
     */
    private Enumeration getComponentDescriptorsByType(Class componentClass)
        throws RepositoryException
    {
        // Instantiates a fresh helper exactly as the single-name lookup does, with the same
        // printed-only failures.
        ComponentDescriptorHelper helper = null;
        try
        {
            helper = (ComponentDescriptorHelper) componentClass.newInstance();
        }
        catch(InstantiationException e)
        {
            System.out.println(e);
        }
        catch(IllegalAccessException e)
        {
            System.out.println(e);
        }
        catch(ClassCastException e)
        {
            System.out.println(e);
        }
        // The helper enumerates every descriptor of its kind; this class adds no filtering.
        return helper.getAllComponentDescriptors();
    }

    /**
     * get ComponentDescriptors of all components
     *
     * @return ComponentDescriptors.
     */
    public Set getComponentDescriptors()
        throws RepositoryException
    {
        // Code 33 is not queried here; it maps to the same class as code 1, so its descriptors are
        // already covered.
        Set cds = new HashSet();
        // collaborations, collaboration templates, connectors, business objects,
        // relationships, native maps, schedules and benchmarks
        addEnumToASet(cds, getComponentDescriptorsByType(1));
        addEnumToASet(cds, getComponentDescriptorsByType(2));
        addEnumToASet(cds, getComponentDescriptorsByType(3));
        addEnumToASet(cds, getComponentDescriptorsByType(4));
        addEnumToASet(cds, getComponentDescriptorsByType(16));
        addEnumToASet(cds, getComponentDescriptorsByType(19));
        addEnumToASet(cds, getComponentDescriptorsByType(15));
        addEnumToASet(cds, getComponentDescriptorsByType(30));
        // Database connections are not repository entries with a helper, so each connection name
        // is wrapped in a placeholder descriptor whose class is the DBConnection class, loaded and
        // cached like the others.
        try
        {
            Collection jdbcDataSources = ReposDBConnectionPoolManager.getInstance().findAllDBConnectionNames();
            for (Iterator i = jdbcDataSources.iterator(); i.hasNext(); )
            {
                String dataSourceName = (String) i.next();
                cds.add(new DummyComponentDescriptor(ComponentDescriptorClasses.dbConnectionClass == null ?
                                                         (ComponentDescriptorClasses.dbConnectionClass = ComponentDescriptorClasses.loadClass("PrineVel.XMLServices.RuntimeEntities.DBConnection")) :
                                                         ComponentDescriptorClasses.dbConnectionClass,
                                                     dataSourceName));
            }
        }
        catch (InterchangeExceptions e)
        {
            // The checked pool-manager failure is printed and turned into an unchecked
            // IllegalStateException, so this part never surfaces as a RepositoryException.
            e.printStackTrace();
            throw new IllegalStateException();
        }
        return cds;
    }

    /**
     * Drains the enumeration completely into the set; elements already present by equals are not
     * added again.
     */
    private static void addEnumToASet(Set a, Enumeration e)
    {
        while (e.hasMoreElements())
        {
            a.add(e.nextElement());
        }
    }

    /**
     * Placeholder descriptor that carries only a class and a name: it reports no component
     * version, no dependents or prerequisites, and is never in use.
     */
    static class DummyComponentDescriptor implements ComponentDescriptor
    {
        private Class componentClass;
        private String componentName;
        private CxVersion structureVersion;

        /**
         * Private, so only the enclosing class can create these placeholders.
         */
        private DummyComponentDescriptor(Class componentClass, String componentName)
        {
            this.componentClass = componentClass;
            this.componentName = componentName;
        }

        public String getComponentVersion()
        {
            return null;
        }

        public Set getDirectDependents()
        throws RepositoryException
        {
            return Collections.EMPTY_SET;
        }

        public Set getDirectPrerequisites()
        throws RepositoryException
        {
            return Collections.EMPTY_SET;
        }

        public Set getDirectDependentKeys()
        throws RepositoryException
        {
            return Collections.EMPTY_SET;
        }

        public Set getDirectPrerequisiteKeys()
        throws RepositoryException
        {
            return Collections.EMPTY_SET;
        }

        public Class getComponentClass()
        {
            return componentClass;
        }

        public String getComponentName()
        {
            return componentName;
        }

        /**
         * The version of the structure of the component
         *
         * @return the version of the structure of the component
         */
        public CxVersion getStructureVersion()
        {
            try
            {
                // A new version is built from null on every call; a CxVersionFormatException is
                // printed and becomes an unchecked IllegalStateException.
                return new CxVersion(null);
            }
            catch (CxVersionFormatException e)
            {
                e.printStackTrace();

                throw new IllegalStateException();
            }
        }

        /**
         * Always FALSE, so a database connection placeholder never counts as in use.
         */
        public Boolean isInUse()
        {
            return java.lang.Boolean.FALSE;
        }
    }
}
