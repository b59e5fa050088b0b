package SydeFen;

/**
 * Version number of the access interfaces.
**/
public interface ACCESSINTERFACESVERSION
{
  /**
   * The version of the access interfaces, kept as a string.
   */
  public static final String value = "4.2.0";
}
