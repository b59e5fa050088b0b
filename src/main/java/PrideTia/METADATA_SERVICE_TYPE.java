/*
 * Declares one int constant, value, as an interface field for shared use.
 */
package PrideTia;

public interface METADATA_SERVICE_TYPE
{
  public static final int value = 9;
}
