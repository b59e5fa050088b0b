package PrideTia;

/**
 * This class corresponds to an IDL constant of the
 * <b>CString</b> type.
 */
public interface NATIVE_MAP_STRUCTURE_VERSION_4_2_0
{
  /**
   * Version string for native map structure 4.2.0.
   */
  public static final java.lang.String value = "4.2.0";
}
