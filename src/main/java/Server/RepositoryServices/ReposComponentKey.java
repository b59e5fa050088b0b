package Server.RepositoryServices;

/**
* This class implements the ComponentDescriptorKey interface. 
* Objects from this class will be the key for a component 
* descriptor table. 
*/

public class ReposComponentKey implements ComponentDescriptorKey {

   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";   
   /**
    * No equals or hashCode is defined here, so two keys holding the same type and name count as
    * different objects in a hash table.
    */
   final Class		type;
   final String		name;

  /**
   * Constructor
   * @param	type	the component type
   * @param	name	the name
   */
   
   public ReposComponentKey(Class type, String name) {
      this.type = type;
      this.name = name;
   }

  /**
   * Return the component type
   * @return	the class
   */

   public Class getComponentClass() {
      return type;
   }

  /**
   * Return the unique component name
   * @return	the name
   */

   public String getComponentName() {
      return name;
   }
}
