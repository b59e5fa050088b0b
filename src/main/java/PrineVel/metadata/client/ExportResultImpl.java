/*
 * Returns the content and report given at construction. When serialized, the FileContent field
 * travels in its own byte-carrying format.
 */
package PrineVel.metadata.client;

import java.io.Serializable;

public class ExportResultImpl implements ExportResult, Serializable {
  private FileContent fc;
  private ServiceRunReport report;

  public ExportResultImpl( FileContent fc, ServiceRunReport report ) {
    this.fc = fc;
    this.report = report;
  }

  public ServiceRunReport getReport() { return report; }
  public FileContent getFileContent() { return fc; }
}
