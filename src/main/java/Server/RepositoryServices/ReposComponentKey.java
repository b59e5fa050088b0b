package Server.RepositoryServices;

/**
* This class implements the ComponentDescriptorKey interface. 
* Objects from this class will be the key for a component 
* descriptor table. 
*/

public class ReposComponentKey implements ComponentDescriptorKey {

   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";   
   /**
    * Two keys holding the same type and name are equal and share a hash code, so they match
    * in a hash table.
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

   public boolean equals(Object obj) {
      if (this == obj) return true;
      if (!(obj instanceof ReposComponentKey)) return false;
      ReposComponentKey other = (ReposComponentKey) obj;
      return (type == null ? other.type == null : type.equals(other.type))
          && (name == null ? other.name == null : name.equals(other.name));
   }

   public int hashCode() {
      return 31 * (type == null ? 0 : type.hashCode()) + (name == null ? 0 : name.hashCode());
   }
}
