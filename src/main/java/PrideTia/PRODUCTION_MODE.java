package PrideTia;

/**
 * This class corresponds to an IDL constant of the
 * <b>CString</b> type.
 */
public interface PRODUCTION_MODE
{
  /**
   * Mode name string for production.
   */
  public static final java.lang.String value = "Production";
}
