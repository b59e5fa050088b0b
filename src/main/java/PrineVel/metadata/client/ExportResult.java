/*
 * Contract for an export outcome: the exported file content and its run report.
 */
package PrineVel.metadata.client;

public interface ExportResult {
  public FileContent getFileContent();
  public ServiceRunReport getReport();
}
