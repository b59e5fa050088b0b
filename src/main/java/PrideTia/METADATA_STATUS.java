package PrideTia;

/**
 * This class corresponds to an IDL constant of the
 * <b>CString</b> type.
 */
public interface METADATA_STATUS
{
  /**
   * Status name string for metadata.
   */
  public static final java.lang.String value = "MetadataStatus";
}
