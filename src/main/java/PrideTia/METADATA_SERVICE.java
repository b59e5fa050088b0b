package PrideTia;

/**
 * This class corresponds to an IDL constant of the
 * <b>CString</b> type.
 */
public interface METADATA_SERVICE
{
  /**
   * Service name string for the metadata service.
   */
  public static final java.lang.String value = "MetadataService";
}
