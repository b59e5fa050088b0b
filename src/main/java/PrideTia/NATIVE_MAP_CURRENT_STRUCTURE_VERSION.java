package PrideTia;

/**
 * This class corresponds to an IDL constant of the
 * <b>CString</b> type.
 */
public interface NATIVE_MAP_CURRENT_STRUCTURE_VERSION
{
  /**
   * Current native map structure version, equal to the 4.2.0 constant.
   */
  public static final java.lang.String value = "4.2.0";
}
