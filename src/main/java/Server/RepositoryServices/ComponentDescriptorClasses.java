/*
 * Holds lazily filled static Class fields, one per component kind, plus a loader that wraps
 * Class.forName and turns ClassNotFoundException into NoClassDefFoundError; the Home type table
 * and getClassByType fill and reuse these fields.
 */
package Server.RepositoryServices;

class ComponentDescriptorClasses
{
    static Class reposCollaborationClass;
    static Class reposCollaborationTemplateClass;
    static Class reposConnectorClass;
    static Class reposBusObjSpecificationClass;
    static Class reposRelnDefinitionClass;
    static Class reposNativeMapDefinitionClass;
    static Class reposScheduleEntryClass;
    static Class reposBenchMarkClass;
    static Class dbConnectionClass;

    static Class loadClass(String type)
    {
        try
        {
            return Class.forName(type);
        }
        catch(ClassNotFoundException e)
        {
            // who turned off classloading??
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
